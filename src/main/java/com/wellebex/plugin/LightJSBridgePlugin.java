/*
 * Receives Cordova plugin calls from the web view and routes each action string to a JSAPI class
 * chosen by its prefix. The chosen class is looked up by name and instantiated through
 * ClassManager. It is then given a LightJSPluginCallback tied to this call's callback id. Next,
 * the method named by the action's last dot-separated segment is invoked with the first argument
 * as a JSONObject. Results reach JavaScript later through that callback rather than through this
 * method's return value.
 */
package com.wellebex.plugin;

import android.text.TextUtils;

import com.wellebex.JSAPI.ClassManager;
import com.wellebex.JSAPI.IPluginCallback;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightJSBridgePlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // An empty or null action is the only case that returns false, which Cordova reads as an
        // unhandled action.
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // the action prefix selects the JSAPI class that handles it
        String jsApiCName = null;
        // Order matters: native.showDialog and native.chooseImage must be tested before the
        // general native. prefix, which would otherwise catch them.
        if (action.startsWith("native.showDialog")) {
            jsApiCName = "com.wellebex.dialoggmu.JSAPI.LightJSAPI";
        } else if (action.startsWith("qrcode.")) {
            jsApiCName = "com.wellebex.scanninggmu.JSAPI.LightJSAPI";
        } else if (action.startsWith("quote.")) {
            jsApiCName = "com.wellebex.quotationbase.JSAPI.LightJSAPI";
        } else if (action.equals("native.chooseImage")) {
            jsApiCName = "com.wellebex.imageacquisition.JSAPI.LightJSAPI";
        } else if (action.startsWith("native.")) {
            jsApiCName = "com.wellebex.frameworkgmu.JSAPI.NativeJSAPI";
        } else if (action.startsWith("media.audio.")) {
            jsApiCName = "com.wellebex.plugin.MediaJSAPI";
        } else if (action.startsWith("msbanksct.")) {
            jsApiCName = "com.wellebex.supportsct.LightJSAPI";
        } else if (action.startsWith("social.")) {
            jsApiCName = "com.wellebex.sharegmu.JSAPI.LightJSAPI";
        } else if (action.startsWith("head.")) {
            jsApiCName = "com.wellebex.webgmu.JSAPI.HeadJSAPI";
        } else if (action.startsWith("system.")) {
            jsApiCName = "com.wellebex.plugin.SystemJSAPI";
        } else if (action.startsWith("trade.")) {
            jsApiCName = "com.wellebex.paygmu.JSAPI.PayJSAPI";
        } else if (action.startsWith("push.")) {
            jsApiCName = "com.wellebex.pushgmu.JSAPI.PushJSAPI";
        } else if (action.startsWith("user")) {
            jsApiCName = "com.wellebex.logingmu.JSAPI.LightJSAPI";
        } else if (action.startsWith("face.")) {
            jsApiCName = "com.wellebex.view.JSAPI.LightJSAPI";
        } else if (action.startsWith("analytics.")) {
            jsApiCName = "com.wellebex.analytics.JSAPI.LightJSAPI";
        } else if (action.startsWith("mystock.")) {
            jsApiCName = "com.wellebex.mystockgmu.JSAPI.LightJSAPI";
        } else if (action.startsWith("safekeyboard.")) {
            jsApiCName = "com.wellebex.safekeyboardgmu.JSAPI.LightJSAPI";
        } else if (action.startsWith("chat.")) {
            jsApiCName = "com.wellebex.chatgmu.JSAPI.LightJSAPI";
        }else {
            // Any other dotted action turns its first segment into a package name, so foo.bar
            // becomes com.wellebex.foo.JSAPI.LightJSAPI. An action with no dot leaves the name
            // null, so nothing is invoked, though true is still returned.
            int indexOfDot = action.indexOf('.');
            if (indexOfDot != -1) {
                String group = action.substring(0, indexOfDot);
                jsApiCName = "com.wellebex." + group + ".JSAPI.LightJSAPI";
            }
        }

        if (jsApiCName != null) {
            Class jsApiC = ClassManager.classForName(jsApiCName);
            Object jsApi = ClassManager.createInstance(jsApiC);
            // The callback must be set before the action method runs, because handlers report
            // their results through it.
            ClassManager.invokeMethod(jsApi, "setPluginCallback",
                    new Object[]{new LightJSPluginCallback(callbackContext.getCallbackId(), this.webView)},
                    new Class[]{IPluginCallback.class}
            );

            JSONObject param = null;
            try {
                // A missing or non-object first argument throws here and leaves param null, which
                // is then passed to the handler as is.
                param = args.getJSONObject(0);
            } catch (JSONException e) {
                // no parameter object given
            }
            // the last segment of the action names the method to call
            ClassManager.invokeMethod(jsApi, action.substring(action.lastIndexOf(".") + 1),
                    new Object[]{param},
                    new Class[]{JSONObject.class}
            );

        }
        return true;
    }


}
