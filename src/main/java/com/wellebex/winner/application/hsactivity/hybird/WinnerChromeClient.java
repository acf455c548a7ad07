/*
 * Copies each title a loaded page reports into an optional TextView. Until setTitleView is called,
 * titles are received but not shown.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

public class WinnerChromeClient extends WebChromeClient {

    private TextView titleView;

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

}
