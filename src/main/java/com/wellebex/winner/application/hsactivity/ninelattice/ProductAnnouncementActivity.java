package com.wellebex.winner.application.hsactivity.ninelattice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.latticeadpter.ProdutAnnouncementListViewAdapter;
import com.wellebex.winner.application.hsactivity.ninelattice.latticedate.ProductAnnouncementData;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Paged list of product announcements with pull-to-refresh and load-more. `announcements` is what
 * the adapter shows, and `handler` is the only place that changes it.
 */
public class ProductAnnouncementActivity extends AbstractActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    AutoListView listView;
    List<ProductAnnouncementData> announcements = new ArrayList<>();
    /**
     * Shared buffer that the network callback fills. `requestPage` returns this same object, not a
     * copy.
     */
    List<ProductAnnouncementData> fetchedAnnouncements = new ArrayList<>();
    ProdutAnnouncementListViewAdapter adapter;

    /**
     * Refresh resets this to 1. `onLoad` requests the current value and only then increments it.
     */
    private int currentPage = 1;

    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            openAnnouncement((ListView) adapterView, view, i, l);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBtn.setVisibility(View.GONE);
    }

    @Override
    public void onWellebexCreate(Bundle bundle) {
        setContentView(R.layout.product_announcement_activity);
        listView = (AutoListView) findViewById(R.id.canpin_gonggao_listView);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // The adapter holds the `announcements` list itself. `handler` mutates that list in place
        // and then calls `notifyDataSetChanged`.
        adapter = new ProdutAnnouncementListViewAdapter(this, announcements);
        listView.setAdapter(adapter);
        loadInitialPage();
    }

    private void loadInitialPage() {
        // `what` 0 tells `handler` to replace the list rather than append to it.
        loadData(0, currentPage);
    }

    /**
     * Returns `fetchedAnnouncements` at once. The enqueued callback fills it later on OkHttp's
     * thread, so its contents depend on when the response is handled.
     */
    private List<ProductAnnouncementData> requestPage(int page) {
        // Emptied first so entries from the previous page do not carry over.
        fetchedAnnouncements.clear();
        Map<String, String> params = new HashMap<>(5);
        params.put("funcNo", "909034");
        params.put("curPage", "" + page);
        params.put("numPerPage", "15");
        params.put("user", "demo_user");

        OkHttpUtils.post(HttpUrls.SERVLET_URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String date;  //日期
                    String theme;  //主题
                    String url; //网址
                    String article_id; //文章ID
                    // `temp` collects the `data` entries of every element in `results`, not just
                    // the current one.
                    List<ProductAnnouncementData> temp = new ArrayList<>();
                    String result = response.body().string();
                    JSONObject object = null;
                    try {
                        object = JSONObject.parseObject(result);
                        JSONArray jsonArray1 = object.getJSONArray("results");
                        for (int i = 0; i<jsonArray1.size(); i++) {
                            JSONObject object1 = (JSONObject)jsonArray1.get(i);
                            JSONArray jsonArray2 = object1.getJSONArray("data");
                            for (int j = 0; j<jsonArray2.size(); j++) {
                                JSONObject object2 = (JSONObject)jsonArray2.get(j);
                                // `time`, `title`, `link_url` and `id` must all be present. A
                                // missing key gives null, and `toString` then throws
                                // `NullPointerException`, which the `JSONException` catch does not
                                // handle.
                                date = object2.getString("time").toString();
                                theme = object2.getString("title").toString();
                                url = object2.getString("link_url").toString();
                                article_id = object2.getString("id").toString();
                                temp.add(new ProductAnnouncementData(date, theme, url, article_id));
                            }
                            // `temp` keeps growing, so after each outer element the buffer holds
                            // everything collected so far. For example, results holding 3 and 2
                            // entries leave 3 items, then 5.
                            fetchedAnnouncements.clear();
                            fetchedAnnouncements.addAll(temp);
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged. The buffer keeps whatever was copied into
                        // it before the error.
                        e.printStackTrace();
                    }
                }

                // Reached whether or not the response succeeded.
                response.close();
            }
        } );
        return fetchedAnnouncements;
    }

    protected void openAnnouncement(ListView adapterView, View view, int i, long l) {
        // The row position is shifted down by one, so position 1 opens `announcements[0]`. Any
        // position at or past the list size shows the "all loaded" message instead.
        i --;
        Intent intent = new Intent();
        if (adapter == null || announcements == null) {
            return;
        } else if (i >= announcements.size()){
            Tool.showToast("您已加载全部！");
            return;
        }
        intent.putExtra("product_id", announcements.get(i).getId());
        ForwardUtils.toActivity(this, "2-48", intent);
    }

    public List<ProductAnnouncementData> getAnnouncementPage(int page){
        return requestPage(page);
    }

    /**
     * Runs the page request off the main thread and posts the resulting list to `handler`. `what`
     * 0 replaces the list and 1 appends to it.
     */
    private void loadData(final int what, final int page){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = getAnnouncementPage(page);
                try {
                    // The list object is delivered after a 700 ms pause. Whatever the callback has
                    // written into it by then is what the handler copies.
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadData(0, currentPage);
    }

    @Override
    public void onLoad() {
        // Right after a refresh, `currentPage` is 1, so this load-more requests page 1 and leaves
        // `currentPage` at 2.
        loadData(1, currentPage);
        currentPage ++;
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    Handler handler = new Handler(){
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            List<ProductAnnouncementData> result = (List<ProductAnnouncementData>) msg.obj;
            // 0：刷新，1：加载更多
            switch (msg.what) {
                case 0:
                    listView.finishRefreshNow();
                    announcements.clear();
                    // `result` is the shared buffer, so its items are copied into `announcements`
                    // rather than the reference being kept.
                    announcements.addAll(result);
                    break;
                case 1:
                    listView.onLoadComplete();
                    announcements.addAll(result);
                    break;
                default:
                    break;
            }
            listView.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    };

}
