/*
 * Runs an ID-card recognition screen on top of EngineManager and IDCardManager and returns the
 * result through a LightJSAPI passed in the intent. onCreate starts the engine, reads the JSAPI
 * and checks camera and storage permissions. Once both are granted, open configures IDCardManager
 * and starts recognition for the front or the back side, as chosen by the "type" extra. The
 * IDCallBack methods receive the outcome: a matching side is packed into JSON and sent with
 * sendIDCard, while a wrong side or a failure shows a dialog through LightSdkWebViewFragment
 * before the activity finishes. onDestroy shuts the engine down.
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
import android.view.View;

import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.obmbase.Fragment.LightSdkWebViewFragment;
import com.wellebex.obmbase.JSAPI.LightJSAPI;
import com.wellebex.obmbase.R;
import com.wellebex.obmbase.util.HSOBMManager;
import com.wellebex.obmbase.util.ImageUtil;

import dalravex.engine.EngineManager;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.IDCardManager;

import org.json.JSONObject;

/**
 * 核心库身份证扫描功能 Activity
 */
public class IDCardActivity extends Activity implements IDCardManager.IDCallBack{

    /**
     * When even one of these is missing, both are requested together with request code 1001.
     */
    String[] permission={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private LightJSAPI lightJSAPI;
    /**
     * True when the front side is expected and false for the back side; open sets it from the
     * "type" extra.
     */
    private boolean picType;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.hsobm_idcard_layout);
        Log.i("tag", "IDCardActivity-----------");
        EngineManager.getInstance().initEngine(this);
        IDCardManager.getInstance().setCustomView((View) null);
        setJSAPI();
        checkPermissions();
    }

    /**
     * 拿到JSAPI
     */
    public void setJSAPI() {
        try {
            // Reads the serialized LightJSAPI stored under "jsapi"; if this throws, the exception
            // is swallowed and lightJSAPI stays null.
            lightJSAPI = (LightJSAPI) getIntent().getExtras().getSerializable("jsapi");
        } catch (Exception e) {
        }
    }
    /**
     * 权限判断
     */
    public void checkPermissions(){
        // Requests all permissions and returns at the first missing one. The count reaches the
        // array length only when every permission is already granted, and only then does open run.
        int i=0;
        for (int j = 0; j < permission.length; j++) {
            if (ContextCompat.checkSelfPermission(this, permission[j]) != PackageManager.PERMISSION_GRANTED) {
                Log.d("tag","takePictures---------无权限  开始申请");
                ActivityCompat.requestPermissions(this, permission, 1001);
                return;
            }else{
                Log.d("tag","takePictures---------有权限："+permission[j]);
                i++;
            }
        }
        if(i==permission.length){
            open();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        if (requestCode==1001){
            // An empty result, which happens when the request is interrupted, closes the screen,
            // and so does any single denial.
            if (grantResults.length == 0) {
                this.finish();
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    this.finish();
                    return;
                }
            }
            // Everything was granted, so this second check finds no missing permission and calls
            // open.
            checkPermissions();
        }
    }

    public void open(){
        if(getIntent().getStringExtra("type").equals("0")){
            // "0" selects the front side; any other string selects the back side.
            picType = true;
        }else {
            picType = false;
        }
        // 正面提示语
        IDCardManager.getInstance().setFrontTip("请将身份证放在屏幕中央,头像面朝上");

        // 反面提示语
        IDCardManager.getInstance().setBackTip("请将身份证放在屏幕中央,国徽面朝上");

        int mode = 2;
        int waitTime = 30;
        IDCardManager.getInstance().setExtractImageMode(mode, waitTime);
        IDCardManager.getInstance().setLightOn(false);

        String packageName = HSOBMManager.getPackageName();
        Log.d("tag","packageName:"+packageName);
        // A resource package is passed to IDCardManager only when HSOBMManager returns a non-empty
        // name.
        if (packageName!= null && !packageName.equals("")){
            IDCardManager.getInstance().setResourcePackage(packageName);
        }
        IDCardManager.getInstance().setAutoRecognize(true);
        IDCardManager.getInstance().startRecognition(this, this, picType);    // 开始识别:true:正面识别  false:反面识别
    }

    @Override
    public void onRecSuccess(int code, EXIDCardResult exidCardResult) {
        Log.i("tag", "onRecSuccess---------");
        JSONObject idCardInfoObject = new JSONObject();
        try {
            if (exidCardResult != null) {
                // Result type 1 is treated as the front side and 2 as the back side; a card that
                // does not match the requested side shows a dialog and closes the screen without
                // sending anything.
                if (picType && exidCardResult.type != 1) {
                    Log.i("tag", "请选择身份证正面图片---------");
                    LightSdkWebViewFragment.getInstance().dialog("请选择身份证正面图片");
                    this.finish();
                } else if (!picType && exidCardResult.type != 2) {
                    Log.i("tag", "请选择身份证反面图片---------");
                    LightSdkWebViewFragment.getInstance().dialog("请选择身份证反面图片");
                    this.finish();
                } else {

                    // Side codes are mapped for the web layer: library type 1 becomes "type":0 and
                    // type 2 becomes "type":1. Images are scaled through ImageUtil with the
                    // argument 500 and encoded as base64.
                    if (exidCardResult.type == 1) {
                        idCardInfoObject.put("type",0);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", exidCardResult.name);
                        jsonObject.put("sex", exidCardResult.sex);
                        jsonObject.put("nation", exidCardResult.nation);
                        jsonObject.put("birth", exidCardResult.birth);
                        jsonObject.put("address", exidCardResult.address);
                        jsonObject.put("cardnum", exidCardResult.cardnum);
                        jsonObject.put("head_img", ImageUtil.getZoomImageBase64(exidCardResult.GetFaceBitmap(), 500));
                        jsonObject.put("font_img", ImageUtil.getZoomImageBase64(exidCardResult.stdCardIm, 500));
                        idCardInfoObject.put("idCardInfo", jsonObject);
                    } else if (exidCardResult.type == 2) {
                        idCardInfoObject.put("type",1);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("office", exidCardResult.office);
                        jsonObject.put("validdate", exidCardResult.validdate);
                        jsonObject.put("back_img", ImageUtil.getZoomImageBase64(exidCardResult.stdCardIm, 500));
                        idCardInfoObject.put("idCardInfo", jsonObject);
                    }
                    // Sends the outer object, e.g.
                    // {"type":1,"idCardInfo":{"office":…,"validdate":…,"back_img":…}} for the back
                    // side. A null result reaches none of this, and errors from JSON or from
                    // sending are swallowed.
                    lightJSAPI.sendIDCard(idCardInfoObject);
                    this.finish();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRecCanceled(int code) {
        this.finish();
    }

    @Override
    public void onRecFailed(int code, Bitmap bitmap) {
        Log.i("tag", "onRecFailed-----------");
        // Shows the failure message in the web fragment and closes the screen; the bitmap passed
        // in is not used.
        LightSdkWebViewFragment.getInstance().dialog("未能识别该身份证信息");
        this.finish();
    }

    @Override
    public void onCameraDenied() {
        Log.i("tag", "onCameraDenied-----------");
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the engine that initEngine started in onCreate.
        super.onDestroy();
        Log.i("tag", "onDestroy-----------");
        EngineManager.getInstance().finishEngine();
    }

}
