/*
 * Turns handler results into Cordova plugin results sent to the web view under the callback id
 * given at construction. Successes are wrapped as {data: result} with status OK, and errors as
 * {info: {errorcode, errormessage}} with status ERROR. Each instance joins the static
 * pendingCallbacks list when created and leaves it once a result has been sent.
 */
package com.wellebex.plugin;

import android.text.TextUtils;

import com.wellebex.JSAPI.IPluginCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightJSPluginCallback implements IPluginCallback {
    private String callbackId;
    private CordovaWebView webView;

    /**
     * Shared by every instance; an entry stays until a result is actually sent, so an instance
     * with an empty callbackId is never removed.
     */
    private static List<LightJSPluginCallback> pendingCallbacks = new ArrayList<>();

    public CordovaWebView getWebView() {
        return this.webView;
    }

    public LightJSPluginCallback(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
        pendingCallbacks.add(this);
    }


    @Override
    public void onObjectResult(JSONObject result) {
        JSONObject finalResult = new JSONObject();
        try {
            // result may be null, in which case org.json drops the mapping and the data key is
            // absent.
            finalResult.put("data", result);
            if (!TextUtils.isEmpty(callbackId)) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, finalResult);
                // Keeping the callback lets the same JavaScript callback receive later results
                // from this handler.
                pluginResult.setKeepCallback(true);
                webView.sendPluginResult(pluginResult, this.callbackId);
                pendingCallbacks.remove(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onArrayResult(JSONArray result) {
        JSONObject finalResult = new JSONObject();
        try {
            finalResult.put("data", result);
            if (!TextUtils.isEmpty(callbackId) && webView != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, finalResult);
                pluginResult.setKeepCallback(true);
                webView.sendPluginResult(pluginResult, this.callbackId);
                pendingCallbacks.remove(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onObjectResultWithCodes(JSONObject result, String errorcode,
                                        String errormessage) {
        JSONObject finalResult = new JSONObject();
        try {
            JSONObject err = new JSONObject();
            err.put("errorcode", errorcode);
            err.put("errormessage", errormessage);
            finalResult.put("info", err);
            if (!TextUtils.isEmpty(callbackId) && webView != null) {
                // ERROR status makes Cordova invoke the JavaScript error callback rather than the
                // success one, so it receives the info object.
                PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, finalResult);
                pluginResult.setKeepCallback(true);
                webView.sendPluginResult(pluginResult, this.callbackId);
                pendingCallbacks.remove(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
