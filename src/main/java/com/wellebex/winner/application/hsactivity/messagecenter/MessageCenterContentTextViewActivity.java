package com.wellebex.winner.application.hsactivity.messagecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 消息内容("2-22-3")：推送消息的标题、摘要；带链接的消息在页内打开链接；打开即标为已读。
 */
public class MessageCenterContentTextViewActivity extends AbstractActivity {

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);
        TextView title = new TextView(this);
        title.setTextSize(17);
        title.setText(getIntent().getStringExtra("title"));
        layout.addView(title);
        TextView digest = new TextView(this);
        digest.setPadding(0, 16, 0, 16);
        digest.setText(getIntent().getStringExtra("digest"));
        layout.addView(digest);
        String link = getIntent().getStringExtra("link");
        if (!TextUtils.isEmpty(link)) {
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            webView.loadUrl(link);
        }
        setContentView(layout);
        markRead(getIntent().getStringExtra("msg_id"));
    }

    /** 告诉消息服务本条已读(消息列表与未读数随之更新) */
    private void markRead(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("push_user_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        params.put("push_msg_id", msgId);
        OkHttpUtils.post(ServerAddr.server + "/msg/read/set", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "消息内容";
    }
}
