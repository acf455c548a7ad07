package com.wellebex.hybrid.api;

import android.app.Activity;
import android.view.View;

/**
 * 混合框架中的一个页面（Activity或Fragment），由PageManager按页面号管理。
 */
public interface IHybridPage {

    /** 页面生命周期的监听者 */
    interface IPageLifecycleCallbacks {
        void onPageCreated(IHybridPage page);

        void onPageDestroyed(IHybridPage page);

        void onPageShow(IHybridPage page);

        void onPageHidden(IHybridPage page);
    }

    Activity getActivity();

    IPageLifecycleCallbacks getPageLifecycleCallbacks();

    boolean isCached();

    void setCached(boolean cached);

    boolean isEnableAnimation();

    String getPageId();

    void setPageId(String id);

    void close();

    Object onMessage(String action, Object data);

    void onBackButtonClicked(View v);

    void onLeft1ButtonClicked(View v);

    void onLeft2ButtonClicked(View v);

    void onRight1ButtonClicked(View v);

    void onRight2ButtonClicked(View v);
}
