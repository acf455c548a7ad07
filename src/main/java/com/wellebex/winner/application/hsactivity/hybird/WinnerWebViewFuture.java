/*
 * Extends WinnerWebView with its own URL rule list, match cache and current URL. Its overrides of
 * addUrlPattern, isUrlAllowed, loadUrl and retryLoad use these in place of the parent's private
 * ones. loadUrl rewrites the error marker to the bundled error page before handing it to the
 * parent. onTouchEvent asks the parent view group to leave touches to this view until a finger
 * lifts.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class WinnerWebViewFuture extends WinnerWebView {
    //网络错误标记
    public static final String ERROR_MARKER = "winner_web_error";
    //规则列表
    private ArrayList<Pattern> urlPatterns2 = new ArrayList<Pattern>();
    //缓存url
    private HashMap<String, Boolean> urlCache2 = new HashMap<String, Boolean>();

    //当前url
    String currentUrl2;

    /**
     * Unlike the two constructors below, this one adds no server pattern, so the rule list starts
     * empty.
     */
    public WinnerWebViewFuture(Context context) {
        super(context);
        initView();
    }

    public WinnerWebViewFuture(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Runs after the parent constructor, so the WebView and its client already exist; the
        // pattern goes into urlPatterns2, which isUrlAllowed here reads.
        addServerPattern();
    }


    public WinnerWebViewFuture(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        addServerPattern();
    }

    /**
     * Being private, this does not override the parent's initView, which the parent constructor
     * has already run.
     */
    private void initView() {


    }

    @Override
    public void loadUrl(String url) {


        // The marker has the same text as ERROR_TAG but is replaced by ERROR_URL first, so the
        // parent loads the bundled page as an ordinary URL: the WebView stays visible and the
        // overlay stays hidden.
        if (url != null && url.equals(ERROR_MARKER)) {
            currentUrl2 = WinnerWebView.ERROR_URL;
        } else {
            currentUrl2 = url;
        }
        super.loadUrl(currentUrl2);
    }

    /**
     * 重新加载当前页面
     */
    @Override
    public void retryLoad() {
        post(new Runnable() {
            @Override
            public void run() {
                // currentUrl2 holds whatever was last handed to the parent, ERROR_URL included;
                // null makes the parent's loadUrl return at once.
                loadUrl(currentUrl2);
            }
        });

    }

    /**
     * 添加行情服务器正则
     */
    private void addServerPattern() {
        urlPatterns2.add(Pattern.compile("^https?://203.0.113.10:9325"));
    }

    /**
     * 增加url正则
     * eg.sina.com.cn
     *
     * @param pattern    要匹配的字符串
     * @param fullDomain 是否同时匹配子域名
     */
    @Override
    public void addUrlPattern(String pattern, boolean fullDomain) {
        try {
            if (pattern.compareTo("*") == 0)
                //通配符，所有的都匹配
                urlPatterns2.add(Pattern.compile(".*"));
            else {
                // http://www.sina.com.cn or www.sina.com.cn (fullDomain), http://www.sina.com.cn/dashui/browser.js...
                // or www.sina.com.cn/dashui/browser.js: urlRegex takes the pattern with or without its scheme
                urlPatterns2.add(Pattern.compile(urlRegex(pattern, fullDomain)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isUrlAllowed(String url) {
        // As in the parent, only matches are cached, here in this class's own map.
        if (this.urlCache2.get(url) != null) {
            return true;
        }

        for (Pattern pattern : this.urlPatterns2) {
            if (pattern.matcher(url).find()) {
                this.urlCache2.put(url, true);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger hands interception back to the parent; every other action, moves
        // included, keeps the parent from taking over the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
