/*
 * Checks a commissioner code that the user types against the CRM service and reports the outcome
 * as a toast. The button's click handler rejects empty input. checkCommissioner then posts the
 * text along with the user's encoded mobile number, and the presence of error_info in the reply
 * picks the message shown.
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyWealthModifyPeopleActivity extends AbstractActivity {

    EditText idInput;
    private Button checkButton;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {

		setContentView(R.layout.myinfo_wealth_people_check_layout);
		
		idInput = (EditText) findViewById(R.id.wealth_people_id_edit);
		checkButton = (Button) findViewById(R.id.wealth_people_check_btn);
		
		checkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				// Only emptiness is checked here; whether the text is a phone number or a staff
				// code is left to the server.
				if (!Tool.isEmpty(idInput.getText().toString())) {
					
					checkCommissioner();
					
                } else {
                	Tool.showToast("请输入手机号或工号代码");
                }
				
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Sends {"check_value": <input>} with an empty params map; network failures and non-2xx
	 * replies show nothing.
	 */
	final void checkCommissioner() {
		HashMap<String, String> params = new HashMap<>();
		HashMap<String, String> headers = new HashMap<>();
		String url = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
		headers.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("check_value", idInput.getText().toString());

		OkHttpUtils.postJson(url + "/WealthCommissionerController/checkWealthCommssioner", headers, params, jsonObject.toJSONString(), new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String result = response.body().string();
					HsLog.error("---" + result);
					JSONObject resultObject = JSON.parseObject(result);

					if (resultObject != null) {

						// The presence of error_info alone marks failure; any reply object without
						// it counts as a successful check.
						if (resultObject.containsKey("error_info")) {

							Tool.showToast(resultObject.getString("error_info"));
						} else {

							Tool.showToast("校验成功");
							handler.post(new Runnable() {
								@Override
								public void run() {

								}
							});

						}
					}

				}
			}

		});


	}

	/**
	 * Has no handleMessage override; it only runs posted Runnables on the thread that created the
	 * activity.
	 */
	Handler handler = new Handler() {
    };


	/**
	 * Maps the same JSON keys as MyTotalAssetActivity.parseAccount except account_type, so remark
	 * is not set on models built here.
	 */
	public BindAccountModel parseAccount(JSONObject json) {
		BindAccountModel bindAccountModel = new BindAccountModel();
		bindAccountModel.setBankName(json.getString("app_client_id"));
		bindAccountModel.setBankAccount(json.getString("fund_account"));
		bindAccountModel.setAccountType(json.getString("app_type"));
		bindAccountModel.setClientName(json.getString("client_name"));
		bindAccountModel.setIdNumber(json.getString("id_kind"));
		bindAccountModel.setPhone(json.getString("id_no"));
		bindAccountModel.setEmail(json.getString("count_type"));
		bindAccountModel.setBranch(json.getString("trading_desks"));
		return bindAccountModel;
	}
	
}
