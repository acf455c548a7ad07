/*
 * Shows the signed-in user's products in a list and opens a detail screen when one is tapped. On
 * creation it builds the list and its adapter over the shared products field, reads the user's
 * telephone and posts a query. The response is parsed off the main thread into a separate list.
 * That list then replaces products on the UI thread, and the adapter is notified.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.latticeadpter.MyProductAdapter;
import com.wellebex.winner.application.hsactivity.ninelattice.latticedate.MyProductData;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 我的产品("2-43")：本人持有的资管产品(份额、净值)，点击查看产品详情("2-44")。
 */
public class MyProductActivity extends AbstractActivity {

    /**
     * The adapter shares this list. It is changed only on the UI thread, and each change is
     * followed by notifyDataSetChanged.
     */
    private final List<MyProductData> products = new ArrayList<MyProductData>();
    private MyProductAdapter adapter;
    private String user;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new MyProductAdapter(this, products);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("id", products.get(position).getId());
                // The user's telephone is sent under the key "name".
                intent.putExtra("name", user);
                ForwardUtils.toActivity(MyProductActivity.this, "2-44", intent);
            }
        });
        // Must be read before loadProducts, which sends it as the user parameter.
        user = WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone();
        loadProducts();
    }

    private void loadProducts() {
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("funcNo", "909033");
        params.put("user", user);
        OkHttpUtils.post(HttpUrls.SERVLET_URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls back on a background thread, so rows go into a local list that is
                // handed to the UI thread. products is not touched here.
                final List<MyProductData> list = new ArrayList<MyProductData>();
                try {
                    JSONArray results = JSONObject.parseObject(response.body().string()).getJSONArray("results");
                    // A missing results array gives an empty list, which clears the screen.
                    for (int i = 0; results != null && i < results.size(); i++) {
                        JSONArray data = results.getJSONObject(i).getJSONArray("data");
                        for (int j = 0; j < data.size(); j++) {
                            JSONObject o = data.getJSONObject(j);
                            list.add(new MyProductData(o.getString("user_name"), o.getString("fund_code"),
                                    o.getString("share_type"), o.getString("product_netvalue"), o.getString("product_name"),
                                    o.getString("confirm_share"), o.getString("net_value"), o.getString("id")));
                        }
                    }
                } catch (JSONException e) {
                    // After a parse error, the rows read before it are still shown.
                    e.printStackTrace();
                }
                response.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        products.clear();
                        products.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "我的产品";
    }
}
