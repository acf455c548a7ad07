/*
 * Shows two bundled HTML pages in a swipeable pager, with a title bar above it that tracks the
 * pager. initViews creates the WebViews first, which fills pageViews, then builds the title list
 * and only then attaches the adapter. Because the adapter and the title bar both index pageViews
 * and titles by the same position, the two lists must keep the same length and order. Selecting a
 * page toggles the load flag of helpEnter and scrolls the title bar. Swiping moves the title
 * indicator and writes the current index into pageArgs whenever pageArgs is set.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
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

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.quote.main.view.QHZhengquanView;
import com.wellebex.winner.application.widget.QuoteMinTitleHscollw;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;
import java.util.List;

public class OptionWorldActivity extends AbstractActivity {

    ViewPager viewPager;
    List<String> titles;
    /**
     * Holds one WebView per entry of pageUrls, in the same order; the adapter never creates views,
     * it only attaches and detaches these cached ones.
     */
    private List<View> pageViews;

    protected Bundle pageArgs;
    QuoteMinTitleHscollw titleBar;

    private String[] titleNames = {"期权入门", "投资策略"};
    /**
     * Pages are loaded from the app's assets, and entry i becomes pager page i.
     */
    private String[] pageUrls = {"file:///android_asset/www/hyqh/information/shareOptionsrumen.html",
            "file:///android_asset/www/hyqh/information/shareOptionscelue.html"};

    private List<QHZhengquanView> quoteViews = new ArrayList<QHZhengquanView>();
    /**
     * Only the HelpEnterHY created last in initViews stays referenced here, and onPageSelected
     * reads and flips its load flag.
     */
    HelpEnterHY helpEnter;

    /**
     * Reassigned on every pass of the loop in initWebViews, so afterwards it refers to the WebView
     * of the second page.
     */
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onWellebexCreate(Bundle bundle) {
        // The layout must supply hs_view_page and quote_main_title before initViews looks them up.
        setContentView(R.layout.quote_main_activity);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.hs_view_page);
        titleBar = (QuoteMinTitleHscollw) findViewById(R.id.quote_main_title);
        pageViews = new ArrayList<View>();
        titles = new ArrayList<String>();
        titles.add("期权入门");
        // Must run after pageViews is created, because it appends to that list.
        initWebViews();


        helpEnter = new HelpEnterHY(this);
        helpEnter.setLoad(true);
        Bundle bundle = new Bundle();
        // The same Bundle instance is passed to both QHZhengquanView constructors, and the index
        // key is put into it between the two calls.
        quoteViews.add(new QHZhengquanView(this, "", bundle));
        bundle.putString("index", "0");
        titles.add("投资策略");


        helpEnter = new HelpEnterHY(this);
        helpEnter.setLoad(true);
        quoteViews.add(new QHZhengquanView(this, "", bundle));


        // With the two titles added above this picks 2; the other branch only applies when titles
        // holds one or no entries.
        if (titles.size() > 1) {
            titleBar.setColumnCount(2);
        } else {
            titleBar.setColumnCount(titles.size());
        }
        // The title bar builds its views only after its titles and column count have been set.
        titleBar.setTitles(titles);
        titleBar.initViews();

        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setOnPageChangeListener(pageChangeListener);
        titleBar.setTitleClickListener(new QuoteMinTitleHscollw.onTitleClickListener() {

            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
                // pageArgs is written only when it is non-null, and nothing in this class assigns
                // it.
                if (pageArgs != null)
                    pageArgs.putInt("index", index);
            }
        });


    }


    @SuppressLint("NewApi")
    private void initWebViews() {

        // Runs once per entry of pageUrls; the bound 2 matches the two URLs and the two titles.
        for (int i = 0; i < 2; i++) {
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);

            webView.getSettings().setDomStorageEnabled(true);
            String cacheDirPath = WinnerApplication.getAppContext().getCacheDir().getAbsolutePath();

            webView.getSettings().setAppCachePath(cacheDirPath);

            webView.getSettings().setAllowFileAccess(true);

            webView.getSettings().setAppCacheEnabled(true);

            webView.getSettings().setUseWideViewPort(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                webView.getSettings().setLoadWithOverviewMode(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                webView.getSettings().setBuiltInZoomControls(true);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                webView.getSettings().setDisplayZoomControls(false);
            }
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            webView.setWebChromeClient(new WebChromeClient());

            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


            webView.getSettings().setAllowFileAccess(true);  //设置可以访问文件
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);

            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            //设置让html网页根据视窗来调整缩放适应
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);

            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // Registers an object from OptionWorld so page script can reach it under the name
            // PhoneNum.
            webView.addJavascriptInterface(new OptionWorld.MyWebChromeClient(), "PhoneNum");

            // Returning true for every URL consumes all link navigation, so each WebView stays on
            // the asset page it first loaded.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }

            });
            webView.loadUrl(pageUrls[i]);
            pageViews.add(webView);
        }
    }

    /**
     * Serves the prebuilt views from pageViews, and the page count equals the size of that list.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // This works because instantiateItem returns the view itself as the page key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            HsLog.error("我执行了", position + "我消失了");
            // Only detaches the cached view, so swiping back reattaches the same WebView with its
            // page already loaded.
            container.removeView(pageViews.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The view is added to the pager and also returned as the key that isViewFromObject
            // compares.
            HsLog.error("我执行了", position + "我看见了");
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);

        }
    }


    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int page) {
            // On page 0, refresh runs only if the flag is false, and then the flag is set; on any
            // other page, stopPush runs only if the flag is true. Repeated selections therefore
            // never repeat either call.
            if (page == 0) {
                if (!helpEnter.isLoad()) {
                    helpEnter.refresh();
                    helpEnter.setLoad(true);
                }
            } else {
                if (helpEnter.isLoad()) {
                    helpEnter.stopPush();
                    helpEnter.setLoad(false);
                }
            }

            // Scrolls the title bar by half the screen width per page; the last page is skipped.
            // With two titles only page 0 scrolls, for example to x = 0 * 540 = 0 on a display
            // 1080 px wide.
            if (page != titles.size() - 1) {
                int width = getWindowManager().getDefaultDisplay().getWidth() / 2;
                titleBar.scrollTo(page * width, titleBar.getScrollY());
            }
        }

        @Override
        public void onPageScrolled(int page, float offset, int offsetPixels) {
            // offset is the fraction of the way from page toward the next page, so the indicator
            // slides smoothly during a swipe.
            titleBar.setIndicatorPosition(page, offset);
            // Updated on every scroll frame, so the stored index follows the leftmost visible page
            // even in the middle of a swipe.
            if (pageArgs != null)
                pageArgs.putInt("index", page);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    static class MyWebChromeClient extends WebChromeClient {
        @JavascriptInterface
        public String getPhone() {
            return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
        }
    }
}
