/*
 * Lets the signed-in user submit a customer contact request with name, gender and phone to a CRM
 * address read from parameter config. onCreate binds the views and prefills a read-only phone
 * field from the runtime config, and onClick handles back, the gender toggles and submit. Submit
 * runs validateInput first and calls submitContact only when it passes. submitContact posts a JSON
 * body and closes the screen when the server reports success. The gender field is shared between
 * the toggle handlers and the request body.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 客户预约
 */
public class CustomContactActivity extends Activity implements View.OnClickListener {
    private EditText nameEdit;
    private TextView manTv;
    private TextView womanTv;
    private EditText telEdit;
    private Button submitBtn;
    // 性别 0:男 1：女 默认为男 
    private String gender = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_contact);
        nameEdit = (EditText) findViewById(R.id.custom_name);
        manTv = (TextView) findViewById(R.id.tv_man);
        womanTv = (TextView) findViewById(R.id.tv_woman);
        telEdit = (EditText) findViewById(R.id.custom_tel);
        submitBtn = (Button) findViewById(R.id.submit);
        submitBtn.setOnClickListener(this);
        manTv.setOnClickListener(this);
        womanTv.setOnClickListener(this);
        // The phone field is disabled after being filled with the user's stored telephone, so the
        // submitted phone is that value; if it is empty, validation blocks the submit.
        telEdit.setText(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
        telEdit.setEnabled(false);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Nothing is sent when validation fails, since validateInput has already shown the
                // matching prompt.
                if (validateInput()) {
                    submitContact();
                }
                break;
            case R.id.tv_man:
                manTv.setBackgroundResource(R.drawable.man_select_shape);
                womanTv.setBackgroundResource(R.drawable.woman_unselect_shape);
                manTv.setTextColor(getResources().getColor(R.color.white));
                womanTv.setTextColor(getResources().getColor(R.color.red));
                // The two toggles swap background and text colour in mirror image so only one
                // option looks selected; the string stored here is sent under the sex key.
                gender = "0";
                break;
            case R.id.tv_woman:
                manTv.setBackgroundResource(R.drawable.man_unselect_shape);
                womanTv.setBackgroundResource(R.drawable.woman_select_shape);
                manTv.setTextColor(getResources().getColor(R.color.red));
                womanTv.setTextColor(getResources().getColor(R.color.white));
                gender = "1";
                break;
            default:
                break;
        }
    }

    /*
     * 提交到服务器
     */
    private void submitContact() {
        // The name is trimmed, so surrounding spaces never reach the server.
        final String name = nameEdit.getText().toString().trim();
        final String tel = telEdit.getText().toString().trim();
        HashMap<String, String> headerMap = new HashMap<String, String>();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // The base address comes from parameter config under yalc_crm_http_address, and the
        // controller path is appended in the post call.
        String URL = WinnerApplication.getInstance().getParamConfig()
                .getValue("yalc_crm_http_address");
        // The query parameter carries the telephone as produced by Tool.encodeMobile, while the
        // JSON body carries the plain field text; the header map is sent empty.
        paramMap.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance()
                .getRuntimeConfig().getUserTelephone()));

        JSONObject obj = new JSONObject();
        obj.put("custname", name);
        obj.put("phone", tel);
        obj.put("sex", gender);
        OkHttpUtils.postJson(URL
                        + "/CustomerContactController/saveCustomerContactForApp", headerMap,
                paramMap, obj.toJSONString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Tool.showToast("客户联系单提交失败!");
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        // A non-successful HTTP status shows no toast and leaves the screen open.
                        if (response.isSuccessful()) {
                            String nr = response.body().string();
                            JSONObject result = JSONObject.parseObject(nr);
                            // Only a return_code of "0" counts as success; any other code, or a
                            // missing one, shows the failure toast.
                            if ("0"
                                    .equals(result.getString("return_code"))) {
                                Tool.showToast("客户联系单提交成功!");
                                finish();
                            } else {
                                Tool.showToast("客户联系单提交失败!");
                            }
                        }
                        // The response is closed on both branches; for a successful response its
                        // body was already read out above.
                        response.close();
                    }
                });
    }

    private boolean validateInput() {
        boolean can = false;
        // The name is checked after trimming, so whitespace-only input is rejected; the phone
        // check runs only when the name passed.
        if (nameEdit.getText().toString().trim().length() == 0) {
            Tool.showToast("请输入姓名!");
        } else if (telEdit.getText().toString().length() == 0) {
            Tool.showToast("请输入手机号!");
        } else {
            can = true;
        }
        return can;
    }

}
