/*
 * Shows entries for the user's products, the full announcement list and an optional department
 * page, plus a list of at most three announcements fetched from the server. onWellebexCreate binds
 * views and listeners, hides the department entry when the department_url config value is empty,
 * starts loadAnnouncements, then attaches the adapter to the shared announcements list. The
 * response callback parses into a fresh list and posts it to handler, so the shared list and the
 * adapter are only changed in handleMessage. Taps are routed through ForwardUtils with string ids,
 * and an announcement tap passes that announcement's id along.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.latticeadpter.ProdutAnnouncementListViewAdapter;
import com.wellebex.winner.application.hsactivity.ninelattice.latticedate.ProductAnnouncementData;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AssetManagementActivity extends AbstractActivity {
    private LinearLayout myProductLayout; // 我的产品布局
    private TextView productAnnouncementView; // 产品公告textView
    private LinearLayout departmentLayout;// 部门介绍布局
    private LinearLayout announcementLayout;// 产品公告布局
    private ListView announcementListView;// 公告展示listview
    ProdutAnnouncementListViewAdapter adapter;// 产品公告适配器
    /**
     * Backing list handed to the adapter; it is only refilled in place with clear and addAll, so
     * the adapter keeps seeing the same list object.
     */
    List<ProductAnnouncementData> announcements = new ArrayList<ProductAnnouncementData>();
    /**
     * Read once in onWellebexCreate; when empty the department entry is hidden, otherwise it is
     * sent as the url extra when that entry is tapped.
     */
    String departmentUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // searchBtn comes from AbstractActivity and is hidden for this screen once the base
        // onCreate has run.
        searchBtn.setVisibility(View.GONE);
    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.asset_management_activity);
        myProductLayout = (LinearLayout) findViewById(R.id.my_product);
        productAnnouncementView = (TextView) findViewById(R.id.product_announcement);
        departmentLayout = (LinearLayout) findViewById(R.id.bumenjieshao);
        announcementLayout = (LinearLayout) findViewById(R.id.gonggaoview);
        announcementListView = (ListView) findViewById(R.id.canpin_gonggao_listView_max_three);
        announcementListView.setOnItemClickListener(itemClickListener);
        myProductLayout.setOnClickListener(clickListener);
        departmentLayout.setOnClickListener(clickListener);
        productAnnouncementView.setOnClickListener(clickListener);
        departmentUrl = WinnerApplication.getInstance().getParamConfig().getValue("department_url");
        if (Tool.isEmpty(departmentUrl)) {
            departmentLayout.setVisibility(View.GONE);
        } else {
            departmentLayout.setVisibility(View.VISIBLE);
        }
        // Results only reach announcements through handler, so the adapter attached just below can
        // start out empty and be filled later.
        loadAnnouncements();
        adapter = new ProdutAnnouncementListViewAdapter(AssetManagementActivity.this, announcements);
        announcementListView.setAdapter(adapter);
    }

    /**
     * 加载公告信息
     */
    private void loadAnnouncements() {
        // Clearing here leaves the list empty whenever the request then fails, because onFailure
        // does nothing.
        announcements.clear();
        // Requests page 1 with three entries per page from function 909034, which matches a list
        // view meant to show at most three rows.
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("funcNo", "909034");
        params.put("curPage", "1");
        params.put("numPerPage", "3");
        OkHttpUtils.post(HttpUrls.SERVLET_URL, params, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful response is ignored apart from being closed below.
                if (response.isSuccessful()) {
                    // Parsing goes into a new local list, not announcements, so the shared list is
                    // only touched in handleMessage.
                    List<ProductAnnouncementData> ann = new ArrayList<>();
                    String jsonStrAnnouncement = response.body().string();
                    try {
                        JSONObject jsonAnnouncement = JSONObject
                                .parseObject(jsonStrAnnouncement);
                        // Entries from the data array of every element of results are
                        // concatenated. For example, two results elements holding 2 and 1 data
                        // items yield a list of 3.
                        JSONArray json = jsonAnnouncement.getJSONArray("results");
                        for (int i = 0; i < json.size(); i++) {
                            JSONArray dataArr = ((JSONObject) json.get(i)).getJSONArray("data");
                            for (int j = 0; j < dataArr.size(); j++) {
                                JSONObject obj = (JSONObject) dataArr.get(j);
                                String time = obj.getString("time");
                                String title = obj.getString("title");
                                String linkUrl = obj.getString("link_url");
                                String id = obj.getString("id");
                                ann.add(new ProductAnnouncementData(time, title, linkUrl, id));
                            }
                            HsLog.error("yws", "true");
                        }
                        // what 0 is the only case handleMessage acts on, with the parsed list
                        // carried in msg.obj.
                        handler.obtainMessage(0, ann).sendToTarget();
                    } catch (JSONException e) {
                        HsLog.error("yws", "" + e);
                        e.printStackTrace();
                    }
                }
                response.close();
            }

            // Network failures are ignored, so the announcement list simply stays empty.
            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * 产品公告 点击事件
     */
    protected void onAnnouncementItemClick(ListView l, View v,
                                           int position, long id) {

        Intent intent = new Intent();
        // Does nothing until the adapter has been created.
        if (adapter == null || announcements == null) {
            return;
        }
        // A position past the end of announcements shows the all-loaded toast instead of opening a
        // detail page.
        if (position >= announcements.size()) {
            Tool.showToast("您已加载全部！");
        } else {
            // The announcement's id goes to the screen registered under 2-48 as the product_id
            // extra.
            intent.putExtra("product_id", announcements.get(position).getId());
            ForwardUtils.toActivity(AssetManagementActivity.this, "2-48", intent);
        }

    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so handleMessage
     * runs on that thread's looper.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    announcements.clear();
                    // Unchecked cast; msg.obj must be the List<ProductAnnouncementData> built in
                    // onResponse.
                    announcements.addAll((List<ProductAnnouncementData>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Passes ListView item clicks on to onAnnouncementItemClick; the cast holds because the
     * listener is only registered on announcementListView.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            onAnnouncementItemClick((ListView) l, v, position, id);
        }
    };

    /**
     * Icon的点击事件
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each entry view maps to a forwarding id, and clicks on any other view fall through
            // to default and do nothing.
            switch (v.getId()) {
                case R.id.my_product:
                    ForwardUtils.toActivityById(AssetManagementActivity.this, "2-43");
                    break;
                case R.id.product_announcement:
                    ForwardUtils.toActivityById(AssetManagementActivity.this, "2-45");
                    break;
                case R.id.bumenjieshao:
                    // This entry is only visible when departmentUrl is non-empty, so the url extra
                    // always carries a configured value.
                    Intent intent = new Intent();
                    intent.putExtra("url", departmentUrl);
                    ForwardUtils.toActivity(AssetManagementActivity.this, "2-49", intent);
                    break;
                default:
                    break;
            }

        }
    };

}
