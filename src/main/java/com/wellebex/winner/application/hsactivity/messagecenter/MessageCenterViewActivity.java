/*
 * An activity that lists, one row per message type, the latest message and unread count fetched
 * from the server on each resume. loadLastMessages parses the reply into a local list on the
 * OkHttp callback thread and then posts to handler. On the main thread, handler swaps those rows
 * into lastMsgList and handles message 1. Message 1 attaches a new MessageListAdapter and starts
 * one thread per row to download that row's image. Each downloaded bitmap is posted back to
 * handler and set on the matching visible child view through MessageListAdapter.setItemImage.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.setting.NewPersonCentreActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MessageCenterViewActivity extends AbstractActivity {

    static Map<String, Bitmap> bitmapCache = new HashMap<>();
    protected ViewGroup contentLayout;
    MessageListAdapter adapter;
    ListView messageTypeListView;
    /**
     * The same list object is handed to each new MessageListAdapter. Its contents are replaced in
     * place and the field is never reassigned.
     */
    List<MessageCerterqueryLastMsgDate> lastMsgList = new ArrayList<MessageCerterqueryLastMsgDate>();

    /**
     * Created on the main thread as a field of the activity, so handleMessage and posted Runnables
     * run there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 builds an adapter but does not attach it to the list view.
                case 0:
                    adapter = new MessageListAdapter(lastMsgList);
                    break;
                // Runs after lastMsgList has been refilled. Each row gets its own thread, which
                // reads that row's img_url from lastMsgList and calls loadItemImage with its
                // index. The index is copied into a final local so the Runnable can use it.
                case 1:
                    adapter = new MessageListAdapter(lastMsgList);
                    messageTypeListView.setAdapter(adapter);
                    for (int i = 0; i < lastMsgList.size(); i++) {
                        final int position = i;
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                loadItemImage(lastMsgList.get(position).getImg_url(), position);

                            }
                        }).start();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.message_center_view);
        messageTypeListView = (ListView) findViewById(R.id.message_type_list);

    }

    @Override
    public void onResume() {
        super.onResume();
        // settingBtn is inherited and is shown on every resume, before the reload starts.
        settingBtn.setVisibility(View.VISIBLE);
        loadLastMessages(); // 查询最新消息
    }

    private void loadLastMessages() {
        String urlString = ServerAddr.server + "/msg/last/query";
        Map<String, String> params = new HashMap<String, String>(5);
        // The only parameter, push_user_id, is read from the runtime config key client_id2.
        params.put("push_user_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        OkHttpUtils.post(urlString, params, new Callback() {
            // Failures are ignored, so the list and the adapter keep their previous content.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The adapter holds lastMsgList, so rows are collected here and moved into it on
                // the main thread.
                final List<MessageCerterqueryLastMsgDate> loaded = new ArrayList<MessageCerterqueryLastMsgDate>();
                if (response.isSuccessful()) {

                    String result = response.body().string();

                    JSONArray jsonArray;
                    try {
                        jsonArray = JSONArray.parseArray(result);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);

                            String msg_type = object.getString("msg_type");
                            String msgtypename = object.getString("msgtypename");
                            String push_msg_title = object.getString("push_msg_title");
                            String create_date = object.getString("create_date");
                            String create_time = object.getString("create_time");
                            String unread_num = object.getString("unread_num");
                            String img_url = object.getString("img_url");

                            MessageCerterqueryLastMsgDate lastMessage = new MessageCerterqueryLastMsgDate(msg_type,
                                    msgtypename, push_msg_title, create_date, create_time, unread_num, img_url);
                            loaded.add(lastMessage);

                        }
                        // Posting moves the swap and the redraw onto the main thread. Only a fully
                        // parsed array reaches this point, so a JSONException leaves the current
                        // rows unchanged.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                lastMsgList.clear();
                                lastMsgList.addAll(loaded);
                                // dispatchMessage calls handleMessage directly inside this
                                // Runnable rather than queuing the message, so the adapter is
                                // rebuilt immediately after the list is refilled.
                                handler.dispatchMessage(handler.obtainMessage(1));
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                response.close();
            }
        });
    }

    /**
     * Downloads the image at imgUrl through OkHttpUtils.loadBitmap. Only onBitmapResponse acts,
     * and a null bitmap is dropped.
     */
    public void loadItemImage(String imgUrl, final int position) {
        OkHttpUtils.loadBitmap(imgUrl, new NewPersonCentreActivity.BitmapCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }

            @Override
            public void onBitmapResponse(Call call, final Bitmap bitmap) throws IOException {
                // 更新UI控件
                if (bitmap != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // getChildAt indexes the children currently laid out in the ListView.
                            // A null view is ignored by setItemImage.
                            View view = messageTypeListView.getChildAt(position);
                            adapter.setItemImage(view, position, bitmap);

                        }
                    });
                }
            }
        });
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "消息中心";
    }

    @Override
    protected boolean isNeedTopJiange() {
        return true;
    }

}
