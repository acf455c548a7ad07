// Stand-in for the Cordova 3.x API (CallbackContext): sends a plugin's results to the JavaScript callback it was called with.
package org.apache.cordova;

public class CallbackContext {
    private final String mCallbackId;
    private final CordovaWebView mWebView;
    private boolean mFinished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        mCallbackId = callbackId;
        mWebView = webView;
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (mFinished) {
                // Dropped silently here; Cordova also logs a warning.
                return;
            }
            mFinished = !pluginResult.getKeepCallback();
        }
        mWebView.sendPluginResult(pluginResult, mCallbackId);
    }
}
