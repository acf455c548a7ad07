/*
 * Bridges page JavaScript to native features through Cordova: execute matches an action name and
 * hands its JSON arguments to the HybridApplication singleton for page navigation, encrypted
 * values, config and data sets, or to HybridBroadCast for broadcasts. It can also click a tab in
 * the activity's tab host, or reflectively call a String-taking @JavascriptInterface method on the
 * current activity or its container fragment. Every execute call sends one PluginResult built from
 * a running status and returns true. Separately, onOverrideUrlLoading turns navigation URLs that
 * carry a template into page opens.
 */
package com.wellebex.hybrid.plugins;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.wellebex.hybrid.app.HybridBroadCast;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.hybrid.utils.JsonUtils;
import com.wellebex.hybrid.utils.LogUtils;
import com.wellebex.hybrid.utils.ResUtil;
import com.wellebex.hybrid.utils.StringUtil;

import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description hybrid框架核心插件
 */
public class CorePlugin extends CordovaPlugin {

    // 界面操作Action
    private static final String ACTION_BACK = "back";
    /**
     * Each constant is compared with the action string passed to execute; any action matching none
     * of them falls through to an empty OK result.
     */
    private static final String ACTION_OPEN = "openPage";
    private static final String ACTION_EXEC_METHOD = "execMethod";

    // 加密操作Action
    private static final String ACTION_SET_KEY1 = "setEncryptKey1";
    private static final String ACTION_SET_KEY2 = "setEncryptKey2";
    private static final String ACTION_GET_VALUE = "getEncryptValue";
    private static final String ACTION_SAVA_VALUE = "saveEncryptValue";

    private static final String ACTION_READ_CONFIG = "readConfig";
    private static final String ACTION_WRITE_CONFIG = "writeConfig";

    private static final String ACTION_READ_DATASET = "readDataSet";
    private static final String ACTION_WRITE_DATASET = "writeDataSet";

    // 执行方法并返回值
    private static final String ACTION_EXEC_METHOD_FOR_RESULT = "execMethodForResult";

    // 发送hybrid本地广播
    private static final String ACTION_SEND_HYBRID_BROADCAST = "sendHybridBroadcast";

    //　修改主题
    private static final String ACTION_CHANGE_THEME = "changeTheme";
    private static final String ACTION_GET_THEME = "getThemes";
    private static final String ACTION_GET_CURRENT_THEME = "getCurrentTheme";
    private static final String ACTION_SWITCH_TAB = "switchToTab";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        callbackContext.getCallbackId();
        // Stays null in branches that build no result, so the fallback after the try sends a bare
        // result carrying the current status.
        PluginResult ret = null;
        HybridApplication hybridApp = HybridApplication.getInstance();

        // 返回状态
        PluginResult.Status status = PluginResult.Status.OK;
        try {
            if (ACTION_OPEN.equals(action)) {
                hybridApp.openPage(args.getString(0), args.getJSONObject(1));
                status = PluginResult.Status.NO_RESULT;

            }else if("overrideBackbutton".equals(action)){
				// Matched by literal rather than a constant; when a webView exists,
				// bindButton(true) is called on it, and the page still gets an empty OK result.
				if(this.webView!=null){
					webView.bindButton(true);
				}
				
            } else if (ACTION_BACK.equals(action)) {
                // The optional first argument may be any JSON type and reaches back() as its
                // string form, e.g. 5 becomes "5"; an empty array gives null, while a JSON null
                // gives "null" because org.json stores it as JSONObject.NULL.
                Object obj = args.length() > 0 ? args.get(0) : null;
                String arg = obj != null ? obj.toString() : null;
                hybridApp.back(arg);

            } else if (ACTION_EXEC_METHOD.equals(action)) {
                // Same reflective call as execMethodForResult, but with NO_RESULT the invoked
                // method's return value is discarded.
                ret = execMethodForResult(hybridApp, args, PluginResult.Status.NO_RESULT);

            } else if (ACTION_CHANGE_THEME.equals(action)) {

            } else if (ACTION_SWITCH_TAB.equals(action)) {
                // Read before posting to the UI thread, so a missing or non-numeric index throws
                // here and produces JSON_EXCEPTION instead of a click.
                final int index = args.getInt(0);
                final Activity activity = this.cordova.getActivity();
                // View lookup and clicking must happen on the UI thread; the plugin result below
                // is sent immediately without waiting for the click.
                this.cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final String view_id = "hl_hybrid_tab_host";
                        // 界面主容器
                        View v = null;
                        // The tab host is resolved by resource name through ResUtil; if it is
                        // absent or not a ViewGroup, nothing happens.
                        if ((v = activity.findViewById(ResUtil.getID(activity, view_id))) != null && ViewGroup.class.isInstance(v)) {
                            ViewGroup _v = ViewGroup.class.cast(v);
                            // Out-of-range indexes are ignored, e.g. index 3 with 3 children does
                            // nothing.
                            if (index > -1 && index < _v.getChildCount()) {
                                // tab选项
                                View _t = _v.getChildAt(index);
                                if (_t != null) {
                                    // Clicking the child runs its own click handling, so the
                                    // switch follows the same path as a user tap.
                                    _t.performClick();
                                }
                            }
                        }
                    }
                });
            } else if (ACTION_GET_THEME.equals(action)) {

            } else if (ACTION_GET_CURRENT_THEME.equals(action)) {

            } else if (ACTION_GET_VALUE.equals(action)) {
                // 获取加密值

                String value = hybridApp.getEncryptValue(args.getString(0), args.getString(1));
                // status is still OK at this point, so the page receives the value as a successful
                // string result.
                ret = new PluginResult(status, value);
            } else if (ACTION_SAVA_VALUE.equals(action)) {
                // 保存加密值

                String value = hybridApp.saveEncryptValue(args.getString(0), args.getString(1),
                        args.getString(2));
                ret = new PluginResult(status, value);
            } else if (ACTION_SET_KEY1.equals(action)) {
                // 设置密钥Key1

                hybridApp.setEncryptKey1(args.getString(0));
                ret = new PluginResult(status);
            } else if (ACTION_SET_KEY2.equals(action)) {
                // 设置密钥Key2
                hybridApp.setEncryptKey2(args.getString(0));
                ret = new PluginResult(status);
            } else if (ACTION_READ_CONFIG.equals(action)) {
                // 状态配置读取
                String value = hybridApp.readConfig(args.getString(0));
                // Config read takes one key argument; the returned string is sent back as is.
                ret = new PluginResult(status, value);
            } else if (ACTION_WRITE_CONFIG.equals(action)) {
                hybridApp.writeConfig(args.getString(0), args.getString(1));
                ret = new PluginResult(status);
            } else if (ACTION_READ_DATASET.equals(action)) {
                // 数据集读取
                String value = String.valueOf(hybridApp.readDataSet(args.getString(0),
                        args.getString(1)));
                // String.valueOf converts readDataSet's return value to text before it is sent.
                ret = new PluginResult(status, value);
            } else if (ACTION_WRITE_DATASET.equals(action)) {
                hybridApp.writeDataSet(args.getString(0), args.getString(1), args.getString(2));
                ret = new PluginResult(status);
            } else if (ACTION_EXEC_METHOD_FOR_RESULT.equals(action)) {
                ret = execMethodForResult(hybridApp, args, PluginResult.Status.OK);
            } else if (ACTION_SEND_HYBRID_BROADCAST.equals(action)) {
                ret = sendHybridBroadcast(args);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            status = PluginResult.Status.JSON_EXCEPTION;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret == null) {
            ret = new PluginResult(status);
        }

        // 返回
        callbackContext.sendPluginResult(ret);

        // True for every action, including unknown ones, so Cordova never reports the action as
        // invalid.
        return true;
    }

    /**
     * Argument 0 is the broadcast name and argument 1 an optional JSON object; if argument 1
     * exists but is not an object, the broadcast is skipped, yet OK is still returned.
     */
    private PluginResult sendHybridBroadcast(JSONArray args) {
        HybridBroadCast broadCast = HybridBroadCast.getInstance();
        JSONObject data = null;
        try {
            data = args.length() > 1 ? args.getJSONObject(1) : null;
            broadCast.sendHybridBroadcast(args.getString(0), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new PluginResult(PluginResult.Status.OK);
    }

    private Method reflectMethod(Object obj, String strMethodName) {
        Method method = null;
        if (strMethodName != null && obj != null) {
            try {
                method = obj.getClass().getMethod(strMethodName, String.class);
                // The annotation check limits which methods page code can reach through
                // execMethod.
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    // 页面只能调用标有@JavascriptInterface的方法
                    method = null;
                } else {
                    // 无访问属性
                    method.setAccessible(true);
                }
            } catch (Exception e) {
                LogUtils.d(CorePlugin.class.getName(), String.format(" method '%s' not found in %s.",
                        strMethodName, obj.getClass().getName()));
            }
        }

        return method;
    }

    /**
     * Looks up the method on the activity first, then on the fragment in the container whose id
     * the launching intent carries, and invokes it with argument 1.
     */
    private PluginResult execMethodForResult(HybridApplication hybridApp, JSONArray args, PluginResult.Status status) {
        // 执行方法

        PluginResult ret = null;
        try {
            String strMethodName = args.getString(0);
            String strParam = args.getString(1);

            // 最顶部的Activity或Fragment会使用的调用者
            Activity activity = this.cordova.getActivity();

            // 调用对象（分为Activity和Fragment）
            Object invoker;
            // 调用方法
            Method method = reflectMethod(invoker = activity, strMethodName);
            // isInstance also guards against a null activity, in which case the fragment search is
            // skipped.
            if (method == null && Activity.class.isInstance(activity)) {
                // Activity中没有此方法，改从Fragment中查找
                // 获取Fragment容器ID
                Intent inAct = activity.getIntent();
                // The container id defaults to 0 when the extra is absent; if no fragment is
                // found, reflectMethod receives null and returns null.
                int fragmentId = inAct.getIntExtra("intent_key_fragment_container_id", 0);

                FragmentManager fMgr = activity.getFragmentManager();
                Fragment frag = fMgr.findFragmentById(fragmentId);
                method = reflectMethod(invoker = frag, strMethodName);
            }

            // 返回值
            Object result = null;
            if (method != null) {
                try {
                    // 调用方法
                    result = method.invoke(invoker, strParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (status == PluginResult.Status.NO_RESULT) {
                ret = new PluginResult(status);

            } else {
                // For OK, the invoked method's return value must be a JSONObject or null to pass
                // this cast.
                ret = new PluginResult(status, (JSONObject) result);
            }

        } catch (JSONException e) {
            // A missing method name or parameter yields a result with the caller's status and no
            // payload.
            e.printStackTrace();

            // 返回无结果
            ret = new PluginResult(status);
        }

        return ret;
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        boolean handled = false;
        // The URL is parsed into a JSON command; only commands with a "template" key are handled,
        // passing their "args" object to openPage.
        JSONObject jsonCmd = StringUtil.urlToJSON(url);
        if (jsonCmd != null) {
            String template = JsonUtils.getStr(jsonCmd, "template");
            if (template != null) {
                // 打开对应的页面
                JSONObject args = JsonUtils.getJSON(jsonCmd, "args");
                HybridApplication.getInstance().openPage(template, args);
                // Returning true tells Cordova the plugin consumed the URL; other URLs return
                // false.
                handled = true;
            }
        }
        return handled;
    }

    public boolean isSynch(String action) {
        // Seven actions return true here; every other action name returns false.
        return ACTION_EXEC_METHOD.equals(action) ||
                ACTION_OPEN.equals(action) ||
                ACTION_BACK.equals(action) ||
                ACTION_READ_CONFIG.equals(action) ||
                ACTION_READ_DATASET.equals(action) ||
                ACTION_WRITE_CONFIG.equals(action) ||
                ACTION_WRITE_DATASET.equals(action);
    }
}
