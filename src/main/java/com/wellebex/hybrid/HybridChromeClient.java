/*
 * Forwards page prompt calls to HybridView. A gap: default value carries [service, action,
 * callbackId, async] after the prefix, and the message carries the argument array. The prompt
 * returns the string from exec, or an empty string.
 */
package com.wellebex.hybrid;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 页面调用插件的通道：prompt(参数JSON数组, "gap:" + [服务, 动作, 回调号, 是否异步])，
 * 同步调用的结果JSON作为prompt的返回值。
 */
public class HybridChromeClient extends WebChromeClient {
    protected final HybridView hybridView;

    public HybridChromeClient(HybridView hybridView) {
        this.hybridView = hybridView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (defaultValue != null && defaultValue.startsWith("gap:")) {
            String execResult = "";
            // An untrusted page gets an empty answer and no plugin runs.
            if (!hybridView.isTrustedOrigin(url)) {
                result.confirm(execResult);
                return true;
            }
            try {
                JSONArray call = new JSONArray(defaultValue.substring(4));
                // A missing callback id becomes an empty string, async defaults to true, and a
                // null message becomes an empty array.
                execResult = hybridView.exec(call.getString(0), call.getString(1), call.optString(2),
                        message == null ? "[]" : message, call.optBoolean(3, true));
            } catch (JSONException e) {
                // Malformed call JSON leaves the answer empty.
                e.printStackTrace();
            }
            result.confirm(execResult == null ? "" : execResult);
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
