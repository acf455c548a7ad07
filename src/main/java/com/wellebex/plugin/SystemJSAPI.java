/*
 * Implements the system.* bridge actions: opening a URL, launching an app preview screen, and
 * changing the current activity's soft-keyboard mode. Each method validates its JSON parameters
 * first, reporting a missing key as 10005 and an empty value as 10000. It then acts on the
 * activity currently tracked by the page manager and reports success as {result: "success"}.
 * Exceptions inside a method are caught and reported as 20204 with the exception message.
 * setPluginCallback must be called first for any result to be delivered.
 */
package com.wellebex.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.hybrid.manager.HybridCore;

import org.json.JSONObject;

public class SystemJSAPI {
    /**
     * Null until setPluginCallback runs; many report paths check it before use.
     */
    private IPluginCallback callback = null;

    public void setPluginCallback(IPluginCallback callback) {
        this.callback = callback;
    }

    public void openUrl(JSONObject params) {
        try {
            // Checked before getString, which would throw for a missing key and turn the case into
            // 20204 instead of 10005.
            if (!params.has("url")) {
                if (callback != null) {
                    callback.onObjectResultWithCodes(null, "10005", "Param error, see doc for more info");
                }
            } else {
                String url = params.getString("url");
                if (TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onObjectResultWithCodes(null, "10000", "Param error, see doc for more info");
                    }
                } else {
                    Uri uri = Uri.parse(url);
                    // ACTION_VIEW lets the system choose an app for the URI, such as a browser for
                    // an http URL; if none can handle it, startActivity throws and the catch
                    // reports 20204.
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    HybridApplication.getInstance().getPageManager().getCurrentActivity().startActivity(it);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", "success");
                    callback.onObjectResult(jsonObject);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onObjectResultWithCodes(null, "20204", e.getMessage());
        }


    }

    public void startAppPreview(JSONObject params) {
        try {
            if (!params.has("appId")) {
                if (callback != null) {
                    callback.onObjectResultWithCodes(null, "10005", "Param error, see doc for more info");
                }
            } else {
                String appId = params.getString("appId");
                if (TextUtils.isEmpty(appId)) {
                    if (callback != null) {
                        callback.onObjectResultWithCodes(null, "10000", "Param error, see doc for more info");
                    }
                } else {
                    // Optional fields default to empty strings, so all three extras are always
                    // present on the intent.
                    String appName = "";
                    String appIcon = "";
                    if (params.has("appName")) {
                        appName = params.getString("appName");
                    }
                    if (params.has("appIcon")) {
                        appIcon = params.getString("appIcon");
                    }
                    // This is a custom action string, so only an activity that declares this
                    // action in an intent filter can receive it.
                    Intent intent = new Intent("android.intent.action.startAppPreview");
                    intent.putExtra("appId", appId);
                    intent.putExtra("appName", appName);
                    intent.putExtra("appIcon", appIcon);

                    HybridApplication.getInstance().getPageManager().getCurrentActivity().startActivity(intent);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", "success");
                    if (callback != null) {
                        callback.onObjectResult(jsonObject);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including one from a null params object, is reported as 20204
            // when a callback is set.
            if (callback != null) {
                callback.onObjectResultWithCodes(null, "20204", e.getMessage());
            }

        }
    }

    public void setInputMode(JSONObject params) {
        try {
            if (!params.has("mode")) {
                if (callback != null) {
                    callback.onObjectResultWithCodes(null, "10005", "Param error, see doc for more info");
                }
            } else {
                String mode = params.getString("mode");
                if (TextUtils.isEmpty(mode)) {
                    if (callback != null) {
                        callback.onObjectResultWithCodes(null, "10000", "Param error, see doc for more info");
                    }
                } else {
                    // The activity comes from HybridCore here, while the other two methods use
                    // HybridApplication; a null activity means there is no window to change,
                    // reported as 10001.
                    Activity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();
                    if (activity == null) {
                        if (callback != null) {
                            callback.onObjectResultWithCodes(null, "10001", "System error");
                        }
                    } else {
                        // Mode names are case-sensitive: resize, pan and nothing map to the
                        // matching SOFT_INPUT_ADJUST flag, which replaces the window's whole soft
                        // input mode value.
                        if (mode.equals("resize")) {
                            activity.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        } else if (mode.equals("pan")) {
                            activity.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        } else if (mode.equals("nothing")) {
                            activity.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        } else {
                            if (callback != null) {
                                callback.onObjectResultWithCodes(null, "10000", "Param error, see doc for more info");
                            }
                            // Returning here skips the success report, so an unknown mode yields
                            // only the 10000 error.
                            return;
                        }

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", "success");
                        callback.onObjectResult(jsonObject);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onObjectResultWithCodes(null, "20204", e.getMessage());
        }
    }
}
