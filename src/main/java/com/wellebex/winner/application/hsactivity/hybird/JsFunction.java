/*
 * Bridges page JavaScript to native code: once an instance is registered with a WebView, its
 * @JavascriptInterface methods can be called from the page's scripts. forwardUrl opens another
 * screen with a URL. exitApp clears every cookie and then asks the application to show its exit
 * dialog.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.CookieSyncManager;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class JsFunction {

    private Context mContext;

    /**
     * Created lazily on first registration, and maps a request event id to a JavaScript callback
     * string.
     */
    private Map<Integer, String> jsCallbackMap;

    public JsFunction(Context context) {
        this.mContext = context;
    }

    /**
     * A value of -1 means there is no pending request.
     */
    private int requestEventId = -1;

    @JavascriptInterface
    public void forward(final String msg) {
        if (requestEventId != -1) {
        }
    }

    /**
     * Registering the same id a second time replaces the earlier callback.
     */
    private void regJsCallBack(int requestEventId, String jsCallBack) {
        if (jsCallbackMap == null) {
            jsCallbackMap = new HashMap<Integer, String>(5);
        }
        jsCallbackMap.put(requestEventId, jsCallBack);
    }

    @JavascriptInterface
    public void forwardUrl(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        // Passes the URL under the "url" key, which is the same key InfoDetailActivity reads.
        ForwardUtils.toActivity(mContext, "1-92", intent);
    }

    /**
     * 退出应用
     */
    @JavascriptInterface
    public void exitApp() {
        // CookieSyncManager needs createInstance before getInstance can be used below.
        CookieSyncManager.createInstance(mContext);

        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The cast requires mContext to be an Activity, and any other Context throws
        // ClassCastException.
        WinnerApplication.getInstance().showExitDialog((Activity) mContext);
    }
}
