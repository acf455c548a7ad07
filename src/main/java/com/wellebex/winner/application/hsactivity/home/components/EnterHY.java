/*
 * A tabbed page of five WebViews shown in a ViewPager under a scrolling title bar. init builds the
 * WebViews and titles, then links them both ways: tapping a title moves the pager, and swiping
 * moves the indicator and scrolls the bar. Both paths record the current index in the bundle when
 * one exists. Page 0 drives a HelpEnterHY helper, which is refreshed when the page is selected and
 * stopped when it is left. Link clicks in any page go to other screens, and local asset pages get
 * a JavaScript bridge for the phone number and a shared static news id.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.main.view.QHZhengquanView;
import com.wellebex.winner.application.widget.QuoteMinTitleHscollw;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;
import java.util.List;

/*
 * 以标签页形式展示多个网页的信息页面
 */
@SuppressLint("NewApi")
public class EnterHY extends BaseView {

    private List<View> pageViews;

    private WebView webView;

    /**
     * Static, so it is shared by every instance; pages set it through saveNewsid, and onDestory
     * clears it.
     */
    private static String newsId = null;

    private String[] urls = {
            "file:///android_asset/www/hyqh/information/introduce.html",
            "file:///android_asset/www/hyqh/information/trendsSize.html",
            "file:///android_asset/www/hyqh/information/branch.html",
            "http://www.company.example/main/about/cpyc/index.shtml",
            "http://www.company.example/main/a/20160422/29868.shtml"};

    public EnterHY(Context context, String viewId, Bundle bunlde) {
        super(context, viewId, bunlde);
        init();
    }

    ViewPager viewPager;

    private List<QHZhengquanView> qhViews = new ArrayList<QHZhengquanView>();

    QuoteMinTitleHscollw titleBar;

    List<String> titles;

    @Override
    public void init() {
        // Sets the expanded flag that onPause checks to decide whether to rebuild.
        TopManager.getInstance().setExpanded(true);
        rootView = (LinearLayout) inflater.inflate(
                R.layout.quote_main_activity, null);
        viewPager = (ViewPager) findViewById(R.id.hs_view_page);
        titleBar = (QuoteMinTitleHscollw) findViewById(R.id.quote_main_title);
        pageViews = new ArrayList<View>();
        titles = new ArrayList<String>();
        titles.add("公司介绍");
        // pageViews must be filled before the adapter is set below, so getCount already sees all
        // five pages.
        initWebViews();
        // 公司介绍
        helper = new HelpEnterHY(context);
        helper.setLoad(true);
        Bundle bundle = new Bundle();
        qhViews.add(new QHZhengquanView(context, "", bundle));
        bundle.putString("index", "0");
        // 公司动态
        titles.add("公司动态");
        helper = new HelpEnterHY(context);
        helper.setLoad(true);
        qhViews.add(new QHZhengquanView(context, "", bundle));
        bundle.putString("index", "0");
        // 营业网点
        titles.add("营业网点");
        bundle.putString("index", "0");
        // 诚聘英才
        titles.add("诚聘英才");
        bundle.putString("index", "0");
        // 从业人员
        titles.add("从业人员");
        bundle.putString("index", "0");

        // With more than three titles the bar is fixed at five columns; here five titles give five
        // columns, while three or fewer would each take a column.
        if (titles.size() > 3) {
            titleBar.setColumnCount(5);
        } else {
            titleBar.setColumnCount(titles.size());
        }
        titleBar.setTitles(titles);
        titleBar.initViews();
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setOnPageChangeListener(pageChangeListener);
        titleBar.setTitleClickListener(new QuoteMinTitleHscollw.onTitleClickListener() {

            @Override
            public void onTitleClick(int title) {
                // The title index is used directly as the page position, so titles and pageViews
                // must stay in the same order.
                viewPager.setCurrentItem(title);
                if (EnterHY.this.bundle != null) {
                    EnterHY.this.bundle.putInt("index", title);
                }
            }
        });


    }

    /**
     * The listener uses whatever HelpEnterHY the helper field holds when the event fires; after
     * init that is the last one created.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // 选中第一个页面时刷新
            if (position == 0) {
                // The isLoad flag ensures refresh and stopPush run once per move onto or off page
                // 0, not on every selection.
                if (!helper.isLoad()) {
                    helper.refresh();
                    helper.setLoad(true);
                }
            } else {
                if (helper.isLoad()) {
                    helper.stopPush();
                    helper.setLoad(false);
                }
            }
            // Scrolls the bar one fifth of the screen width per page, e.g. on a 1080px screen page
            // 2 gives 216 × 2 = 432px; the last page keeps the previous scroll.
            if (position != titles.size() - 1) {
                int width = ((Activity) context).getWindowManager()
                        .getDefaultDisplay().getWidth() / 5;
                titleBar.scrollTo(width * position, titleBar.getScrollY());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset runs from 0 to 1 toward the next page, so the indicator follows the
            // finger.
            titleBar.setIndicatorPosition(position, positionOffset);
            if (bundle != null) {
                bundle.putInt("index", position);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    HelpEnterHY helper;

    @Override
    protected void initViews() {
    }

    @Override
    public void onPause() {

        // After construction the flag is true, so the first pause re-runs init and then clears it;
        // later pauses skip the rebuild until the flag is set again.
        if (TopManager.getInstance().isExpanded()) {
            this.init();
            TopManager.getInstance().setExpanded(false);
        }
    }

    @Override
    public void onResume() {
        // Refreshes the helper on every resume, whatever page is showing.
        helper.refresh();
        viewPager.requestLayout();
        BottomManager.getInstance().hideBar();
        TopManager.getInstance().showSearchButton();
    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the WebView itself, so identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            HsLog.error("我执行了", position + "我消失了");
            // Removes the view without destroying it; instantiateItem re-adds the same WebView, so
            // a page keeps its loaded content.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            HsLog.error("我执行了", position + "我看见了");
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

    }

    @SuppressLint("NewApi")
    private void initWebViews() {
        // The bound of 5 ties this loop to the length of urls and to the five titles added in
        // init.
        for (int i = 0; i < 5; i++) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
                webView.getSettings().setLoadWithOverviewMode(true);
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                webView.getSettings().setBuiltInZoomControls(true);
            }
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                webView.getSettings().setDisplayZoomControls(false);
            }

            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // Only asset pages can call PhoneNum.getPhone() and PhoneNum.saveNewsid(...) from
            // their scripts.
            if (urls[i].startsWith("file:///android_asset/")) {
                webView.addJavascriptInterface(new MyWebChromeClient(), "PhoneNum");
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true for every URL stops the WebView from loading any link itself.
                    // URLs containing "newContent" open a screen titled "公司动态", and all others
                    // open one titled "诚聘英才". The target ids are passed to ForwardUtils unchanged.
                    if (url != null) {
                        if (url.indexOf("newContent") != -1) {
                            Intent intent = new Intent();
                            intent.putExtra("key_url", url);
                            intent.putExtra("activity_title_key", "公司动态");
                            ForwardUtils.toActivity(context, "2-35-1", intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("key_url", url);
                            intent.putExtra("activity_title_key", "诚聘英才");
                            ForwardUtils.toActivity(context, "1-90", intent);
                        }

                    }
                    return true;
                }
            });

            webView.loadUrl(urls[i]);
            // Pages are added in the same order as urls and titles.
            pageViews.add(webView);
            HsLog.error("我给你的电话号码是", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone"));
        }
    }

    @Override
    public void onDestory() {
        // Clears the shared news id so a later instance does not see a stale value.
        EnterHY.setNewsId(null);
    }

    static class MyWebChromeClient extends WebChromeClient {
        @JavascriptInterface
        public String getPhone() {
            // Returns the "user_telephone" runtime config value to the calling page.
            return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
        }

        @JavascriptInterface
        public void saveNewsid(String str) {
            // Stores the id in the static field, so it is visible through getNewsId until
            // onDestory or another call replaces it.
            EnterHY.setNewsId(str);
        }
    }

    public static void setNewsId(String newsId) {
        EnterHY.newsId = newsId;
    }

    public static String getNewsId() {
        return newsId;
    }
}
