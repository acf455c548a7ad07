/*
 * Turns the response to the K-line (candle) request into items for the activity's K-line view.
 * onResponse reads data → candle, takes the fields array and the row string stored under the
 * stock's code joined to its type code, splits it into entries, and parses each entry into a
 * StockKline.Item by field position. Before the list is handed to klineView.setKlineItems, the
 * activity's realtime is replaced with a new Realtime for the current stock. Any parse error drops
 * the whole response, and failures are only logged.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class MyStockDetail53Activity$20 implements Callback {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$20(MyStockDetail53Activity activity) {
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
                // The outer envelope is read with org.json, and the inner data and candle objects
                // are read with fastjson, so that fields comes back as a fastjson JSONArray.
                JSONObject kLineBean = JSONObject.parseObject(JSONObject.parseObject(new org.json.JSONObject(text).getString("data")).getString("candle"));
                JSONArray fieldArray = kLineBean.getJSONArray("fields");
                String listString = kLineBean.getString(this.activity.stock.getCode() + "." + this.activity.stock.getmCodeInfoNew().getStockTypeCode());
                // For "[1,2],[3,4],[5,6]" the pieces are "[1,2", ",[3,4" and ",[5,6"; the loop
                // visits them at positions 2, 1 and 0, so the list holds 5,6 first and 1,2 last.
                String[] list = listString.split("]");
                ArrayList<StockKline.Item> arrayList_item = new ArrayList<>();
                // entries are read from the last one to the first
                for (int i = 0; i < list.length; i++) {
                    String line = list[(list.length - i) - 1];
                    if (line.startsWith(",")) {
                        line = line.substring(1);
                    }
                    if (line.contains("[")) {
                        line = line.replace("[", "");
                    }
                    String[] items_listtrend = line.split(",");
                    StockKline.Item item = new StockKline.Item();
                    // getFieldIndex yields -999 when the field is not listed
                    if (this.activity.getFieldIndex(fieldArray, "close_px") == -999) {
                        item.setClose(0.0d);
                    } else {
                        // Positions come from the fields array, not from a fixed layout, so the
                        // columns may arrive in any order. An index past the end of a short entry
                        // throws, and the catch then abandons the whole list.
                        item.setClose(Double.parseDouble(items_listtrend[this.activity.getFieldIndex(fieldArray, "close_px")]));
                    }
                    if (this.activity.getFieldIndex(fieldArray, "high_px") == -999) {
                        item.setHigh(0.0d);
                    } else {
                        item.setHigh(Double.parseDouble(items_listtrend[this.activity.getFieldIndex(fieldArray, "high_px")]));
                    }
                    if (this.activity.getFieldIndex(fieldArray, "low_px") == -999) {
                        item.setLow(0.0d);
                    } else {
                        item.setLow(Double.parseDouble(items_listtrend[this.activity.getFieldIndex(fieldArray, "low_px")]));
                    }
                    if (this.activity.getFieldIndex(fieldArray, "open_px") == -999) {
                        item.setOpen(0.0d);
                    } else {
                        item.setOpen(Double.parseDouble(items_listtrend[this.activity.getFieldIndex(fieldArray, "open_px")]));
                    }
                    if (this.activity.getFieldIndex(fieldArray, "business_amount") == -999) {
                        item.setHoldings(0L);
                    } else {
                        // The business_amount column fills holdings, not a volume field.
                        // formatDecimal must return an integer string, because a decimal point
                        // would make parseLong throw and discard the response.
                        item.setHoldings(Long.parseLong(Tool.formatDecimal(0, items_listtrend[this.activity.getFieldIndex(fieldArray, "business_amount")])));
                    }
                    if (this.activity.getFieldIndex(fieldArray, "min_time") == -999) {
                        item.setDate(0);
                    } else {
                        // The min_time column fills the item's date; its absence gives 0 rather
                        // than skipping the item.
                        item.setDate(Integer.parseInt(items_listtrend[this.activity.getFieldIndex(fieldArray, "min_time")]));
                    }
                    arrayList_item.add(item);
                }
                // realtime is replaced only after every entry has parsed, so a failed response
                // leaves the old realtime and K-line items in place.
                this.activity.realtime = new Realtime();
                this.activity.realtime.setStock(this.activity.stock);
                this.activity.klineView.setKlineItems(arrayList_item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A non-success status is only logged with its message and body.
            HsLog.error("失败了" + response.message() + "--" + response.body().string());
        }
        // The response is closed after both branches, unless reading the body in the failure
        // branch throws first.
        response.close();
    }
}
