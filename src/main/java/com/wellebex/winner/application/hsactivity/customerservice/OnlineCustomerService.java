/*
 * Runs a question-and-answer chat screen. It can also show a web page instead: if the caller
 * passes key_url, that page opens in a WebView and the chat is not built. When the user sends a
 * message, it is added to the list and posted as a keyword. The JSON reply is turned into a single
 * answer, an empty reply, or a list of options. For an option list, the matching answers are kept
 * in answers, under the position of the option message. A tap on an option adds that option's
 * stored answer as an agent message.
 */
package com.wellebex.winner.application.hsactivity.customerservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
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

/**
 * 在线客服/问答("2-37"/"1-38")：按关键字查询问答库；多条答案时列出问题供选择。
 */
public class OnlineCustomerService extends AbstractActivity {

    /**
     * Shared with the adapter; every change goes through addMessage, which notifies the adapter
     * and scrolls to the end.
     */
    private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    /** 每条带选项的消息对应的答案(与选项同序) */
    private final Map<Integer, List<String>> answers = new HashMap<Integer, List<String>>();
    private ChatAdapter adapter;
    private ListView listView;
    /**
     * Like listView and adapter, this stays null when the page opens in web mode.
     */
    private EditText input;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("key_url");
        // Web mode returns here, so nothing below, including the adapter, is set up.
        if (!TextUtils.isEmpty(url)) {
            // 问答平台页面(question_url)由调用方给出时直接打开
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
            setContentView(webView);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setDivider(null);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setHint("请输入您的问题");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        bar.addView(send);
        layout.addView(bar);
        setContentView(layout);

        // The tag is split on "#". The second part is the key into answers, and the first part is
        // the index within that list. So "1#4" gives the second stored answer of the message at
        // position 4.
        adapter = new ChatAdapter(getLayoutInflater(), null, messages, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] tag = String.valueOf(v.getTag()).split("#");
                List<String> list = answers.get(Integer.valueOf(tag[1]));
                addMessage(ChatAdapter.TYPE_LEFT, list.get(Integer.parseInt(tag[0])));
            }
        });
        listView.setAdapter(adapter);
        // This must come after setAdapter, because addMessage notifies the adapter and scrolls the
        // list.
        addMessage(ChatAdapter.TYPE_LEFT, "您好，请问有什么可以帮您？");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = input.getText().toString().trim();
                if (keyword.length() == 0) {
                    return;
                }
                // The field is cleared before the query, so the reply cannot race a second send of
                // the same text.
                input.setText("");
                addMessage(ChatAdapter.TYPE_RIGHT, keyword);
                query(keyword);
            }
        });
    }

    private ChatMessage addMessage(int type, String text) {
        // The sender type sets both the icon and the name. Left is the agent, and any other type
        // is the user.
        ChatMessage message = new ChatMessage(type == ChatAdapter.TYPE_LEFT ? R.drawable.menu_selector_customservice
                : android.R.drawable.ic_menu_myplaces, "", text, type == ChatAdapter.TYPE_LEFT ? "客服" : "我",
                System.currentTimeMillis());
        message.setViewType(type);
        messages.add(message);
        adapter.notifyDataSetChanged();
        // Scrolls to the message just added, so the newest reply is in view.
        listView.setSelection(messages.size() - 1);
        return message;
    }

    /** 问答库返回 [{title, content}...] */
    private void query(String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        // OkHttp calls back on a worker thread. Both paths therefore go through showAnswers, which
        // switches to the UI thread.
        OkHttpUtils.post(ServerAddr.onlineCustomeSerVier, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showAnswers(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stays null when the body is not a JSON array. That case is then handled exactly
                // like a network failure.
                JSONArray array = null;
                try {
                    array = JSONArray.parseArray(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                response.close();
                showAnswers(array);
            }
        });
    }

    private void showAnswers(final JSONArray array) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No results, either from a failure or an empty array, still add an agent message,
                // with null text.
                if (array == null || array.size() == 0) {
                    addMessage(ChatAdapter.TYPE_LEFT, null);
                } else if (array.size() == 1) {
                    addMessage(ChatAdapter.TYPE_LEFT, array.getJSONObject(0).getString("content"));
                } else {
                    List<String> options = new ArrayList<String>();
                    List<String> contents = new ArrayList<String>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        options.add(item.toJSONString());
                        contents.add(item.getString("content"));
                    }
                    // The key is the index the option message is about to get. With 5 messages,
                    // the answers go under 5, and the message becomes item 5.
                    answers.put(messages.size(), contents);
                    addMessage(ChatAdapter.TYPE_LEFT, "您是否想问：").setOptions(options, true);
                    // setOptions runs after addMessage has already notified, so the list is
                    // refreshed again to show the options.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public CharSequence getCustomeTitle() {
        String title = getIntent().getStringExtra("activity_title_key");
        // An empty or missing title extra falls back to the default title.
        return TextUtils.isEmpty(title) ? "在线客服" : title;
    }
}
