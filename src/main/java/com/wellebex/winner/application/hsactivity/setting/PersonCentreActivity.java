/*
 * Hosts the bundled personal-centre HTML page in a WebView and routes the page's link clicks to
 * native screens. onWellebexCreate enables JavaScript, DOM storage and an app cache in the app
 * cache directory. It registers a bridge object under the name PhoneNum, records the instance in a
 * static field and loads the page. onResume loads the page again each time the screen comes back.
 * shouldOverrideUrlLoading intercepts every navigation and forwards matching URLs to other
 * activities.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;

public class PersonCentreActivity extends AbstractActivity {
    private WebView webView;
    /**
     * Points at the most recently created instance. It is assigned in onWellebexCreate.
     */
    public static PersonCentreActivity instance = null;

    @Override
    public CharSequence getCustomeTitle() {
        return getPageTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_palm_hall);
        webView = (WebView) findViewById(R.id.palm_hall);
        webView.getSettings().setJavaScriptEnabled(true);

        //获取缓存路径
        String cache_path = getApplicationContext()
                .getCacheDir().getAbsolutePath();
        //设置  应用缓存内容的路径
        webView.getSettings().setAppCachePath(cache_path);
        //设置  允许访问文件
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //创建一个WebChromeClient
        MyWebChromeClient webChromeClient = new MyWebChromeClient();
        // The WebChromeClient set on the view is a plain one. MyWebChromeClient serves only as the
        // JavaScript bridge object, so page script calls PhoneNum.getPhone().
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(webChromeClient, "PhoneNum");
        instance = this;
        String url = "file:///android_asset/www/hyqh/personalcentre/personalCenter.html";
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HsLog.error("用户点击了", url);
                if (null != url) {
                    if (url.indexOf("personalInformation") != -1) {//个人资料
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "个人资料");
                        ForwardUtils.toActivity(PersonCentreActivity.this, "1-20-1-3", intent);
                    }
                    if (url.indexOf("Feedback") != -1) {//意见反馈
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "意见反馈");
                        ForwardUtils.toActivity(PersonCentreActivity.this, "1-20-1-6", intent);
                    }
                    if (url.indexOf("integrationCenter") != -1) {//积分中心
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "积分中心");
                        ForwardUtils.toActivity(PersonCentreActivity.this, "1-20-1-1", intent);
                    }
                    if (url.indexOf("inviteFriends") != -1) {//邀请好友
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "邀请好友");
                        ForwardUtils.toActivity(PersonCentreActivity.this, "1-90", intent);
                    }
                    if (url.indexOf("passwordSetting") != -1) {//密码设置
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "密码设置");
                        ForwardUtils.toActivity(PersonCentreActivity.this, "1-90", intent);
                    }
                    if (url.indexOf("systemSettings") != -1) {//系统设置
                        Intent intent = new Intent();
                        intent.setClass(PersonCentreActivity.this,UserSetActivity.class);
                        startActivity(intent);
                        // Unlike the other branches, this one opens UserSetActivity directly and
                        // finishes this screen, so going back does not return here.
                        finish();
                    }
                    if (url.indexOf("about") != -1) {//关于
                        ForwardUtils.toActivityById(PersonCentreActivity.this, "1-20-4");
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void createTitleView() {
        super.createTitleView();
        ImageButton search_Btn = getSearchBtn();
        search_Btn.setVisibility(View.GONE);
    }

    public String getPageTitle() {
        return "个人中心";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses webView, which onWellebexCreate assigns, so that method must run before onResume.
        // Reloading on resume brings the page up to date after the user returns from a forwarded
        // screen.
        String url = "file:///android_asset/www/hyqh/personalcentre/personalCenter.html";
        webView.loadUrl(url);
    }

    /**
     * Static, so it holds no reference to the activity. It reads the phone number from the
     * app-wide runtime config instead.
     */
    static class MyWebChromeClient extends WebChromeClient {
        /**
         * Only methods with this annotation can be called from the page's JavaScript.
         */
        @JavascriptInterface
        public String getPhone() {
            // Returns whatever the runtime config holds under user_telephone.
            return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
        }

    }



}
