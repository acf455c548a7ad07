/*
 * Shows a risk warning screen with a consent checkbox and a submit button, and sends a risk check
 * application for the logged-in user's mobile number. Tapping submit first checks the box:
 * unchecked shows a tip dialog, checked posts to the CRM address taken from the parameter config.
 * The HTTP callback parses the JSON reply; a return_code of "0" opens a confirmation dialog whose
 * button finishes the activity, while any other code shows a failure toast.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LicaiRiskWarnActivity extends Activity implements View.OnClickListener{
	private CheckBox riskCheckBox;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.licai_product_risk_warning);
		initViews();
	}
	private  void initViews(){
		this.findViewById(R.id.back).setOnClickListener(this);
		riskCheckBox = (CheckBox)findViewById(R.id.cb_risk);
		riskCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				//不需要做什么了
			}
		});
		this.findViewById(R.id.btn_submit).setOnClickListener(this);
		this.getIntent().getStringExtra("isApply");
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.btn_submit:
			// Submission is gated on the checkbox state alone; its change listener does nothing,
			// so the state is only read here.
			if(!riskCheckBox.isChecked()){
				this.showAgreementTip();
				return;
			}
			this.submitRiskApply();
			break;
			
		default:
			break;
		}
		
	}
	private void submitRiskApply() {
		
		HashMap<String, String> headers = new HashMap<String, String>();
		HashMap<String, String> params = new HashMap<String, String>();
		// Base address comes from the parameter config key and has the endpoint path appended when
		// posting.
		String webUrl = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
		// The mobile number is sent twice: through Tool.encodeMobile as a form parameter, and raw in the
		// JSON body.
		params.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("mobile_tel", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
		// Headers go out empty; params carries only the encoded mobile number, and the JSON string
		// carries the raw one.
		OkHttpUtils.postJson(webUrl+"/FundInfoController/applyCheckRiskInfo", headers, params, jsonObject.toJSONString(), new Callback() {
			
			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
					// A non-2xx response skips parsing entirely and falls through to close the
					// response.
					if(response.isSuccessful()){
						JSONObject responseBody = JSONObject.parseObject(response.body().string());
						if(null!=responseBody){
							// Only the string "0" counts as success; any other value, including a
							// missing return_code (null), takes the failure toast branch.
							if("0".equals(responseBody.getString("return_code"))){
								//提交成功
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The dialog is not cancelable, so the positive button is
										// the only way out, and it finishes this screen.
										new android.app.AlertDialog.Builder(LicaiRiskWarnActivity.this)
												.setMessage("确认申请成功")
												.setCancelable(false)
												.setPositiveButton("确定", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														LicaiRiskWarnActivity.this.finish();
													}
												}).show();
									}
								});
							}else{
								//失败
								Tool.showToast("确认申请失败");
							}
			
					}
					}

					// Reached whether or not the response was successful, releasing the connection
					// after the body has been read.
					response.close();
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				
				
			}
		});
	}
	private void showAgreementTip(){
		// The shared tip dialog is configured first and then shown; both calls are needed in this
		// order.
		FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_TIP_WHITE, "请先阅读并勾选相关协议");
		FutureTradeDialog.getInstance().show();
	}
}
