/*
 * Builds the message page in code from the title, digest and link extras, and adds a web view
 * below the text only when a link is present.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 消息内容("2-22-3")：推送消息的标题、摘要；带链接的消息在页内打开链接。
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
        // A null or empty link leaves only the title and the digest on screen.
        if (!TextUtils.isEmpty(link)) {
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this web view instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            // MATCH_PARENT height lets the web view fill the space left below the digest.
            layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            webView.loadUrl(link);
        }
        setContentView(layout);
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "消息内容";
    }
}
