package com.wellebex.hybrid.api;

import android.app.Activity;

/**
 * 插件所在的宿主：提供Activity并向页面执行脚本。
 */
public interface Hybrid {
    Activity getActivity();

    void sendJavascript(String statement);
}
