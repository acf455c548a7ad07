// Stand-in for the Cordova 3.x API (CordovaWebView): a WebView that delivers plugin results to cordova.js and can take the back button.
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

public class CordovaWebView extends WebView {
    private boolean mBindBack;

    public CordovaWebView(Context context) {
        super(context);
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When bound, the back key goes to the page as a "backbutton" event instead of to the activity. */
    public void bindButton(boolean override) {
        mBindBack = override;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBindBack) {
            loadUrl("javascript:cordova.fireDocumentEvent('backbutton');");
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void sendPluginResult(PluginResult result, String callbackId) {
        if (result.getStatus() == PluginResult.Status.NO_RESULT.ordinal() && !result.getKeepCallback()) {
            return;
        }
        boolean success = result.getStatus() == PluginResult.Status.OK.ordinal()
                || result.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        final String js = "javascript:cordova.callbackFromNative('" + callbackId + "'," + success + ","
                + result.getStatus() + ",[" + result.getMessage() + "]," + result.getKeepCallback() + ");";
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }
}
