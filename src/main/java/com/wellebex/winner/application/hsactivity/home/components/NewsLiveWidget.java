/*
 * Shows a rotating strip of live news lines in a ViewFlipper on the home screen. getView inflates
 * the layout, wires the title, the icon and, for app type tzyjhyqh, the marquee text to one click
 * handler, and starts flipping. onResume and refresh then call refreshIfEnabled, which for other
 * app types posts to the configured news_live_url. From the response it replaces the flipper's
 * children with up to five rows, each a time label and a content line. loadMarquee builds the same
 * kind of row from a GET to a service-config URL. Responses are parsed in the callback and view
 * changes are posted to mHandler.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewsLiveWidget extends DataInterface implements PullRefresh {
    ViewFlipper flipper;
    /**
     * Read once when the widget is constructed. A null or empty value makes loadLiveNews return
     * without a request.
     */
    private String liveUrl = WinnerApplication.getInstance().getParamConfig().getValue("news_live_url");

    public NewsLiveWidget(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public void onCreate() {
    }

    public void refreshIfEnabled() {
        // For app type tzyjhyqh the live news list is never loaded, so the flipper keeps whatever
        // rows it already has.
        if (!"tzyjhyqh".equals(Tool.getAppType())) {
            loadLiveNews();
        }
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Each clickable view shares this handler, which does not read the view's tag, so
            // every row opens the same destination.
            if ("tzyjhyqh".equals(Tool.getAppType())) {
                // With a current trade session it goes straight to 2-16. Without one it opens
                // 1-50-4 and passes 2-16 as next_activity_id.
                if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                    ForwardUtils.toActivityById(activity, "2-16");
                } else {
                    intent.putExtra("next_activity_id", "2-16");
                    ForwardUtils.toActivity(activity, "1-50-4", intent);
                }

            } else {
                intent.putExtra("title_name", "新闻直播");
                // The URL is news_live_jump_url plus fixed levelType and ModelIdQuery values and
                // the cloud_channel as chnl.
                intent.putExtra("url",
                        WinnerApplication.getInstance().getParamConfig().getValue("news_live_jump_url") + "?levelType=0&ModelIdQuery=110002&chnl=" + WinnerApplication.getInstance().getParamConfig().getValue("cloud_channel"));
                ForwardUtils.toActivity(activity, "1-65", intent);
            }
        }
    };


    public void loadLiveNews() {
        if (liveUrl == null || liveUrl.length() == 0) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        // Only the first page of 20 items is requested, and at most five of them are shown.
        paramMap.put("pageNo", "1");
        paramMap.put("pageSize", "20");
        paramMap.put("channel", WinnerApplication.getInstance().getParamConfig().getValue("cloud_channel"));
        OkHttpUtils.post(liveUrl, paramMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed for error responses
                // too.
                String result = response.body().string();
                if (response.isSuccessful()) {
                    try {
                        com.alibaba.fastjson.JSONObject jaryData = com.alibaba.fastjson.JSONObject.parseObject(result);
                        // The expected shape is data.data.rows. A missing data object at either
                        // level leaves the flipper unchanged.
                        com.alibaba.fastjson.JSONObject jobjDataTmp = jaryData.getJSONObject("data");
                        if (null != jobjDataTmp) {
                            com.alibaba.fastjson.JSONObject datas = jobjDataTmp.getJSONObject("data");
                            if (null != datas) {

                                JSONArray array = datas.getJSONArray("rows");
                                if (array != null && array.size() > 0) {
                                    // Each pass of this loop builds a fresh list from the first
                                    // rows of the array and posts its own replacement, so the
                                    // flipper ends up with the list from the last pass.
                                    for (int i = 0; i < array.size(); i++) {
                                        final List<LinearLayout> list = new ArrayList<>();

                                        // j stops at 4, so at most five rows are built. Example:
                                        // 12 rows give j = 0 to 4, five rows; 3 rows give three.
                                        for (int j = 0; j < array.size() && j <= 4; j++) {
                                            JSONObject json = array.getJSONObject(j);
                                            // createTime is kept as the item id; timeLabel shows
                                            // its hour and minute.
                                            final MarqueeData data = new MarqueeData(json.getString("createTime"), json.getString("content"));
                                            LinearLayout inner = new LinearLayout(activity);
                                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            TextView textDate = new TextView(activity);
                                            // Shows only the hour and minute of createTime, via
                                            // timeLabel.
                                            textDate.setText(timeLabel(data.getId()));
                                            textDate.setMaxLines(1);
                                            textDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool.getDimension(R.dimen.font_smaller));
                                            textDate.setGravity(Gravity.CENTER_VERTICAL);
                                            // Opaque gray for the time; the content text below is
                                            // black.
                                            textDate.setTextColor(0xFF89898B);
                                            textDate.setPadding(0, 0, Tool.dpToPx(10f), 0);
                                            inner.addView(textDate, params);
                                            TextView textView = new TextView(activity);
                                            textView.setMaxLines(1);
                                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool.getDimension(R.dimen.font_smaller));
                                            textView.setGravity(Gravity.CENTER_VERTICAL);
                                            textView.setTextColor(Color.BLACK);
                                            textView.setText(data.getTitle());
                                            // The row carries its MarqueeData as the view tag.
                                            inner.setTag(data);
                                            inner.setOnClickListener(itemClickListener);
                                            inner.addView(textView, params);
                                            list.add(inner);
                                        }
                                        if (list.size() > 0) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Existing rows are removed first, so each post
                                                    // replaces the set instead of adding to it.
                                                    flipper.removeAllViews();
                                                    for (LinearLayout l : list) {
                                                        flipper.addView(l, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // An empty or missing rows array clears the flipper.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            flipper.removeAllViews();
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Only fastjson JSONException is caught here; other exceptions raised
                        // while parsing leave this catch.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void loadMarquee() {
        ServiceConfig scfg = WinnerApplication.getInstance().getServiceConfig();
        // The URL comes from the service config key news_live_marquee_url passed through
        // Tool.resolveLink; a null or empty result stops before any request.
        final String url = Tool.resolveLink(activity, scfg.buildServiceUrl("news_live_marquee_url"));
        if (url == null || url.length() == 0) {
            return;
        }
        OkHttpUtils.get(url, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    JSONObject ofRoot = null;
                    try {
                        ofRoot = com.alibaba.fastjson.JSONObject.parseObject(data);
                        JSONArray array = ofRoot.getJSONArray("List");
                        if (array != null) {
                            final List<LinearLayout> list = new ArrayList<>();
                            // The bound size - 1 leaves out the last array entry, and i <= 4 caps
                            // the rows at five. Example: 3 entries give rows 0 and 1; 10 entries
                            // give rows 0 to 4.
                            for (int i = 0; i < array.size() - 1 && i <= 4; i++) {
                                JSONObject json = array.getJSONObject(i);
                                final MarqueeData data1 = new MarqueeData(json.getString("ID"), json.getString("InfoTitle"));
                                LinearLayout inner = new LinearLayout(activity);
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                TextView textDate = new TextView(activity);
                                // Here date1 is shown as it arrives, without timeLabel.
                                textDate.setText(json.getString("date1"));
                                textDate.setMaxLines(1);
                                textDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool.getDimension(R.dimen.font_smaller));
                                textDate.setGravity(Gravity.CENTER_VERTICAL);
                                textDate.setTextColor(0xFF89898B);
                                textDate.setPadding(0, 0, Tool.dpToPx(10f), 0);
                                inner.addView(textDate, params);
                                TextView textView = new TextView(activity);
                                textView.setMaxLines(1);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool.getDimension(R.dimen.font_smaller));
                                textView.setGravity(Gravity.CENTER_VERTICAL);
                                textView.setTextColor(Color.BLACK);
                                textView.setText(data1.getTitle());
                                inner.setTag(data1);
                                inner.setOnClickListener(itemClickListener);
                                inner.addView(textView, params);
                                list.add(inner);
                            }
                            if (list.size() > 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        flipper.removeAllViews();
                                        for (LinearLayout l : list) {
                                            flipper.addView(l, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The response is closed whether or not the call succeeded.
                response.close();
            }
        });
    }


    @Override
    public void onPause() {

    }

    @Override
    public void receiveData(INetworkEvent event) {

    }

    @Override
    public void getView(ViewGroup container) {
        skin = skinFactory.createSkin(2);
        LayoutInflater inPuter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inPuter.inflate(R.layout.home_newslive_flipper_layout, container);
        flipper = (ViewFlipper) view.findViewById(R.id.vf_home_news_live);
        // The title and icon use the same handler as the rows.
        view.findViewById(R.id.tv_news_live_title).setOnClickListener(itemClickListener);
        view.findViewById(R.id.iv_news_live).setOnClickListener(itemClickListener);
        // For app type tzyjhyqh the icon is swapped and the marquee text view is made visible and
        // clickable.
        if ("tzyjhyqh".equals(Tool.getAppType())) {
            ((ImageView) view.findViewById(R.id.iv_news_live)).setImageResource(R.drawable.start_kaihu);
            view.findViewById(R.id.marqueetv_news_live).setVisibility(View.VISIBLE);
            view.findViewById(R.id.marqueetv_news_live).setOnClickListener(itemClickListener);
        }
        // Flipping starts before any rows exist; rows added later by the network callbacks are
        // rotated as they arrive.
        flipper.startFlipping();
    }

    @Override
    public void onResume() {
        refreshIfEnabled();
    }

    @Override
    public void refresh() {
        refreshIfEnabled();
    }

    /**
     * Holds an id and title for one row and is stored as that row's view tag; Serializable lets it
     * be passed in an Intent extra.
     */
    static class MarqueeData implements Serializable {

        private String id;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public MarqueeData() {
        }

        public MarqueeData(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /** "HH:mm" of a news time given in milliseconds or as "yyyy-MM-dd HH:mm:ss"; other text as it is. */
    static String timeLabel(String createTime) {
        // A null time gives an empty label.
        if (createTime == null) {
            return "";
        }
        // Digits only are treated as epoch milliseconds and formatted in the device's default time
        // zone. A digit string too large for a long makes parseLong throw NumberFormatException.
        if (createTime.matches("\\d+")) {
            return new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(Long.parseLong(createTime)));
        }
        int space = createTime.indexOf(' ');
        // Needs at least five characters after the first space, and those five are returned.
        // Example: "x 12:3" has its space at 1 and length 6, less than 7, so the text is returned
        // unchanged.
        if (space >= 0 && createTime.length() >= space + 6) {
            return createTime.substring(space + 1, space + 6);
        }
        return createTime;
    }
}
