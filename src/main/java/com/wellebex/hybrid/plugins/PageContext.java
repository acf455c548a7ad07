/*
 * Plugin that answers page queries for named parameters held by the web view. Only getParameter is
 * handled; it runs synchronously and returns the web view's JSON for the requested name.
 */
package com.wellebex.hybrid.plugins;

import android.util.Log;

import com.wellebex.hybrid.api.Plugin;
import com.wellebex.hybrid.api.PluginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取页面上下文上的信息
 */
public class PageContext extends Plugin {
    
    public static final String TAG = PageContext.class.getSimpleName();

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        Log.d(TAG, "execute action "+action+", args "+data);
        PluginResult pr = null;
        PluginResult.Status status = PluginResult.Status.OK;
        String msg = "";
        try {
            if ("getParameter".equals(action)) {
                // An empty or missing argument array leaves pr null, so the caller gets OK with an
                // empty message.
                if (data != null && data.length() > 0) {
                    JSONObject obj = data.getJSONObject(0);
                    String name = obj.getString("name");
                    JSONObject jsonObj = webView.getParameter(name);
                    pr = new PluginResult(PluginResult.Status.OK, jsonObj);
                }
            } 
        } catch (JSONException e) {
            // A first argument that is not an object, or that lacks "name", lands here.
            pr = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
        }
        if (pr == null) {
            pr = new PluginResult(status, msg);
        }
        return pr;
    }
    
    @Override
    public boolean isSynch(String action) {
        // 使用同步调用，否则页面无法获得返回值
        return "getParameter".equals(action);
    }
}
