package com.wellebex.hybrid;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 混合页面的WebView：开启脚本，向页面执行脚本，按名称提供当前页面地址上的参数。
 */
public class HybridWebView extends WebView {

    public HybridWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void sendJavascript(final String statement) {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:" + statement);
            }
        });
    }

    /** 当前地址的参数，形如{"name":"value"}；没有该参数时为{} */
    public JSONObject getParameter(String name) {
        JSONObject obj = new JSONObject();
        String url = getUrl();
        if (url != null) {
            String value = Uri.parse(url).getQueryParameter(name);
            try {
                if (value != null) {
                    obj.put(name, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
