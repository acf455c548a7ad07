package com.wellebex.obmbase.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.hybrid.app.PermissionsHelper;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.manager.TemplateParser;
import com.wellebex.obmbase.activity.PermissionsActivity;
import com.wellebex.obmbase.entity.OBMUser;
import com.wellebex.obmbase.inetrfaces.ObmEventListener;

import org.json.JSONObject;

/**
 * 页面请求的唯一入口
 */
public class HSOBMManager {

    private static final String TAG = "tag:HSOBMManager";

    /**
     * The route is opened with GmuManager.openUrl; its "lightwebview" name matches a template
     * registered in registerPages.
     */
    private static final String GMU_WEBVIEW_FRAGMENT = "gmu://lightwebview";

    public static Context mContext;

    /**
     * Replaced only through setObmUser, including from the openOBM overloads that take a non-null
     * user.
     */
    private static OBMUser obmUser = new OBMUser("", "");

    private static String packageName = "";

    private static ObmEventListener obmEventListener;
    //OBMweb url
    public static String webUrl = "";
    public static Context getContext() {
        return mContext;
    }

    public static void setPackageName(String packageName) {
        HSOBMManager.packageName = packageName;
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * 有界面打开OBM
     *
     * @param activity PermissionsActivity
     * @param url      URL地址
     */
    public static void openOBM(PermissionsActivity activity, String url, OBMUser obmUser) {
        Log.d("TAG", "openOBM-1");
        if (url == null) {
            Log.d(TAG, "参数URL有误");
            return;
        }
        // A null user keeps the previously stored one.
        if (obmUser != null) {
            setObmUser(obmUser);
        }
        openOBM(activity, url);
    }

    /**
     * 无禁止区域打开OBM（不需要申请权限）
     *
     * @param context 上下文
     * @param url     URL地址
     */
    public static void openOBM(Context context, String url, OBMUser obmUser) {
        Log.d("TAG", "openOBM-noPermissions-withuser");
        if (url == null) {
            Log.d(TAG, "参数URL有误");
            return;
        }

        if (obmUser != null) {
            setObmUser(obmUser);
        }
        openOBM(context, url);
    }

    public static void openOBM(PermissionsActivity activity, String url) {
        Log.d("TAG", "openOBM-2");
        if (url == null) {
            Log.d(TAG, "参数URL有误");
            return;
        }
        try {
            // Written before the permission check, so the activity holds the URL even when no page
            // is opened.
            activity.LIGHT_WEBVIEW_URL = url;
            // When permissions are lacking, nothing is opened and the method just returns;
            // exceptions are swallowed, so the caller gets no failure signal either way.
            if (checkPermissions(activity)) {
                webUrl = url;
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", url);
                GmuManager.getInstance().openUrl(activity,
                        GMU_WEBVIEW_FRAGMENT, null, bundle);
            } else {
                Log.d(TAG, "缺少权限设置");
            }
        } catch (Exception e) {
            // 打开页面出错，请稍后再试
        }
    }


    public static void openOBM(PermissionsActivity activity, String url,String serverUrl) {
        Log.d("TAG", "openOBM-2");
        if (url == null) {
            Log.d(TAG, "参数URL有误");
            return;
        }
        try {
            activity.LIGHT_WEBVIEW_URL = url;
            if (checkPermissions(activity)) {
                webUrl = url;
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", url);
                // Same flow as the two-argument version, with the server address also passed in
                // the bundle under "server_url".
                bundle.putString("server_url",serverUrl);
                GmuManager.getInstance().openUrl(activity,
                        GMU_WEBVIEW_FRAGMENT, null, bundle);
            } else {
                Log.d(TAG, "缺少权限设置");
            }
        } catch (Exception e) {
            // 打开页面出错，请稍后再试
        }
    }
    /**
     * 无禁止区域打开OBM（不需要界面弹框的方式）
     *
     * @param webUrl URL地址
     */
    public static void openOBM(Context context, String webUrl) {
        Log.d("TAG", "openOBM-noPermissions");
        // This overload skips both the null check and the permission check and updates webUrl
        // unconditionally.
        HSOBMManager.webUrl = webUrl;
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        GmuManager.getInstance().openUrl(context, GMU_WEBVIEW_FRAGMENT, null,bundle);
    }

    /**
     * 设置登录监听
     */
    public static void setEventListener(ObmEventListener eventListener) {
        // A null argument leaves the current listener in place, so this cannot unregister it.
        if (eventListener != null) {
            HSOBMManager.obmEventListener = eventListener;
        }
    }

    /**
     * Events are dropped when no listener has been set.
     */
    public static void sendLoginEvent(JSONObject jsonObject) {
        if (obmEventListener != null) {
            obmEventListener.loginListener(jsonObject);
        }
    }

    public static void sendLogoutEvent(JSONObject jsonObject) {
        if (obmEventListener != null) {
            obmEventListener.logoutListener(jsonObject);
        }
    }

    public static OBMUser getObmUser() {
        return obmUser;
    }

    public static void setObmUser(OBMUser obmUser) {
        HSOBMManager.obmUser = obmUser;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        try {
            // Stored before framework start so the context is available even if initialization
            // throws.
            HSOBMManager.mContext = context;
            HybridCore.initHybridFramework(context);
            registerPages();
        } catch (HybridCore.InstantiationException e) {
            // 框架已由别处启动时本模块的页面也要登记
            registerPages();
            // Returning here skips the first-install check, so resources are not installed on this
            // path.
            Log.d(TAG, "初始化失败");
            return;
        }
        try {
            // An empty or missing "firstInstall" value marks the first run. The marker is written
            // only after GmuManager.getInstance().installResources() returns on the background thread, so a throw there
            // leaves it unset for the next launch; that thread's exceptions escape this catch.
            String installStatus = AppConfig.readConfig2("firstInstall");
            // Any non-empty stored value counts as "already installed".
            if (!TextUtils.isEmpty(installStatus)) {
                //这次不是第一次安装
            } else {
                //第一次安装
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GmuManager.getInstance().installResources();
                        AppConfig.writeConfig2("firstInstall", "thisisnotfirstinstall");
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /** 本模块的页面（template.xml中的同名登记优先） */
    private static void registerPages() {
        // Default templates are added through the framework's parser; names also defined in
        // template.xml keep their template.xml mapping.
        TemplateParser templates = HybridCore.getInstance().getTemplateParser();
        templates.addDefaultTemplate("lightwebview", "com.wellebex.obmbase.Fragment.LightSdkWebViewFragment");
        templates.addDefaultTemplate("zjcamaer", "com.wellebex.obmbase.activity.CameraMainActivity");
        templates.addDefaultTemplate("twovideo", "com.wellebex.obmanychat.video.TwoVideoActivity");
    }

    /**
     * 动态权限检测
     *
     * @param context Activity
     */
    public static boolean checkPermissions(Activity context) {
        String[] permissions = PermissionsHelper.getPermisson(context);
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(context);
        // Below Android 6.0 permissions are granted at install, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            // The checker is invoked first, and the result then depends only on whether any listed
            // permission is still missing.
            mPermissionsChecker.checkPermissions(permissions);
            if (mPermissionsChecker.lacksPermissions(permissions)) {
                return false;
            }
        }
        return true;
    }
}
