/*
 * Shows a web page inside a BaseView. init inflates a layout, turns on JavaScript in its WebView
 * and loads the address stored in the application's parameter config under the
 * overseas_inverstment_url key. The constructor runs init once and onPause runs it again, so each
 * pause inflates a fresh layout and reloads the page. A static helper throttles clicks across the
 * whole process.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;

public class OverseasInvestment extends BaseView {

    public OverseasInvestment(Context context, String parentActivityName, Bundle parentBundle) {
        super(context, parentActivityName, parentBundle);
        init();
    }

    private WebView webView;
    private String url;
    private boolean loaded = false;
    private boolean needRefresh = false;

    @Override
    protected void init() {
        // Each run assigns a new inflated layout to rootView, so after onPause rootView no longer
        // refers to the layout built earlier.
        rootView = (LinearLayout) inflater.inflate(R.layout.ya_webview_layout, null);
        webView = (WebView) rootView.findViewById(R.id.yawebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        String pageUrl = WinnerApplication.getInstance().getParamConfig().getValue("overseas_inverstment_url");
        webView.loadUrl(pageUrl);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onResume() {
        BottomManager.getInstance().hideBar();
        needRefresh = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        init();

    }

    public boolean hasClientId() {
        return !Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id"));

    }

    public static class Utils {
        private static long lastClickTime;

        /**
         * Returns true when less than 1000 ms have passed since the last accepted click. Only
         * accepted clicks move lastClickTime, so with clicks at 5000, 5600 and 6000 ms the second
         * is rejected and the third is accepted, because 6000 - 5000 is not under 1000. The method
         * is synchronized on the class, so concurrent callers check and update one timestamp.
         */
        public synchronized static boolean isRepeatedClick() {
            long time = System.currentTimeMillis();
            if (time - lastClickTime < 1000) {
                return true;
            } else {
                lastClickTime = time;
                return false;
            }
        }

    }

}
