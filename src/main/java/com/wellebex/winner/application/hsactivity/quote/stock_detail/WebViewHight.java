/*
 * A WebView that passes every scroll position change to one optional listener after the base class
 * has handled it.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewHight extends WebView {

    public WebViewHight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebViewHight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewHight(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves as in a plain WebView.
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public ScrollInterface scrollListener;

    /**
     * 滚动监听接口
     */
    public interface ScrollInterface {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.scrollListener = scrollInterface;
    }
}
