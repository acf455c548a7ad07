/*
 * Runs a bank card scan. On creation it reads a LightJSAPI bridge from the launching intent, makes
 * sure camera and storage permissions are granted, and then hands itself to BankManager as both
 * context and DataCallBack. The recognizer reports back through the DataCallBack methods. On
 * success the card fields and two images become JSON that goes to the bridge. Cancel, failure and
 * camera denial only finish the activity.
 */
package com.wellebex.obmbase.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.obmbase.JSAPI.LightJSAPI;
import com.wellebex.obmbase.R;
import com.wellebex.obmbase.util.HSOBMManager;
import com.wellebex.obmbase.util.ImageUtil;

import dalravex.bankcard.BankManager;
import dalravex.bankcard.DataCallBack;
import dalravex.bankcard.EXBankCardInfo;

import org.json.JSONObject;

public class BankCardActivity extends Activity implements DataCallBack{
	 private LightJSAPI lightJSAPI;
	 /**
	  * Both permissions are requested as one group, and the group is requested again as a whole
	  * whenever any one is missing.
	  */
	 String permission[] = { Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE };

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		setContentView(R.layout.hsobm_idcard_layout);
	   Log.i("tag","BankCardActivity-----------");
		// setJSAPI runs before checkPermissions so lightJSAPI is set before open can start
		// recognition and deliver a result.
		setJSAPI();
		checkPermissions();

	}

	public void setJSAPI(){
		try {
			// Any failure here, such as an intent without extras, is swallowed and leaves
			// lightJSAPI null.
			lightJSAPI=(LightJSAPI) getIntent().getExtras().getSerializable("jsapi");
		} catch (Exception e) {
		}
	}
	/**
	 * 扫描结果返回
	 */
	@Override
	public void onRecSuccess(int code,EXBankCardInfo bankCardInfo) {
		// resultJson only gains its key on the last line of the try, so a null bankCardInfo or any
		// failing put or image conversion sends an empty object instead.
		JSONObject resultJson=new JSONObject();
		if(bankCardInfo!=null){
			try {
				JSONObject api = new JSONObject();
				api.put("bankName", bankCardInfo.strBankName);
				api.put("cardNum",bankCardInfo.strNumbers);
				api.put("cardName",bankCardInfo.strCardName);
				api.put("cardType",bankCardInfo.strCardType);
				api.put("validDate",bankCardInfo.strValid);
				// Both the card-number crop and the full frame go through getZoomImageBase64 with
				// 500 as the size argument.
				api.put("cardNumImg", ImageUtil.getZoomImageBase64(bankCardInfo.bitmap, 500));
				api.put("fullImg", ImageUtil.getZoomImageBase64(bankCardInfo.fullImage,500));
				resultJson.put("bankCardInfo", api);
			} catch (Exception e) {
			}

		}
		lightJSAPI.sendBankCard(resultJson);
		BankCardActivity.this.finish();
		
	}
	
	public void onRecCanceled(int code) {
		BankCardActivity.this.finish();
		
	}
	@Override
	public void onRecFailed(int code, Bitmap bitmap) {
		Log.i("tag","onRecFailed-----------");
		BankCardActivity.this.finish();
	}
	@Override
	public void onCameraDenied() {
		Log.i("tag","onCameraDenied-----------");
		BankCardActivity.this.finish();
	}



	/**
	 * open() runs only when every permission is already granted. If any is missing, all are
	 * requested together with code 1001 on this activity, and the result callback runs this
	 * check again once every one is granted.
	 */
	public void checkPermissions() {
		int count=0;
		for (int i = 0; i < permission.length; i++){

			if (ContextCompat.checkSelfPermission(this,
					permission[i]) != PackageManager.PERMISSION_GRANTED) {
				Log.d("tag", "takePictures---------无权限  开始申请");
				ActivityCompat.requestPermissions(this,
						permission, 1001);
				return;
			} else {
				Log.d("tag", "takePictures---------有权限：" + permission[i]);
				count++;
			}
		}
         // count reaches the array length only when the loop ran to the end without returning,
         // that is, when every permission is held.
         if(count==permission.length){
			 open();
		 }
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
       // Only request code 1001 is handled; a denied or interrupted request finishes the activity.
       if(requestCode==1001){
		   if (grantResults.length == 0) {
			   BankCardActivity.this.finish();
			   return;
		   }
		   for (int result : grantResults) {
			   if (result != PackageManager.PERMISSION_GRANTED) {
				   BankCardActivity.this.finish();
				   return;
			   }
		   }
		   checkPermissions();
	   }

	}
	public void open() {
		String packageName = HSOBMManager.getPackageName();
		Log.d("tag", "packageName:" + packageName);
		// A null or empty package name leaves BankManager's package name as it was.
		if(packageName!=null && !packageName.equals("")) {
			BankManager.getInstance().setPackageName(packageName);
		}
		BankManager.getInstance().recognize(this, this); //设置回调位置上下文，设置回调, 启动摄像头
	}

}
