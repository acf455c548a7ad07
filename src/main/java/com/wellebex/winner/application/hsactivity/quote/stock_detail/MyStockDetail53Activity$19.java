/*
 * Turns the response to the intraday trend request into chart data for the activity's quote view.
 * onResponse reads the JSON envelope data → trend, takes the array of field names and the row
 * string stored under the stock's code joined to its type code, and cuts the row string into one
 * entry per point. Each entry becomes a StockTrend53.Item whose values are found by each field
 * name's position in the field array. The item list then goes through the activity's fillTrendData
 * before setTrend53Data. Any parse error drops the whole response and leaves the view unchanged.
 * Network failures are only logged.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import com.alibaba.fastjson.JSONArray;
import com.wellebex.winner.model.StockTrend53;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The activity is used for its stock, its getFieldIndex and fillTrendData helpers, and its
 * quoteView.
 */
class MyStockDetail53Activity$19 implements Callback {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$19(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        HsLog.error(call.toString() + "--");
        e.printStackTrace();
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                String text = response.body().string();
                HsLog.error(text);
                // Both org.json and fastjson are used: org.json unwraps the data and trend
                // strings, and fastjson parses the trend object so that its fields array can be
                // read as a JSONArray.
                com.alibaba.fastjson.JSONObject trendBean = com.alibaba.fastjson.JSONObject.parseObject(new JSONObject(new JSONObject(text).getString("data")).getString("trend"));
                JSONArray fieldArray = trendBean.getJSONArray("fields");
                String listString = trendBean.getString(this.activity.stock.getCode() + "." + this.activity.stock.getmCodeInfoNew().getStockTypeCode());
                // For a value such as "[930,10.5],[931,10.6]", splitting on "]" gives "[930,10.5"
                // and ",[931,10.6". String.split drops the trailing empty piece, so no blank entry
                // is produced.
                String[] list = listString.split("]");
                StockTrend53.Data trend = new StockTrend53.Data();
                ArrayList<StockTrend53.Item> arrayList_item = new ArrayList<>();
                for (int i_tr = 0; i_tr < list.length; i_tr++) {
                    String line_trend = list[i_tr];
                    // Every entry after the first begins with the comma that separated it from the
                    // previous bracket; the two steps leave "931,10.6".
                    if (line_trend.startsWith(",")) {
                        line_trend = line_trend.substring(1);
                    }
                    if (line_trend.contains("[")) {
                        line_trend = line_trend.replace("[", "");
                    }
                    String[] items_listtrend = line_trend.split(",");
                    StockTrend53.Item item = new StockTrend53.Item();
                    // getFieldIndex yields -999 when the field is not listed
                    if (this.activity.getFieldIndex(fieldArray, "min_time") == -999) {
                        item.setTime(0L);
                    } else {
                        // If the named index is past the end of a short entry, the exception goes
                        // to the outer catch and the whole trend is dropped, not just this point.
                        item.setTime(Integer.parseInt(items_listtrend[this.activity.getFieldIndex(fieldArray, "min_time")]));
                    }
                    if (this.activity.getFieldIndex(fieldArray, "last_px") == -999) {
                        item.setPrice(0.0d);
                    } else {
                        item.setPrice(Double.parseDouble(items_listtrend[this.activity.getFieldIndex(fieldArray, "last_px")]));
                    }
                    if (this.activity.getFieldIndex(fieldArray, "avg_px") == -999) {
                        item.setAvgPrice(0.0d);
                        // Holdings is filled from the same avg_px column as the average price, and
                        // it is zero whenever avg_px is absent.
                        item.setHoldings(0.0d);
                    } else {
                        item.setAvgPrice(Double.parseDouble(items_listtrend[this.activity.getFieldIndex(fieldArray, "avg_px")]));
                        item.setHoldings(Double.parseDouble(items_listtrend[this.activity.getFieldIndex(fieldArray, "avg_px")]));
                    }
                    if (this.activity.getFieldIndex(fieldArray, "business_amount") == -999) {
                        item.setVolume(0L);
                    } else {
                        // Long.parseLong needs the formatDecimal result to be an integer string;
                        // otherwise the outer catch drops the whole response.
                        item.setVolume(Long.parseLong(Tool.formatDecimal(0, items_listtrend[this.activity.getFieldIndex(fieldArray, "business_amount")])));
                    }
                    arrayList_item.add(item);
                }
                trend.setItems(arrayList_item);
                // The items are passed through fillTrendData before they reach the view, so the
                // view gets its result and not the raw list.
                this.activity.quoteView.setTrend53Data(this.activity.stock, this.activity.fillTrendData(trend));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A non-success status is logged with its message and body, and nothing is parsed.
            HsLog.error("失败了" + response.message() + "--" + response.body().string());
        }
        // This runs after both branches, except when reading the body in the failure branch
        // throws.
        response.close();
    }
}
