/*
 * Frame layout holding one HybridWebView that runs its pages' plugin calls. init swaps in a web
 * view with its two clients, and the chrome client passes prompt calls to exec. exec finds or
 * creates one Plugin per service name for this view, then runs it on the calling thread or on a
 * new thread. startOrigin, set by loadUrl, limits which pages may call plugins. postMessage passes
 * events to plugins that already exist.
 */
package com.wellebex.hybrid;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellebex.hybrid.api.Hybrid;
import com.wellebex.hybrid.api.Plugin;
import com.wellebex.hybrid.api.PluginResult;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;

/**
 * 承载HybridWebView的混合页面视图：加载页面、后退，按服务名创建插件并执行页面的调用。
 * 服务名先查registerPlugin登记的类，否则作为类名。
 */
public class HybridView extends FrameLayout implements Hybrid {
    /**
     * Shared by all views; a service not found here is treated as a class name.
     */
    private static final HashMap<String, String> pluginClasses = new HashMap<String, String>();

    private final HashMap<String, Plugin> plugins = new HashMap<String, Plugin>();
    protected HybridWebView webView;
    private String startOrigin;

    public HybridView(Context context) {
        super(context);
        HybridWebView view = new HybridWebView(context);
        init(view, null, null);
    }

    public HybridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HybridWebView view = new HybridWebView(context);
        init(view, null, null);
    }

    public void init(HybridWebView webView, HybridWebViewClient client, HybridChromeClient chrome) {
        // A different view replaces the old one, which is removed. Passing the same view again
        // only sets its clients again.
        if (this.webView != null && this.webView != webView) {
            removeView(this.webView);
        }
        this.webView = webView;
        webView.setWebViewClient(client != null ? client : new HybridWebViewClient(this, webView));
        webView.setWebChromeClient(chrome != null ? chrome : new HybridChromeClient(this));
        if (webView.getParent() == null) {
            // Added only when it has no parent, so a view already attached elsewhere stays where
            // it is.
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public HybridWebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            startOrigin = originOf(url);
        }
        webView.loadUrl(url);
    }

    /** 页面地址的来源：协议、主机与端口 */
    public static String originOf(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getScheme() == null) {
            return null;
        }
        String host = uri.getHost();
        return uri.getScheme().toLowerCase() + "://" + (host == null ? "" : host.toLowerCase()) + ":" + uri.getPort();
    }

    /** 本地页面（file:）与起始页同源的页面可以调用插件；没有经loadUrl的起始页时，以第一个调用插件的页面为准 */
    public boolean isTrustedOrigin(String url) {
        String origin = originOf(url);
        if (startOrigin == null) {
            startOrigin = origin;
        }
        return origin != null && (origin.startsWith("file://") || origin.equals(startOrigin));
    }

    public void reload() {
        webView.reload();
    }

    /** 能后退时后退并返回true */
    public boolean backHistory() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void sendJavascript(String statement) {
        webView.sendJavascript(statement);
    }

    Plugin getPlugin(String service) {
        Plugin plugin = plugins.get(service);
        if (plugin == null) {
            // A registered name maps to its class; any other service string is tried as a class
            // name.
            String className = pluginClasses.containsKey(service) ? pluginClasses.get(service) : service;
            try {
                // The class is loaded without running its static initializers and rejected unless
                // it implements Plugin, so other classes named by a page are never instantiated.
                Class<?> cls = Class.forName(className, false, HybridView.class.getClassLoader());
                if (!Plugin.class.isAssignableFrom(cls)) {
                    return null;
                }
                plugin = (Plugin) cls.newInstance();
            } catch (Exception e) {
                // A failure is not cached, so the next call tries again.
                return null;
            }
            plugin.setContext(this);
            plugin.setView(webView);
            // Cached per service string, so one class reached through two names gets two
            // instances.
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** 执行插件；同步调用返回结果JSON，异步调用在后台线程执行并回调页面 */
    public String exec(String service, final String action, final String callbackId, String args, boolean async) {
        final Plugin plugin = getPlugin(service);
        if (plugin == null) {
            return new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION).getJSONString();
        }
        final JSONArray data;
        try {
            data = new JSONArray(args);
        } catch (JSONException e) {
            return new PluginResult(PluginResult.Status.JSON_EXCEPTION).getJSONString();
        }
        // The call runs in the background only when it is async and the plugin does not mark the
        // action synchronous. It then returns an empty string at once and delivers the result
        // through the callback.
        if (async && !plugin.isSynch(action)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each async call gets its own thread, so one plugin may run several calls at
                    // the same time.
                    deliver(plugin, plugin.execute(action, data, callbackId), callbackId);
                }
            }).start();
            return "";
        }
        PluginResult result = plugin.execute(action, data, callbackId);
        // A null result is answered with an empty string.
        return result == null ? "" : result.getJSONString();
    }

    private void deliver(Plugin plugin, PluginResult result, String callbackId) {
        // Null and NO_RESULT deliver nothing, OK goes to success, and every other status goes to
        // error.
        if (result == null || result.getStatus() == PluginResult.Status.NO_RESULT) {
            return;
        }
        if (result.getStatus() == PluginResult.Status.OK) {
            plugin.success(result, callbackId);
        } else {
            plugin.error(result, callbackId);
        }
    }

    /** 把页面事件交给所有插件 */
    public void postMessage(String id, Object data) {
        // Only plugins already created by getPlugin receive the event.
        for (Plugin plugin : plugins.values()) {
            plugin.onMessage(id, data);
        }
    }
}
