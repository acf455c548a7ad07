/*
 * Fills a home-screen scrolling text strip from a control-ad query. getView must run first: it
 * creates the ControlHomeMarquee and adds it to the container at 35dp high with a 5dp top margin,
 * and the response handler in onResume writes into that same field. Each onResume sends a query
 * for activity type 21 and stores the ts value the response returns. It then turns every matching
 * activity_list entry into a CenterControlData and posts the list to mHandler. A failed request, a
 * non-success response, an empty body or a parse exception leaves the marquee as it was.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import org.json.JSONArray;
import org.json.JSONObject;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MarqueeWidget extends DataInterface{
    /**
     * Set in getView. The handler post in onResume reads it, so getView has to have run before a
     * non-empty response is handled.
     */
    ControlHomeMarquee marquee;

    public MarqueeWidget(final Activity activity, final Handler handler) {
        super(activity, handler);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // 获取滚动消息数据 (activity_types = 21)
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("activity_types", "21");
        ControlToolUtils.getHomeDataFlag(HomeControlToolUtils.getMarqueeDataName());
        // ts is sent as -1 on every request, while the ts that comes back is saved under the
        // marquee data name.
        paramsMap.put("ts", "-1");
        ControlToolUtils.requestControlAdQuery(paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read into a string once here; OkHttp's string() consumes the
                    // body, so it cannot be read again.
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String ts = obj.optString("ts");
                            // The ts flag is saved before any entries are parsed, so a response
                            // with no usable activities still updates it.
                            ControlToolUtils.saveHomeDataFlag(ts,HomeControlToolUtils.getMarqueeDataName());
                            JSONArray activityArray = obj.optJSONArray("activity");
                            final List<CenterControlData> list = new ArrayList<>();
                            //1.先循环遍历最外层数组，匹配activity_type
                            if (activityArray != null && activityArray.length() > 0) {
                                for (int i = 0; i < activityArray.length(); i++) {
                                    JSONObject activityObj = (JSONObject) activityArray.opt(i);
                                    // Only entries whose activity_type is the string "21"
                                    // contribute. optString returns "" when the key is absent, so
                                    // untyped entries are skipped too.
                                    if (activityObj != null && "21".equals(activityObj.optString("activity_type"))) {
                                        JSONArray activityListArray = activityObj.optJSONArray("activity_list");

                                        if (activityListArray != null && activityListArray.length() > 0) {
                                            for (int k = 0; k < activityListArray.length(); k++) {
                                                JSONObject activityListObj = (JSONObject) activityListArray.opt(k);
                                                if (activityListObj != null) {
                                                    CenterControlData data = new CenterControlData();
                                                    data.setTitle(activityListObj.optString("title"));
                                                    // Without a content_form object the entry keeps no
                                                    // text but is still added.
                                                    JSONObject contentObj = activityListObj.optJSONObject("content_form");
                                                    if (contentObj != null) {
                                                        data.setText(contentObj.optString("content"));
                                                    }
                                                    JSONObject jumpObj = activityListObj.optJSONObject("jump_address_android");
                                                    if (jumpObj != null) {
                                                        data.setEvt(jumpObj.optString("client_jump_url"));
                                                        // With no client_jump_url, optString gives "", which
                                                        // parses to a Uri with a null scheme, so neither
                                                        // title extra is added.
                                                        Uri uri = Uri.parse(data.getEvt());
                                                        // Example: a url whose scheme is "richtext" gets
                                                        // richtext_title. Schemes "http" and "https" both
                                                        // start with "http" and get activity_title_key. Any
                                                        // other scheme gets no extra.
                                                        if("richtext".equals(uri.getScheme())){
                                                            data.addIntent("richtext_title",data.getTitle());
                                                        }else if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
                                                            data.addIntent("activity_title_key",data.getTitle());
                                                        }
                                                    }
                                                    data.setSerialNo(activityListObj.optString("serial_no"));

                                                    list.add(data);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                            // The post happens only when at least one entry was built, so an empty
                            // result keeps the previously shown list.
                            if(list!=null&&list.size()>0){
                                // View changes go through mHandler instead of being made directly
                                // in the network callback.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        marquee.setDataList(list);
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }
        });

    }


    @Override
    public void receiveData(INetworkEvent event) {

    }

    @Override
    public void getView(ViewGroup container) {
        marquee = new ControlHomeMarquee(activity);
        // Full width, 35dp high; dpToPx turns the dp values into pixels for the LayoutParams.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tool.dpToPx(35f));
        llp.topMargin=Tool.dpToPx(5f);
        marquee.setLayoutParams(llp);
        container.addView(marquee);
    }
}
