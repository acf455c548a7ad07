/*
 * Embeds a WinnerWebView on the home screen by inflating news_layout_widget into the given
 * container, and reloads the page when a pull refresh calls refresh. getView must run before
 * refresh, since refresh uses the webView it sets. The lifecycle callbacks do nothing.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hybird.WinnerWebView;

public class NewsLayoutWidget extends FunctionWidget implements PullRefresh{
    private Activity hostActivity;
    private WinnerWebView webView;

    public NewsLayoutWidget(Activity activity, Handler handler) {
        super(activity, handler);
        this.hostActivity = activity;
    }

    @Override
    public void getView(ViewGroup container) {
        skin = skinFactory.createSkin(2);
        LayoutInflater inPuter = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inPuter.inflate(R.layout.news_layout_widget, container);
        webView = (WinnerWebView) view.findViewById(R.id.winner_webview);
        // The web view comes from the inflated layout, so a layout without winner_webview would
        // leave it null.
        webView.setIsOpenNewPage(true);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void refresh() {
        webView.reload();
    }

}
