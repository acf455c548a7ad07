/*
 * Base class for the product information pages. On create it builds an empty scrolling column,
 * posts the current product code to the subclass's CRM path and adds one text row per field pair
 * from the response's data object. The static request method is shared by the company lookup, the
 * list screens and the order screen. It adds the encoded phone parameter and prefixes the CRM base
 * address.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.BaseJsonFromServerReqCallback;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;

import java.util.HashMap;

/**
 * 理财产品详情下的资料页：向理财 CRM(yalc_crm_http_address)查询当前产品(product_fund_code)的一组字段，逐行显示“名称：值”。
 */
abstract class LicaiFundInfoActivity extends AbstractActivity {

    /**
     * Column that showData appends rows to; it is created in onWellebexCreate, which must run
     * before any response arrives.
     */
    private LinearLayout rows;

    /** CRM 接口路径，如 /FundInfoController/selectFundElement */
    protected abstract String getPath();

    /** 交替给出字段名与显示名 */
    protected abstract String[] getFields();

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(this);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(30, 20, 30, 20);
        scroll.addView(rows);
        setContentView(scroll);
        JSONObject body = new JSONObject();
        // The product code comes from runtime config, where LicaiFundListActivity stores it when a
        // list row is clicked.
        body.put("c_fundcode", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("product_fund_code"));
        request(getPath(), body, new BaseJsonFromServerReqCallback() {
            @Override
            public void onHttpFailure(String errorCode) {
                Tool.showToast("查询失败");
            }

            @Override
            public void onHttpSuccess(String responseMsg) {
                JSONObject data = JSON.parseObject(responseMsg).getJSONObject("data");
                // A response without a data object leaves the page empty and shows no message.
                if (data != null) {
                    showData(data);
                }
            }
        });
    }

    protected void showData(JSONObject data) {
        String[] fields = getFields();
        // Steps through the array two at a time, field name then label. For example,
        // {"c_name","姓名"} with value X gives the row "姓名：X". An odd-length array throws
        // ArrayIndexOutOfBoundsException at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            TextView row = new TextView(this);
            row.setPadding(0, 12, 0, 12);
            String value = data.getString(fields[i]);
            // A missing or empty value is shown as "--".
            row.setText(fields[i + 1] + "：" + (Tool.isEmpty(value) ? "--" : value));
            rows.addView(row);
        }
    }

    /** 以手机号为参数、JSON 为正文调用理财 CRM 接口 */
    static void request(String path, JSONObject body, BaseJsonFromServerReqCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The user's phone is encoded by Tool.encodeMobile and sent in the params map; the JSON
        // body is sent separately.
        params.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
        String urlHead = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
        // The URL is the configured base address plus the path, for example the address +
        // "/FundInfoController/selectFundElement".
        OkHttpUtils.postJson(urlHead + path, new HashMap<String, String>(), params, body.toJSONString(), callback);
    }
}
