/*
 * Builds a table of net values: the constructor adds a header row and starts a request, and the
 * success callback appends one row per record, up to maxRows. Each row is a horizontal
 * LinearLayout of equal-weight cells. On HTTP failure or a body that is not a JSON array, only the
 * header remains.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.HistoryNetValueItem;
import com.wellebex.winner.network.http.BaseJsonFromServerReqCallback;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;

import java.util.HashMap;

/**
 * 理财产品的历史净值表 (日期, 单位净值, 累计净值, 日涨幅): 向理财 CRM (yalc_crm_http_address) 查询当前产品
 * (product_fund_code) 的 selectTotalNetValue, 最新的在前, 只列 maxRows 行.
 */
public class HistoryNetValueView extends LinearLayout {

    /**
     * Upper bound on data rows added after the header; 10 by default.
     */
    private final int maxRows;

    public HistoryNetValueView(Context context) {
        this(context, 10);
    }

    protected HistoryNetValueView(Context context, int maxRows) {
        super(context);
        this.maxRows = maxRows;
        setOrientation(VERTICAL);
        addRow("日期", "单位净值", "累计净值", "日涨幅");
        // Loading starts as soon as the view is built; rows arrive later on the main thread
        // through BaseJsonFromServerReqCallback.
        load();
    }

    private void load() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
        JSONObject body = new JSONObject();
        body.put("c_fundcode", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("product_fund_code"));
        body.put("begin_date", "");
        body.put("end_date", Tool.getCurrentDate());
        String urlHead = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
        OkHttpUtils.postJson(urlHead + "/FundInfoController/selectTotalNetValue", new HashMap<String, String>(), params,
                body.toJSONString(), new BaseJsonFromServerReqCallback() {
                    @Override
                    public void onHttpFailure(String errorCode) {
                    }

                    @Override
                    public void onHttpSuccess(String responseMsg) {
                        try {
                            // A body that is not a JSON array throws JSONException, which is only
                            // logged, so no rows are added.
                            org.json.JSONArray array = new org.json.JSONArray(responseMsg);
                            // Reads the array back to front while n counts rows added; e.g. 25
                            // records with maxRows 10 show indices 24 down to 15.
                            for (int i = array.length() - 1, n = 0; i >= 0 && n < maxRows; i--, n++) {
                                org.json.JSONObject row = array.getJSONObject(i);
                                // The unit value falls back to f_netvalue when f_unitnav is
                                // absent; optString yields an empty string for missing keys.
                                HistoryNetValueItem item = new HistoryNetValueItem(row.optString("d_date"),
                                        row.optString("f_unitnav", row.optString("f_netvalue")),
                                        row.optString("f_totalnav"), row.optString("f_growth"));
                                // Growth is shown as a percentage only when it parses as a number,
                                // otherwise as "--".
                                addRow(item.getDate(), item.getUnitValue(), item.getNetValue(),
                                        Tool.isNumeric(item.getGrowth()) ? Tool.formatPercent(item.getGrowth()) : "--");
                            }
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each cell has width 0 and weight 1, so the columns share the row width equally and line up
     * across rows; padding is in pixels.
     */
    private void addRow(String... cells) {
        LinearLayout row = new LinearLayout(getContext());
        for (String cell : cells) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 12, 0, 12);
            text.setText(cell);
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
    }
}
