/*
 * Shows a spot-business introduction page by loading a bundled HTML asset into a
 * JavaScript-enabled WebView inside an inflated layout. init builds the view and starts the load.
 * The constructor calls init once, and onPause calls it again, which rebuilds rootView and webView
 * and reloads the page. onResume hides the bottom bar.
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

/**
 * 现货业务介绍页面
 */
public class SpotBusiness extends BaseView {


    private WebView webView;

    private String url;

    private boolean loaded = false;

    private boolean needsRefresh = false;

    public SpotBusiness(final Context context, String id, Bundle bundle) {
        super(context, id, bundle);
        init();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void init() {
        // Each call replaces rootView and webView with new instances, so any earlier references to
        // them stop being the ones on screen.
        rootView = (LinearLayout) inflater.inflate(R.layout.ya_webview_layout, null);
        webView = (WebView) rootView.findViewById(R.id.yawebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/www/hyqh/information/xianhuoyewu.html");
    }

    @Override
    public void onResume() {
        BottomManager.getInstance().hideBar();
        needsRefresh = false;
    }



    @Override
    public void onPause() {
        super.onPause();
        init();
    }

    /**
     * Returns true only when the runtime config holds a non-blank value for client_id, and false
     * otherwise.
     */
    public boolean getisBaDi(){
       if( Tool.isBlank(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id"))){
           return  false;
       }
        return true;
    }
}
