/*
 * Fragment that hosts a CordovaWebView with a fixed set of plugins registered by service name.
 * Plugins are created once per fragment when the view is built; in registration order they then
 * get URL overrides, page start, finish and error events, and other messages. A page calls a
 * plugin through prompt, with a gap: default value holding [service, action, callbackId]. The call
 * runs only for file: pages or pages of the trusted origin, and the prompt is always answered with
 * an empty string, so results return through the callback id. The trusted origin comes from the
 * last loadUrl or, failing that, from the first caller.
 */
package com.wellebex.gmubase.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.gmubase.manager.GmuKeys;
import com.wellebex.hybrid.HybridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

/**
 * Web页面的GMU容器：CordovaWebView加载inputParams中的startPage，页面通过
 * prompt(参数, "gap:" + [服务, 动作, 回调号, 是否异步]) 调用登记的插件，页面事件交给插件与本页面。
 */
public class CommonWebFragment extends GMUBaseFragment implements CordovaInterface {

    /** 服务名 -> 插件类名 */
    private static final LinkedHashMap<String, String> pluginClasses = new LinkedHashMap<String, String>();

    static {
        // The static registry is shared by all instances. LinkedHashMap keeps this order, which is
        // the order in which plugins are created and consulted.
        registerPlugin("LightJSBridgePlugin", "com.wellebex.plugin.LightJSBridgePlugin");
        registerPlugin("GmuURLOverridePlugin", "com.wellebex.webgmu.GmuURLOverridePlugin");
        registerPlugin("WebGMUPlugin", "com.wellebex.webgmu.WebGMUPlugin");
    }

    public interface OnPageLoadingListener {
        void onLoadingChanged(boolean loading);
    }

    protected CordovaWebView mWebView;
    /**
     * Plugin instances that belong to this fragment, added by getPlugin.
     */
    private final LinkedHashMap<String, CordovaPlugin> plugins = new LinkedHashMap<String, CordovaPlugin>();
    private boolean loading;
    private OnPageLoadingListener pageLoadingListener;
    /**
     * Origin allowed to call plugins, besides file: pages; set by loadUrl or by the first call
     * checked.
     */
    private String trustedOrigin;

    private static void registerPlugin(String service, String className) {
        pluginClasses.put(service, className);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new CordovaWebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Iterates over a copy so the map may change during the callbacks. The first
                // plugin returning true takes the URL, and the WebView does not load it.
                for (CordovaPlugin plugin : new ArrayList<CordovaPlugin>(plugins.values())) {
                    if (plugin.onOverrideUrlLoading(url)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                setLoading(true);
                // onMessage passes the event to every plugin and then to the base fragment.
                onMessage("onPageStarted", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setLoading(false);
                onMessage("onPageFinished", url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                setLoading(false);
                onMessage("onReceivedError", failingUrl);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (defaultValue != null && defaultValue.startsWith("gap:")) {
                    // The answer is an empty string either way, so the page never receives a
                    // synchronous result; for an untrusted page nothing is executed.
                    result.confirm(isTrustedOrigin(url) ? exec(defaultValue.substring(4), message) : "");
                    return true;
                }
                // Prompts without the gap: prefix get the default handling.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        // Every registered plugin is created up front so it receives events from the first page
        // load. A plugin whose class cannot be created is left out here and tried again on its
        // next call.
        for (String service : pluginClasses.keySet()) {
            getPlugin(service);
        }
        return mWebView;
    }

    @Override
    protected void onInitPage() {
        // startPage is the parameter that toGmuUrl in GmuManager attaches to http addresses, which
        // parseQuery keeps undecoded.
        String startPage = mInputParam != null ? mInputParam.optString(GmuKeys.START_PAGE) : null;
        if (!TextUtils.isEmpty(startPage)) {
            loadUrl(startPage);
        }
    }

    public void loadUrl(String url) {
        // javascript: URLs run inside the current page, so they do not change the trusted origin.
        if (url != null && !url.startsWith("javascript:")) {
            trustedOrigin = HybridView.originOf(url);
        }
        mWebView.loadUrl(url);
    }

    /** 本地页面（file:）与起始页同源的页面可以调用插件；没有经loadUrl的起始页时，以第一个调用插件的页面为准 */
    private boolean isTrustedOrigin(String url) {
        String origin = HybridView.originOf(url);
        if (trustedOrigin == null) {
            trustedOrigin = origin;
        }
        return origin != null && (origin.startsWith("file://") || origin.equals(trustedOrigin));
    }

    public CordovaWebView getWebView() {
        return mWebView;
    }

    public CordovaWebView getHyBirdView() {
        return mWebView;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setPageLoadingListener(OnPageLoadingListener listener) {
        this.pageLoadingListener = listener;
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (pageLoadingListener != null) {
            pageLoadingListener.onLoadingChanged(loading);
        }
    }

    private CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        // Only registered services are created; for an unknown service the result is null, and
        // exec does nothing.
        if (plugin == null && pluginClasses.containsKey(service)) {
            try {
                plugin = (CordovaPlugin) Class.forName(pluginClasses.get(service)).newInstance();
            } catch (Exception e) {
                // A failed creation is not remembered, so the next call tries again.
                return null;
            }
            // Each plugin is initialized with this fragment as its CordovaInterface before it is
            // stored.
            plugin.initialize(this, mWebView);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /**
     * 执行页面的插件调用；结果由插件通过回调号异步送回页面
     */
    String exec(String call, String args) {
        try {
            // The call array holds the service at [0], the action at [1] and the callback id at
            // [2]. Parse and plugin errors are printed and the call returns the empty string.
            JSONArray c = new JSONArray(call);
            CordovaPlugin plugin = getPlugin(c.getString(0));
            if (plugin == null) {
                return "";
            }
            CallbackContext callbackContext = new CallbackContext(c.optString(2), mWebView);
            // Empty or missing arguments become an empty JSON array.
            plugin.execute(c.getString(1), new JSONArray(TextUtils.isEmpty(args) ? "[]" : args), callbackContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 页面事件与外部消息（如登录）交给各插件
     */
    @Override
    public Object onMessage(String id, Object data) {
        // Iterates over a copy so plugins may be added while messages are delivered.
        for (CordovaPlugin plugin : new ArrayList<CordovaPlugin>(plugins.values())) {
            plugin.onMessage(id, data);
        }
        return super.onMessage(id, data);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class tears down the fragment.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
