/*
 * Shows no layout of its own. It posts the c_managercode extra to the CRM's selectFundCompany path
 * through LicaiFundInfoActivity.request, then opens LicaiCompanyRecordActivity with the company
 * fields as extras and finishes. Whether the call succeeds or fails, this screen closes once the
 * response arrives.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.network.http.BaseJsonFromServerReqCallback;
import com.wellebex.winner.tools.Tool;

/**
 * 产品管理人：按 c_managercode 向理财 CRM 查询管理公司，在公司档案页显示。
 */
public class LicaiFundCompanyInfoActivity extends Activity {

    /**
     * Keys copied from the response's data object into Intent extras of the same name for the
     * record page; a missing key becomes a null extra.
     */
    private static final String[] FIELDS = {"c_name", "l_regcapital", "d_setuptime", "c_busirange", "c_investstrategy"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject body = new JSONObject();
        body.put("c_managercode", getIntent().getStringExtra("c_managercode"));
        LicaiFundInfoActivity.request("/FundInfoController/selectFundCompany", body, new BaseJsonFromServerReqCallback() {
            @Override
            public void onHttpFailure(String errorCode) {
                Tool.showToast("查询失败");
                // After a failure the screen closes at once, so the user returns to the previous
                // page.
                finish();
            }

            @Override
            public void onHttpSuccess(String responseMsg) {
                JSONObject data = JSON.parseObject(responseMsg).getJSONObject("data");
                // When the response has no data object, no record page opens, but the activity
                // still finishes below.
                if (data != null) {
                    Intent intent = new Intent(LicaiFundCompanyInfoActivity.this, LicaiCompanyRecordActivity.class);
                    for (String field : FIELDS) {
                        intent.putExtra(field, data.getString(field));
                    }
                    startActivity(intent);
                }
                finish();
            }
        });
    }
}
