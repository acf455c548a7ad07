// Stand-in for the Cordova 3.x API (CordovaPlugin): the base of a native plugin called from the page.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaWebView webView;
    public CordovaInterface cordova;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /** Runs an action; false means the action is unknown to this plugin. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public boolean onOverrideUrlLoading(String url) {
        return false;
    }

    public Object onMessage(String id, Object data) {
        return null;
    }
}
