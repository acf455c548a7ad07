/*
 * A standalone variant of the WebView wrapper that inflates the same layout, keeps the same URL
 * rules and positive-match cache, and switches between the WebView and the error overlay in
 * loadUrl. It installs no WebViewClient of its own. The overlay shows only when a caller passes
 * ERROR_TAG to loadUrl, and a tap anywhere on the overlay then posts a load of currentUrl. Rules
 * are built with WinnerWebView.urlRegex, so both classes accept the same URLs for the same
 * pattern.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellebex.winner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 所有webview的master,请直接继承该类
 */
public class WinnerWebViewCopy extends LinearLayout {
    private WebView webView;
    private Context context;

    //网络错误视图
    private FrameLayout errorLayout;
    public static final String ERROR_TAG = "winner_web_error";
    public static final String ERROR_URL = "file:///android_asset/web_error/404x.html";

    //规则列表
    private ArrayList<Pattern> urlPatterns = new ArrayList<Pattern>();
    //缓存url
    private HashMap<String, Boolean> urlCache = new HashMap<String, Boolean>();

    //当前url
    String currentUrl;

    public WinnerWebViewCopy(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WinnerWebViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        // FILL_PARENT is the older name for the same value as MATCH_PARENT.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        setLayoutParams(ll);

        setOrientation(LinearLayout.VERTICAL);

        View containerView = LayoutInflater.from(context).inflate(R.layout.winner_webview_layout, null);
        addView(containerView);

        this.webView = (WebView) containerView.findViewById(R.id.winner_webview);
        errorLayout = (FrameLayout) containerView.findViewById(R.id.FL_network_error);
        // The whole overlay is the retry target here, not a button inside it.
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });

        // Unlike WinnerWebView, no clients are set and built-in zoom is not switched on.
        WebSettings webSettings = webView.getSettings();
        //增加JavaScript权限
        webSettings.setJavaScriptEnabled(true);
        //增加DOM Storage权限
        webSettings.setDomStorageEnabled(true);

        //隐藏缩放控制
        webSettings.setDisplayZoomControls(false);

    }

    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    /*上述代表可以控制页面是否需要在当前页面打开*/
    public void setIsOpenNewPage(boolean bOpen) {
        if (true == bOpen) {
            webView.setTag("isOpenNewPage");
        } else {
            webView.setTag(null);
        }
    }

    public void addJavascriptInterface(Object object, String name) {
    }

    /**
     * url must not be null. retryLoad passes currentUrl here only once a page has been loaded.
     */
    public void loadUrl(String url) {


        // The error branch leaves currentUrl alone, so a retry goes back to the last real page.
        if (url.equals(ERROR_TAG)) {
            webView.loadUrl(ERROR_URL);
            errorLayout.setVisibility(View.VISIBLE);//显示第二个frame
            webView.setVisibility(View.GONE);
        } else {

            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() == View.GONE) {
                webView.setVisibility(View.VISIBLE);
            }
            // Recorded only for real URLs; the null check in retryLoad covers the time before the
            // first one.
            currentUrl = url;
            webView.loadUrl(currentUrl);
        }

    }

    /**
     * 重新加载当前页面
     */
    public void retryLoad() {
        // Posted to the UI queue so the load runs after the tap handling returns.
        post(new Runnable() {
            @Override
            public void run() {
                if (currentUrl != null) {
                    loadUrl(currentUrl);
                }
            }
        });

    }

    /**
     * 添加行情服务器正则
     */
    private void addServerPattern() {
        urlPatterns.add(Pattern.compile("^https?://203.0.113.10:9325"));
    }

    /**
     * 增加url正则
     * eg.sina.com.cn
     *
     * @param pattern    要匹配的字符串
     * @param fullDomain 是否同时匹配子域名
     */
    public void addUrlPattern(String pattern, boolean fullDomain) {
        try {
            // A null pattern throws from compareTo and is only logged.
            if (pattern.compareTo("*") == 0)
                //通配符，所有的都匹配
                urlPatterns.add(Pattern.compile(".*"));
            else {
                // http://www.sina.com.cn or www.sina.com.cn (fullDomain), http://www.sina.com.cn/dashui/browser.js...
                // or www.sina.com.cn/dashui/browser.js: urlRegex takes the pattern with or without its scheme
                urlPatterns.add(Pattern.compile(WinnerWebView.urlRegex(pattern, fullDomain)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUrlAllowed(String url) {
        // Only matches are cached, so rejected URLs are checked against every pattern again on
        // each call.
        if (this.urlCache.get(url) != null) {
            return true;
        }

        for (Pattern pattern : this.urlPatterns) {
            if (pattern.matcher(url).find()) {
                this.urlCache.put(url, true);
                return true;
            }
        }

        return false;
    }


    /*View的setTag接口*/
    public void setTagWithKey(int key, Object tag) {
        webView.setTag(key, tag);
    }

    public void reload() {
        // When the error page is showing, going through loadUrl swaps the overlay back to the
        // WebView.
        if (webView.getUrl().equals(ERROR_URL)) {
            loadUrl(currentUrl);//直接重新加载当前页面就成
        } else {
            webView.reload();
        }
    }

    public WebView getWebView() {
        return webView;
    }


}
