/*
 * Base class for lists of CRM products or orders. On every resume it refetches the subclass's path
 * and body, rebuilding two parallel lists: items holds each JSON record and the adapter holds its
 * text. A row click looks up the record at the same index and opens the product detail page. It
 * also stores the record's fund_code in runtime config for the info and order screens to read.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.BaseJsonFromServerReqCallback;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财 CRM 返回的产品列表(data 数组)，点击进入理财产品详情。
 */
abstract class LicaiFundListActivity extends AbstractActivity {

    /**
     * Kept in step with the adapter: entry i is the record behind row i, which is what the click
     * handler relies on.
     */
    private final List<JSONObject> items = new ArrayList<JSONObject>();
    private ArrayAdapter<String> adapter;

    protected abstract String getPath();

    protected abstract JSONObject getBody();

    /** 一行显示的文字 */
    protected abstract String getRowText(JSONObject item);

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to items because this ListView has no header rows.
                JSONObject item = items.get(position);
                String fundCode = item.getString("fund_code");
                Intent intent = new Intent(LicaiFundListActivity.this, LicaiProductDetailActivity.class);
                intent.putExtra("product_name", item.getString("product_name"));
                intent.putExtra("fund_code", fundCode);
                intent.putExtra("c_managercode", item.getString("c_managercode"));
                // Stored globally so LicaiFundInfoActivity subclasses and
                // LicaiProductOrderBuyActivity query the product that was clicked.
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("product_fund_code", fundCode);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume means returning from an edit or a new order shows the updated
        // list.
        LicaiFundInfoActivity.request(getPath(), getBody(), new BaseJsonFromServerReqCallback() {
            @Override
            public void onHttpFailure(String errorCode) {
                Tool.showToast("查询失败");
            }

            @Override
            public void onHttpSuccess(String responseMsg) {
                JSONArray data = JSON.parseObject(responseMsg).getJSONArray("data");
                // Both lists are cleared before refilling, so repeated resumes do not duplicate
                // rows.
                items.clear();
                adapter.clear();
                // A missing data array skips the loop, leaving the list empty, so the "no records"
                // toast shows.
                for (int i = 0; data != null && i < data.size(); i++) {
                    items.add(data.getJSONObject(i));
                    adapter.add(getRowText(data.getJSONObject(i)));
                }
                if (items.isEmpty()) {
                    Tool.showToast("暂无记录");
                }
            }
        });
    }
}
