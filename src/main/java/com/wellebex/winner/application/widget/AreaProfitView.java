/*
 * Builds a column of return-rate rows for the fund code stored as product_fund_code, one row per
 * period in items. The constructor defines the periods and starts load at once. load posts the
 * fund code as JSON, together with the phone passed through Tool.encodeMobile, to
 * selectFundNewData under the address in yalc_crm_http_address. On success it fills each item's
 * amount from the first record of the data array and appends a row. Rows appear only after an
 * answer arrives; a failed request or a malformed answer leaves the view empty.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.AreaProfitItem;
import com.wellebex.winner.network.http.BaseJsonFromServerReqCallback;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 理财产品的区间收益: 当前产品 (product_fund_code) 的 selectFundNewData 中各区间的收益率, 每行 "区间  收益率%".
 */
public class AreaProfitView extends LinearLayout {

    /**
     * Each item pairs a row label with the JSON key its rate is read from, and the list order is
     * the row order.
     */
    private final ArrayList<AreaProfitItem> items = new ArrayList<AreaProfitItem>();

    public AreaProfitView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        items.add(new AreaProfitItem("近一年", "sinceoneyear_yield", null));
        items.add(new AreaProfitItem("成立以来", "sinceestablish_yield", null));
        // load runs in the constructor, so every new view sends its own request.
        load();
    }

    private void load() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
        JSONObject body = new JSONObject();
        body.put("c_fundcode", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("product_fund_code"));
        String urlHead = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
        OkHttpUtils.postJson(urlHead + "/FundInfoController/selectFundNewData", new HashMap<String, String>(), params,
                body.toJSONString(), new BaseJsonFromServerReqCallback() {
                    @Override
                    public void onHttpFailure(String errorCode) {
                    }

                    @Override
                    public void onHttpSuccess(String responseMsg) {
                        try {
                            // Only the first record of data is used. A missing or empty data array
                            // throws JSONException, which is caught, so no rows are added.
                            org.json.JSONObject data = new org.json.JSONObject(responseMsg).getJSONArray("data").getJSONObject(0);
                            for (AreaProfitItem item : items) {
                                // optString gives an empty string for an absent key, so a period
                                // missing from the answer still gets a row.
                                item.setAmount(data.optString(item.getCode()));
                                addRow(item);
                            }
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addRow(AreaProfitItem item) {
        LinearLayout row = new LinearLayout(getContext());
        TextView label = new TextView(getContext());
        label.setText(item.getLabel());
        label.setPadding(30, 16, 0, 16);
        // The label and value each get zero width with weight 1, so they split the row's width
        // equally.
        row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView value = new TextView(getContext());
        value.setGravity(Gravity.RIGHT);
        value.setPadding(0, 16, 30, 16);
        // A value that Tool.isNumeric accepts is formatted by Tool.formatDecimal with 2 as its
        // first argument, then gets a percent sign; anything else shows as --.
        value.setText(Tool.isNumeric(item.getAmount()) ? Tool.formatDecimal(2, item.getAmount()) + "%" : "--");
        row.addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row);
    }
}
