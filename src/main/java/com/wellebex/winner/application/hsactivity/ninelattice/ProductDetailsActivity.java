/*
 * Shows the details of one product fetched from the server. `onWellebexCreate` reads the intent
 * extras, starts the request through `loadDetails` and looks up the ten text views. The OkHttp
 * callback parses each entry of `results` into a `ProductDetailsData`, stores it in the shared
 * field `details` and posts message 0. `handler` then copies that object's fields into the views
 * on the main thread.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.latticedate.ProductDetailsData;
import com.wellebex.winner.network.http.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ProductDetailsActivity extends AbstractActivity {
    TextView nameText;
    TextView scaleText;
    TextView shareTypeText;
    TextView siteTimeText;
    TextView minBuyText;
    TextView managerText;
    TextView custodianText;
    TextView investRangeText;
    TextView investStrategyText;
    TextView salesAgencyText;
    /**
     * Written on OkHttp's callback thread and read by `handler` on the main thread; each parsed
     * entry replaces the previous one.
     */
    ProductDetailsData details;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBtn.setVisibility(View.GONE);   //隐藏搜索按钮
    }

    @Override
    public void onWellebexCreate(Bundle bundle) {
        setContentView(R.layout.product_details_activity);  //设置主布局
        // `id` becomes the request's `id` parameter and `name` is sent as `user`.
        String productId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");

        loadDetails(productId, name);  // 加载数据

        nameText = (TextView) findViewById(R.id.name);
        scaleText = (TextView) findViewById(R.id.scale);
        shareTypeText = (TextView) findViewById(R.id.share_type);
        siteTimeText = (TextView) findViewById(R.id.sitetime);
        minBuyText = (TextView) findViewById(R.id.minbuy);
        managerText = (TextView) findViewById(R.id.manager);
        custodianText = (TextView) findViewById(R.id.custodian);
        investRangeText = (TextView) findViewById(R.id.investrange);
        investStrategyText = (TextView) findViewById(R.id.investstrategy);
        salesAgencyText = (TextView) findViewById(R.id.salesagency);
    }

    /**
     * Built in a field initializer while the activity is constructed, so it is bound to the main
     * thread's looper and may touch the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is acted on; it means `details` holds a freshly parsed entry.
            switch (msg.what) {
                case 0:
                    // `details` is read when the message is handled, not when it was sent. With
                    // two results, both messages may show the second entry.
                    nameText.setText(details.getName());
                    scaleText.setText(details.getScale());
                    shareTypeText.setText(details.getShareType());
                    siteTimeText.setText(details.getSitetime());
                    minBuyText.setText(details.getMinbuy());
                    managerText.setText(details.getManager());
                    custodianText.setText(details.getCustodian());
                    investRangeText.setText(details.getInvestrange());
                    investStrategyText.setText(details.getInveststrategy());
                    salesAgencyText.setText(details.getSalesagency());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void loadDetails(String product_id, String name) {
        Map<String, String> params = new HashMap<>(5);
        params.put("funcNo", "909031");
        params.put("id", product_id);
        params.put("user", name);
        params.put("_catalogId", "");
        params.put("rightId", "");
        // Both callback methods run on OkHttp's worker thread, which is why results reach the
        // views through `handler`.
        OkHttpUtils.post(HttpUrls.SERVLET_URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status skips parsing, so the views keep their layout text.
                if (response.isSuccessful()) {
                    // name scale share_type sitetime minbuy manager custodian investrange investstrategy salesagency
                    String name;
                    String scale;
                    String shareType;
                    String sitetime;
                    String minbuy;
                    String manager;
                    String custodian;
                    String investrange;
                    String investstrategy;
                    String salesagency;
                    // An `IOException` while reading the body is thrown out of `onResponse`,
                    // because this line is outside the `try`.
                    String result = response.body().string();
                    JSONObject object = null;
                    try {
                        object = JSONObject.parseObject(result);
                        JSONArray jsonArray = object.getJSONArray("results");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject resultItem = (JSONObject) jsonArray.get(i);
                            // All ten keys must be present. A missing key gives null, and
                            // `toString` then throws `NullPointerException`, which the
                            // `JSONException` catch does not handle.
                            name = resultItem.getString("name").toString();
                            scale = resultItem.getString("scale").toString();
                            shareType = resultItem.getString("share_type").toString();
                            sitetime = resultItem.getString("sitetime").toString();
                            minbuy = resultItem.getString("minbuy").toString();
                            manager = resultItem.getString("manager").toString();
                            custodian = resultItem.getString("custodian").toString();
                            investrange = resultItem.getString("investrange").toString();
                            investstrategy = resultItem.getString("investstrategy").toString();
                            salesagency = resultItem.getString("salesagency").toString();
                            details = new ProductDetailsData(name, scale, shareType, sitetime, minbuy, manager, custodian,
                                    investrange, investstrategy, salesagency);
                            // One message is sent per entry, so three results refresh the views
                            // three times.
                            handler.sendEmptyMessage(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                response.close();
            }
        });
    }

}
