/*
 * A ViewPager that stops the user from swiping between pages while the application singleton
 * reports that a login is in progress. The check runs on every touch event, so blocking starts and
 * ends as soon as the flag changes. Page changes made in code through setCurrentItem still go
 * straight to the base class.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellebex.winner.application.base.WinnerApplication;

public class CustomViewpager extends ViewPager {
    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewpager(Context context) {
        super(context);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * isLoggingIn 时禁止手动切换页面
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the pager does not drag.
        if (WinnerApplication.getInstance().isLoggingIn()) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            if (WinnerApplication.getInstance().isLoggingIn()) {
                result = false;
            } else {
                result = super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            result = false;
        }
        return result;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
