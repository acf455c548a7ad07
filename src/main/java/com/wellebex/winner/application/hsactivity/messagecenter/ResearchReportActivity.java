/*
 * Lists one message-center type fetched over HTTP or, without a type, forwards straight to the
 * research report page. On the list path, onWellebexCreate builds a ListView over the messages
 * list and onResume fills it through loadMessages. A tap opens the content page "2-22-3" with the
 * message fields as extras.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * "2-22-2"：消息中心某类消息(center_type_key)的列表，未读加粗，点击看内容("2-22-3")；
 * 不带消息类型打开时是研究报告网页(参数 research_report_url)。
 */
public class ResearchReportActivity extends AbstractActivity {

    /**
     * The adapter's backing list. It is changed only by the runnable that loadMessages posts to
     * the UI thread.
     */
    private final List<JSONObject> messages = new ArrayList<JSONObject>();
    private ArrayAdapter<JSONObject> adapter;
    /**
     * Null means this activity only forwarded to the web page, and onResume then skips loading.
     */
    private String msgType;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        msgType = getIntent().getStringExtra("center_type_key");
        if (msgType == null) {
            Intent intent = new Intent();
            intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("research_report_url"));
            intent.putExtra("activity_title_key", "研究报告");
            // finish and return end this activity, so no list is built behind the forwarded page.
            ForwardUtils.toActivity(this, "1-90", intent);
            finish();
            return;
        }
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<JSONObject>(this, android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the two-line row and puts the item's toString
                // into text1, which the next lines overwrite with the title.
                View view = super.getView(position, convertView, parent);
                JSONObject message = getItem(position);
                TextView title = (TextView) view.findViewById(android.R.id.text1);
                title.setText(message.getString("push_msg_title"));
                // An is_read of "1" keeps normal weight; any other value, a missing one included,
                // is shown bold.
                title.setTypeface(null, "1".equals(message.getString("is_read")) ? Typeface.NORMAL : Typeface.BOLD);
                ((TextView) view.findViewById(android.R.id.text2)).setText(message.getString("create_date") + " " + message.getString("create_time"));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the same list the adapter shows, since this ListView
                // has no header rows.
                JSONObject message = messages.get(position);
                Intent intent = new Intent();
                intent.putExtra("msg_id", message.getString("msg_id"));
                intent.putExtra("title", message.getString("push_msg_title"));
                intent.putExtra("digest", message.getString("push_msg_content"));
                intent.putExtra("link", message.getString("link"));
                ForwardUtils.toActivity(ResearchReportActivity.this, "2-22-3", intent);
            }
        });
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not only once, refreshes the list each time the user comes back
        // from a message.
        if (msgType != null) {
            loadMessages();
        }
    }

    /** 本类消息，新的在前：[{msg_id, push_msg_title, push_msg_content, link, create_date, create_time, is_read}]；列出即算已读 */
    private void loadMessages() {
        Map<String, String> params = new HashMap<String, String>(3);
        // The user id sent is the runtime config value client_id2.
        params.put("push_user_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        params.put("msg_type", msgType);
        OkHttpUtils.post(ServerAddr.server + "/msg/query", params, new Callback() {
            // A failed request leaves the rows already shown as they are.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the callback thread. A non-success status gives
                // null, which the UI step turns into an empty list.
                final JSONArray array = response.isSuccessful() ? JSONArray.parseArray(response.body().string()) : null;
                response.close();
                // Moving to the UI thread before touching messages and the adapter keeps list
                // changes and notifyDataSetChanged on the same thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first replaces the old rows instead of appending to them: 5
                        // rows shown and 3 returned leaves 3.
                        messages.clear();
                        for (int i = 0; array != null && i < array.size(); i++) {
                            messages.add(array.getJSONObject(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public CharSequence getCustomeTitle() {
        // Falls back to the fixed research-report caption when there is no title extra.
        String title = getIntent().getStringExtra("title");
        return title == null ? "研究报告" : title;
    }
}
