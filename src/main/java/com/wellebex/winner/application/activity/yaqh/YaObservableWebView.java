/*
 * Extends WebView so that every scroll is classed as reaching the bottom, the top, or neither, and
 * is passed to one registered listener. It also fades the join button of the live YaHtmlActivity
 * back in after small scrolls and finger lifts. It uses that activity's flags through the static
 * instance, so an activity must be live and a listener set before the first scroll.
 */
package com.wellebex.winner.application.activity.yaqh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class YaObservableWebView extends WebView {

    public YaObservableWebView(Context context) {
        super(context);
    }

    public YaObservableWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public YaObservableWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public OnScrollChangeListener scrollChangeListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t , oldl, oldt);
        // This is the bottom when scaled content height is within 10 px of the bottom edge of the
        // view. For example, content 1000 at scale 2 gives 2000, and height 800 plus scroll 1195
        // gives 1995, a gap of 5, so it counts as the end.
        if (Math.abs(this.getContentHeight() * this.getScale()- (this.getHeight() + this.getScrollY())) < 10) {
            scrollChangeListener.onPageEnd(l, t , oldl, oldt);
        }else if (this.getScrollY() == 0) {
            scrollChangeListener.onPageTop(l, t , oldl, oldt);
        }else {
            scrollChangeListener.onScrollChanged(l, t , oldl, oldt);
        }
        if (oldt - t == 1) {
            YaHtmlActivity.instance.downFadeIn = true;
        }
        // A one-pixel step in either direction restarts a 1.5 s fade only while both flags are
        // true.
        if ((t - oldt == 1 || oldt-t ==1) && YaHtmlActivity.instance.fadeIn && YaHtmlActivity.instance.downFadeIn) {
            YaHtmlActivity.instance.parTookButton.setAlpha(0f);
            YaHtmlActivity.instance.parTookButton.animate().alpha(1.0f).setDuration(1500).setListener(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (isClickable()) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (YaHtmlActivity.instance.fadeIn) {
                    YaHtmlActivity.instance.parTookButton.setAlpha(0f);
                    YaHtmlActivity.instance.parTookButton.animate().alpha(1.0f).setDuration(1000).setListener(null);
                }
                break;
            }
        }
        // Any event is reported handled while the view is clickable.
        return handled || isClickable();
    }

    public void setOnScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    public static interface OnScrollChangeListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
        public void onPageEnd(int l, int t, int oldl, int oldt);
        public void onPageTop(int l, int t, int oldl, int oldt);
    }

}
