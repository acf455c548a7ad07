/*
 * Hosts a bundled HTML personal-data page in a WebView and lets the page call native code.
 * onWellebexCreate turns on JavaScript, DOM storage, app caching and file access, loads the asset
 * page and registers a bridge object under the name PhoneNum. Through that bridge the page reads
 * the stored telephone number and can close the activity. The title bar shows a save button in
 * place of the search and points buttons, and savehtml passes the save step to the page's own
 * infoSf function.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

public class PerfectIdentityActivity extends AbstractActivity {
    private WebView webView;


    @Override
    public CharSequence getCustomeTitle() {
        return getPersonalTitle();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onWellebexCreate(Bundle bundle) {
        setContentView(R.layout.activity_palm_hall);
        webView = (WebView) findViewById(R.id.palm_hall);
        webView.getSettings().setJavaScriptEnabled(true);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Without a WebChromeClient, JavaScript dialogs such as alert from the page would not be
        // shown.
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl("file:///android_asset/www/hyqh/personalcentre/personalData.html");
        webView.addJavascriptInterface(new MyWebChromeClient(), "PhoneNum");

    }

    @Override
    protected void createTitleView() {
        super.createTitleView();
        getSearchBtn().setVisibility(View.GONE);
        getQueryIntegral().setVisibility(View.GONE);
        getSaveHtml().setVisibility(View.VISIBLE);
    }

    public String getPersonalTitle() {
        return "个人资料";

    }

    @Override
    public void savehtml() {
        // A javascript: URL runs the call inside the currently loaded page instead of navigating
        // away from it.
        webView.loadUrl("javascript:infoSf()");

    }

    final class MyWebChromeClient extends WebChromeClient {
        /**
         * On newer Android versions the page can call only methods marked with
         * JavascriptInterface. This one returns the runtime config value stored under
         * user_telephone.
         */
        @JavascriptInterface
        public String getPhone() {
            return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
        }

        @JavascriptInterface
        public void jumpC() {//关闭个人资料页面
            PerfectIdentityActivity.this.finish();
        }
    }
}
