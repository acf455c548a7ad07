/*
 * Each time the view resumes, fetches the latest message of each type for this push user and
 * rebuilds lastMsgList from the JSON array in the reply. The request goes through OkHttpUtils, so
 * onResponse runs on the callback thread. Clearing and filling lastMsgList therefore happen there,
 * not on the thread that created listReadyHandler. After a full parse, message 0 goes to
 * listReadyHandler, whose cases take no action before the base Handler handling. Failed requests
 * are ignored and leave the list as it was.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MessageCenterView extends BaseView {
    /**
     * Filled by loadLastMessages with one entry per element of the reply array, in reply order.
     */
    List<MessageCerterqueryLastMsgDate> lastMsgList = new ArrayList<MessageCerterqueryLastMsgDate>();

    Bitmap icon1 = null;
    Bitmap icon2 = null;
    Bitmap icon3 = null;

    private TextView titleView, subtitleView;
    private ImageView firstIcon, secondIcon, thirdIcon;

    private LinearLayout firstRow, secondRow, thirdRow;
    private TextView firstTitle, firstContent, secondTitle, secondContent, thirdTitle, thirdContent;
    private TextView firstDate, secondDate, thirdDate, unreadBadge;
    int firstCount, secondCount, thirdCount;
    private int unreadState = 0;

    /**
     * Stores the context and then calls init(), which does nothing in this class.
     */
    public MessageCenterView(Context context, String string, Bundle bundle) {
        super(context, string, bundle);
        this.context = context;
        this.init();
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this view.
     */
    Handler listReadyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    break;

                default:
                    break;

            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void init() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a fresh query on each resume, so the list reflects the server state at that moment.
        loadLastMessages(); // 查询最新消息
    }

    private void loadLastMessages() {
        String urlString = ServerAddr.server + "/msg/last/query";
        // The only parameter, push_user_id, is read from the runtime config key client_id2.
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("push_user_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        OkHttpUtils.post(urlString, params, new Callback() {
            // Network failures are ignored: lastMsgList keeps its old entries and no message is
            // sent.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                lastMsgList.clear();
                // A non-success reply leaves the list empty and sends no message to listReadyHandler.
                if (response.isSuccessful()) {

                    String result = response.body().string();

                    JSONArray jsonArray;
                    try {
                        // Each array element must be a JSON object. Its seven string fields map
                        // onto the MessageCerterqueryLastMsgDate constructor, with msgtypename
                        // becoming msg_type_name. Absent keys give null fields.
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
                            lastMsgList.add(lastMessage);
                            HsLog.info("消息中心", "获取到消息" + lastMsgList.size());

                        }
                        // Sent only after the whole array is parsed. A JSONException stops the
                        // loop and skips this message, and the entries added so far stay in the
                        // list.
                        listReadyHandler.sendEmptyMessage(0);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Releases the response. It also runs after a JSONException, because that
                // exception is caught above.
                response.close();
            }
        });

    }

}
