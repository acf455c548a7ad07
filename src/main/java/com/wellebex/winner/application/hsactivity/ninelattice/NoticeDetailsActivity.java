/*
 * Builds a title, date and HTML body layout in code, then posts funcNo 909035 with the product_id
 * extra as the notice id. It fills the views from the first data record of the first result set.
 * View updates go through runOnUiThread, so they run on the main thread whichever thread delivers
 * the response.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 公告详情("2-48")：按 product_id 取公告的标题、日期与正文。
 */
public class NoticeDetailsActivity extends AbstractActivity {

    private TextView titleView;
    private TextView timeView;
    private WebView contentView;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);
        titleView = new TextView(this);
        titleView.setTextSize(17);
        timeView = new TextView(this);
        contentView = new WebView(this);
        layout.addView(titleView);
        layout.addView(timeView);
        layout.addView(contentView);
        setContentView(layout);
        // If the extra is absent, the id sent is null.
        loadNotice(getIntent().getStringExtra("product_id"));
    }

    private void loadNotice(String id) {
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("funcNo", "909035");
        params.put("id", id);
        OkHttpUtils.post(HttpUrls.SERVLET_URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The expected shape is {"results":[{"data":[{"title","time","content"}]}]}.
                    // Empty arrays throw IndexOutOfBoundsException, which is caught below.
                    JSONArray results = JSONObject.parseObject(response.body().string()).getJSONArray("results");
                    final JSONObject notice = results.getJSONObject(0).getJSONArray("data").getJSONObject(0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(notice.getString("title"));
                            timeView.setText(notice.getString("time"));
                            // The content string is rendered as HTML with no base URL, so it is
                            // treated as inline markup.
                            contentView.loadDataWithBaseURL(null, notice.getString("content"), "text/html", "utf-8", null);
                        }
                    });
                } catch (JSONException e) {
                    // Only JSON and index errors are caught. In both cases the views stay blank
                    // and the response is still closed below.
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                response.close();
            }
        });
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "公告详情";
    }
}
