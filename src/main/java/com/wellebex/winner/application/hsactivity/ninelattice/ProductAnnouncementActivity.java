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
import java.util.concurrent.CountDownLatch;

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
     * Buffer of the most recent request, which the network callback fills. `requestPage` returns
     * that same object, not a copy.
     */
    List<ProductAnnouncementData> fetchedAnnouncements = new ArrayList<>();
    ProdutAnnouncementListViewAdapter adapter;

    /**
     * Refresh resets this to 1. `onLoad` requests the next page, and `handler` increments this
     * once that page has arrived.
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
     * Waits until the enqueued callback has filled a new `fetchedAnnouncements` on OkHttp's
     * thread and returns it, or null if the request failed. Must not run on the main thread.
     */
    private List<ProductAnnouncementData> requestPage(int page) {
        // A new list for each request so entries from another page do not carry over.
        final List<ProductAnnouncementData> fetchedAnnouncements = new ArrayList<>();
        this.fetchedAnnouncements = fetchedAnnouncements;
        final CountDownLatch responded = new CountDownLatch(1);
        final boolean[] failed = new boolean[1];
        Map<String, String> params = new HashMap<>(5);
        params.put("funcNo", "909034");
        params.put("curPage", "" + page);
        params.put("numPerPage", "15");
        params.put("user", "demo_user");

        OkHttpUtils.post(HttpUrls.SERVLET_URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed[0] = true;
                responded.countDown();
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
                    JSONObject object = null;
                    try {
                        String result = response.body().string();
                        object = JSONObject.parseObject(result);
                        JSONArray resultList = object.getJSONArray("results");
                        for (int i = 0; i<resultList.size(); i++) {
                            JSONObject resultItem = (JSONObject)resultList.get(i);
                            JSONArray entries = resultItem.getJSONArray("data");
                            for (int j = 0; j<entries.size(); j++) {
                                JSONObject entry = (JSONObject)entries.get(j);
                                // `time`, `title`, `link_url` and `id` must all be present. A
                                // missing key gives null, and `toString` then throws
                                // `NullPointerException`, which is caught below like a parse error.
                                date = entry.getString("time").toString();
                                theme = entry.getString("title").toString();
                                url = entry.getString("link_url").toString();
                                article_id = entry.getString("id").toString();
                                temp.add(new ProductAnnouncementData(date, theme, url, article_id));
                            }
                            // `temp` keeps growing, so after each outer element the buffer holds
                            // everything collected so far. For example, results holding 3 and 2
                            // entries leave 3 items, then 5.
                            fetchedAnnouncements.clear();
                            fetchedAnnouncements.addAll(temp);
                        }
                    } catch (JSONException | NullPointerException e) {
                        // A parse error is only logged. The buffer keeps whatever was copied into
                        // it before the error.
                        e.printStackTrace();
                    } catch (IOException e) {
                        // The body could not be read, which counts as a failed request.
                        failed[0] = true;
                    }
                }

                // Reached whether or not the response succeeded.
                response.close();
                responded.countDown();
            }
        } );
        try {
            responded.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return failed[0] ? null : fetchedAnnouncements;
    }

    protected void openAnnouncement(ListView adapterView, View view, int i, long l) {
        // The row position is shifted down by one, so position 1 opens `announcements[0]`. Any
        // position at or past the list size shows the "all loaded" message instead.
        i --;
        Intent intent = new Intent();
        if (adapter == null || announcements == null || i < 0) {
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
                    // The list object is delivered after a 700 ms pause. The callback has
                    // finished writing into it before `getAnnouncementPage` returns.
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
        // Requests the page after the last one loaded. `handler` advances `currentPage` once it
        // arrives.
        loadData(1, currentPage + 1);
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
            if (result == null) {
                // The request failed: keep the list as it is and tell the user.
                if (msg.what == 0) {
                    listView.finishRefreshNow();
                } else {
                    listView.onLoadComplete();
                }
                Tool.showToast("加载失败，请检查网络！");
                return;
            }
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
                    currentPage ++;
                    break;
                default:
                    break;
            }
            listView.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    };

}
