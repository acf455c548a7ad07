/*
 * Wraps an Android WebView in a vertical LinearLayout whose inflated layout puts the WebView and a
 * network-error overlay in the same spot, and shows one or the other. initView hands this wrapper
 * to a WinnerWebViewClient, so a reported load error calls loadUrl(ERROR_TAG): the WebView is
 * hidden and the overlay shown, while currentUrl is kept. The button in the overlay and reload()
 * then load currentUrl again. addUrlPattern compiles host or prefix rules that isUrlAllowed
 * checks, and HtmlObject, once registered through addJavascriptInterface, lets page script reach
 * the host's CallBack.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellebex.winner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 所有webview的master,请直接继承该类
 */
public class WinnerWebView extends LinearLayout {
    private WebView webView;
    private Context context;

    private WinnerChromeClient chromeClient;
    private WinnerWebViewClient webViewClient;

    //网络错误视图
    private FrameLayout networkErrorLayout;
    /**
     * Passing this value to loadUrl shows the error overlay instead of loading it as a URL;
     * WinnerWebViewClient sends it on load errors.
     */
    public static final String ERROR_TAG = "winner_web_error";
    /**
     * reload compares the WebView's URL with this asset page to tell that the error state is
     * showing.
     */
    public static final String ERROR_URL = "file:///android_asset/web_error/404x.html";

    //规则列表
    private ArrayList<Pattern> urlPatterns = new ArrayList<Pattern>();
    //缓存url
    private HashMap<String, Boolean> urlCache = new HashMap<String, Boolean>();

    //当前url
    String currentUrl;

    public WinnerWebView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WinnerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WinnerWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(ll);

        setOrientation(LinearLayout.VERTICAL);

        View containerView = LayoutInflater.from(context).inflate(R.layout.winner_webview_layout, null);
        addView(containerView);

        this.webView = (WebView) containerView.findViewById(R.id.winner_webview);
        networkErrorLayout = (FrameLayout) containerView.findViewById(R.id.FL_network_error);
        View refreshBt = containerView.findViewById(R.id.BT_reload);
        refreshBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });

        // The client gets this wrapper, not the raw WebView, so its error callback goes through
        // loadUrl and switches to the overlay.
        webViewClient = new WinnerWebViewClient(this.context, this);
        chromeClient = new WinnerChromeClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }

    /*这几个接口供外面设置用*/
    public WebSettings getSettings() {
        return webView.getSettings();
    }

    /**
     * Replaces the WinnerWebViewClient set in initView, so the error overlay and special-URL
     * handling stop unless the new client supplies them.
     */
    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    /*上述代表可以控制页面是否需要在当前页面打开*/
    public void setIsOpenNewPage(boolean bOpen) {
        // Writes the WebView's single plain tag, the same slot setWebViewTag writes, so whichever
        // is called last wins; keyed tags from setTagWithKey are separate.
        if (true == bOpen) {
            webView.setTag("isOpenNewPage");
        } else {
            webView.setTag(null);
        }
    }

    public void setWebViewTag(Object obj) {
        webView.setTag(obj);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        // Null is ignored, which also makes retryLoad do nothing before any page has loaded.
        if (url == null) {
            return;
        }

        //出错
        if (url.equals(ERROR_TAG)) {
            // The error page goes into the hidden WebView and currentUrl is left alone, so a retry
            // loads the last real URL rather than the error page.
            webView.loadUrl(ERROR_URL);
            networkErrorLayout.setVisibility(View.VISIBLE);//显示第二个frame
            webView.setVisibility(View.GONE);
        } else {


            if (networkErrorLayout.getVisibility() == View.VISIBLE) {
                //因为是两个frame,共用一个位置,所以需要将第二个frame隐藏起来
                networkErrorLayout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() == View.GONE) {
                webView.setVisibility(View.VISIBLE);
            }
            currentUrl = url;
            webView.loadUrl(currentUrl);
        }

    }

    /**
     * 重新加载当前页面
     */
    public void retryLoad() {
        // Posting defers the load to the view's message queue, so it runs on the UI thread after
        // the click handling returns.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(currentUrl);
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
            // A null pattern throws from compareTo and only lands in the catch, so nothing is
            // added.
            if (pattern.compareTo("*") == 0)
                //通配符，所有的都匹配
                urlPatterns.add(Pattern.compile(".*"));
            else {
                // http://www.sina.com.cn or www.sina.com.cn (fullDomain), http://www.sina.com.cn/dashui/browser.js...
                // or www.sina.com.cn/dashui/browser.js: urlRegex takes the pattern with or without its scheme
                urlPatterns.add(Pattern.compile(urlRegex(pattern, fullDomain)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String urlRegex(String pattern, boolean fullDomain) {
        String rest = pattern.replaceFirst("^https?://", "");
        String regex = "^https?://" + (fullDomain ? "([\\w-]+\\.)*" : "") + Pattern.quote(rest);
        if (rest.indexOf('/') < 0 && rest.indexOf('?') < 0 && rest.indexOf('#') < 0) {
            regex += "(?=(:\\d*)?([/?#]|$))";
        }
        return regex;
    }

    public boolean isUrlAllowed(String url) {
        // Only matches are cached, so a rejected URL is checked against every pattern again on
        // each call; patterns are only ever added, so a cached yes stays valid.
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

    public void setTagWithKey(int key, Object tag) {
        webView.setTag(key, tag);
    }

    /*刷新页面*/
    public void reload() {
        // After release the WebView is null, and before the first load it has no URL; in both
        // cases nothing happens.
        if (webView != null && webView.getUrl() != null) {
            if (webView.getUrl().equals(ERROR_URL)) {
                //如果加载过错误页面则重新加载前一次的页面url
                loadUrl(currentUrl);//直接重新加载当前页面就成
            } else {
                webView.reload();
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    //交互H5 供给他们调用的一个类
    public class HtmlObject {
        @Override
        @JavascriptInterface
        public String toString() {
            return "egos";
        }

        /**
         * Page script calls this on the WebView's JavaScript bridge thread, not the UI thread. The
         * text must parse as an int, so "3" gives onCallback(3); any other text, or a missing
         * callBack, is dropped silently.
         */
        @JavascriptInterface
        public void notifyCallback(String param) {
            try {
                int param1 = Integer.parseInt(param);
                if (callBack != null) {
                    callBack.onCallback(param1);
                }
            } catch (Exception e) {
            }
        }
    }


    public interface CallBack {
        public void onCallback(int param);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /*判断是否能后退*/
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }


    /**
     * pauseTimers pauses timers for every WebView in the process. After this the field is null;
     * only reload checks for that, so the other methods need the WebView to still exist.
     */
    public void release() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 加载html内容。
     *
     * @param htmlContent html内容
     */
    public void loadHtml(String htmlContent) {
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
    }


}
