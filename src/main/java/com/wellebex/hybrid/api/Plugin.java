package com.wellebex.hybrid.api;

import com.wellebex.hybrid.HybridWebView;

import org.json.JSONArray;

/**
 * 页面脚本调用的本地插件。execute同步返回结果；isSynch为false的动作在后台线程执行，
 * 结果再由框架或插件自己用success/error送回页面。
 */
public abstract class Plugin {
    protected Hybrid hybrid;
    protected HybridWebView webView;

    public abstract PluginResult execute(String action, JSONArray args, String callbackId);

    public boolean isSynch(String action) {
        return false;
    }

    public void setContext(Hybrid hybrid) {
        this.hybrid = hybrid;
    }

    public void setView(HybridWebView webView) {
        this.webView = webView;
    }

    /** 页面事件，如onPageStarted、onPageFinished */
    public Object onMessage(String id, Object data) {
        return null;
    }

    public void onDestroy() {
    }

    public void sendJavascript(String statement) {
        if (hybrid != null) {
            hybrid.sendJavascript(statement);
        }
    }

    public void success(PluginResult result, String callbackId) {
        sendJavascript(result.toSuccessCallbackString(callbackId));
    }

    public void error(PluginResult result, String callbackId) {
        sendJavascript(result.toErrorCallbackString(callbackId));
    }
}
