package com.wellebex.gmubase.manager;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellebex.gmubase.Interface.IHLPushManager;
import com.wellebex.gmubase.utils.AntiHijackingUtil;
import com.wellebex.gmubase.utils.LogUtils;
import com.wellebex.gmubase.widget.FragmentWrapperActivity;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.manager.TemplateItem;
import com.wellebex.hybrid.manager.TemplateParser;
import com.wellebex.hybrid.page.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GMU管理：按gmu://名称?参数#页面 打开模板中登记的页面，读取gmu配置（assets/gmu/gmu_config/名称.json，
 * 已安装到数据目录的优先），提供图标路径与推送管理。
 */
public class GmuManager {
    private static final String TAG = "GmuManager";
    private static final String CONFIG_DIR = "gmu/gmu_config";

    /** 0表示当前没有打开的app会话（进入后台时清零），页面resume时置1并上报 */
    public static int noResultCode = 0;

    private static GmuManager instance;

    /**
     * Keyed by gmu name and never cleared here. It stores null as well, so a missing or unparsable
     * config is not read again.
     */
    private final HashMap<String, JSONObject> configCache = new HashMap<String, JSONObject>();
    /**
     * Built lazily by getMainConfig from the main gmu with no page id or input.
     */
    private GmuConfig mainConfig;

    public static synchronized GmuManager getInstance() {
        // Synchronized so the two default templates are registered only once, on the single shared
        // instance.
        if (instance == null) {
            GmuManager manager = new GmuManager();
            // template.xml中的同名登记优先；http地址按web页面打开
            manager.getTemplateParser().addDefaultTemplate(GmuKeys.FRAGMENT_WRAPPER, FragmentWrapperActivity.class.getName());
            manager.getTemplateParser().addDefaultTemplate(GmuKeys.WEB, "com.wellebex.webgmu.WebGMUFragment");
            instance = manager;
        }
        return instance;
    }

    public static boolean isAppInForeground(Context context) {
        return AntiHijackingUtil.getInstance(context).isAppInForeground();
    }

    public Context getContext() {
        return HybridCore.getInstance().getContext();
    }

    /** GMU推送模块；本应用的推送不经GMU层（由应用自己的推送处理），没有时为null */
    public IHLPushManager getPushManager() {
        return null;
    }

    private TemplateParser getTemplateParser() {
        return HybridCore.getInstance().getTemplateParser();
    }

    public String getIconPath(String iconName) {
        // An icon name of home gives gmu/gmu_icon/home.png.
        return String.format("gmu/gmu_icon/%s.png", iconName);
    }

    public GmuConfig getMainConfig() {
        if (mainConfig == null) {
            mainConfig = loadConfig(GmuKeys.MAIN, null, null);
        }
        return mainConfig;
    }

    /**
     * 读取名称为gmuName的整份配置，没有时为null
     */
    public synchronized JSONObject loadGmuConfig(String gmuName) {
        if (TextUtils.isEmpty(gmuName)) {
            return null;
        }
        // containsKey is used rather than a null check so that a cached null is returned without
        // reading the file again.
        if (configCache.containsKey(gmuName)) {
            return configCache.get(gmuName);
        }
        JSONObject json = null;
        String text = null;
        try {
            // dataDir is joined to CONFIG_DIR by plain string concatenation, so it has to end with
            // a path separator.
            File file = new File(AppConfig.dataDir + CONFIG_DIR, gmuName + ".json");
            InputStream in = file.exists() ? new FileInputStream(file)
                    : getContext().getAssets().open(CONFIG_DIR + "/" + gmuName + ".json");
            text = readText(in);
            json = new JSONObject(text);
        } catch (IOException e) {
            // A config missing from both places, or one that fails to parse, leaves json null, and
            // that null is cached below.
            LogUtils.log(TAG, "no gmu config " + gmuName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        configCache.put(gmuName, json);
        return json;
    }

    /**
     * 页面配置：gmu配置，叠加pages中pageid相同的页面配置，再并入输入参数
     */
    public GmuConfig loadConfig(String gmuName, String pageId, JSONObject inputParams) {
        JSONObject json = new JSONObject();
        try {
            JSONObject gmu = loadGmuConfig(gmuName);
            if (gmu != null) {
                // A copy made through toString, so merging pages and inputs never changes the
                // cached object.
                json = new JSONObject(gmu.toString());
                JSONArray pages = json.optJSONArray(GmuKeys.PAGES);
                // The loop is skipped when pageId is empty. Each page entry whose pageid matches
                // copies its keys over the top-level ones, and a later match overwrites an earlier
                // one.
                for (int i = 0; pages != null && !TextUtils.isEmpty(pageId) && i < pages.length(); i++) {
                    JSONObject page = pages.optJSONObject(i);
                    if (page != null && pageId.equals(page.optString(GmuKeys.PAGE_ID))) {
                        putAll(json, page);
                    }
                }
            }
            if (inputParams != null) {
                // Inputs are merged into any existing inputParams object, so config keys survive
                // unless the input has a key of the same name.
                JSONObject params = json.optJSONObject(GmuKeys.INPUT_PARAMS);
                if (params == null) {
                    params = new JSONObject();
                    json.put(GmuKeys.INPUT_PARAMS, params);
                }
                putAll(params, inputParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSON error the config merged so far is still returned. With no gmu config and no
        // input, the config is empty.
        return new GmuConfig(json);
    }

    /**
     * 首次安装时把assets中的gmu配置拷到数据目录，之后的资源更新写在那里
     */
    public void installResources() {
        try {
            File dir = new File(AppConfig.dataDir + CONFIG_DIR);
            dir.mkdirs();
            // Every file in the asset folder is copied, overwriting a data-directory file of the
            // same name.
            String[] names = getContext().getAssets().list(CONFIG_DIR);
            for (int i = 0; names != null && i < names.length; i++) {
                InputStream in = getContext().getAssets().open(CONFIG_DIR + "/" + names[i]);
                FileOutputStream out = new FileOutputStream(new File(dir, names[i]));
                // readText decodes the asset as UTF-8 and closes it; the text is written back as
                // UTF-8.
                out.write(readText(in).getBytes("UTF-8"));
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 地址存入Bundle：bundle_key_gmu_url、bundle_key_gmu_name
     */
    public Bundle parseUrlToBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(GmuKeys.BUNDLE_KEY_GMU_URL, url);
        // The name comes from the converted address: an http address yields the web gmu's name,
        // and an address that is neither http nor gmu yields null.
        bundle.putString(GmuKeys.BUNDLE_KEY_GMU_NAME, getGmuName(toGmuUrl(url)));
        return bundle;
    }

    public int openUrl(Context context, String url) {
        return openUrl(context, url, null, null);
    }

    /**
     * 打开地址：gmu://与http(s)地址（用web页面打开）
     *
     * @return 0成功；-1地址无效；-2没有该gmu；-3页面无法创建
     */
    public int openUrl(Context context, String url, JSONObject params, Bundle bundle) {
        return openGmu(context, url, params, bundle);
    }

    public int openGmu(Context context, String url, JSONObject params, Bundle bundle) {
        url = toGmuUrl(url);
        if (context == null || url == null) {
            return -1;
        }
        String name = getGmuName(url);
        TemplateItem item = getTemplateParser().getTemplate(name);
        if (item == null) {
            LogUtils.log(TAG, "undefined gmu " + name);
            return -2;
        }
        // #页面标识在startPage之前；startPage的值（网页地址）里的#属于网页
        int startPage = url.indexOf(GmuKeys.START_PAGE + "=");
        int hash = url.lastIndexOf('#', startPage < 0 ? url.length() : startPage);
        String pageId = hash >= 0 ? url.substring(hash + 1) : null;
        // Query parameters are parsed only from the part before the page id.
        JSONObject input = parseQuery(hash >= 0 ? url.substring(0, hash) : url);
        Bundle info = new Bundle();
        if (bundle != null) {
            // The caller's bundle goes in first, the template bundle overrides it, and the name
            // and url override both.
            info.putAll(bundle);
        }
        info.putAll(item.getBundle());
        info.putString(GmuKeys.BUNDLE_KEY_GMU_NAME, name);
        info.putString(GmuKeys.BUNDLE_KEY_GMU_URL, url);
        try {
            if (params != null) {
                // Explicit params override query parameters with the same key.
                putAll(input, params);
            }
            info.putParcelable(GmuKeys.BUNDLE_KEY_GMU_CONFIG, loadConfig(name, pageId, input));
            Class<?> cls = Class.forName(item.getClassname());
            if (Fragment.class.isAssignableFrom(cls)) {
                // The container path needs a non-zero containerId in the input and an Activity
                // context; otherwise the fragment is hosted by the wrapper activity.
                int containerId = input.optInt(GmuKeys.CONTAINER_ID_KEY, 0);
                if (containerId != 0 && context instanceof Activity) {
                    showFragment((Activity) context, cls, containerId,
                            TextUtils.isEmpty(pageId) ? input.optString(GmuKeys.PAGE_ID) : pageId, info);
                    return 0;
                }
                // The wrapper receives the fragment class name in extras. Its template bundle
                // overrides same-named keys, and its class is started instead. If no wrapper is
                // registered, the exception that follows returns -3.
                info.putString(GmuKeys.BUNDLE_KEY_FRAGMENT_CLASS, cls.getName());
                TemplateItem wrapper = getTemplateParser().getTemplate(GmuKeys.FRAGMENT_WRAPPER);
                info.putAll(wrapper.getBundle());
                cls = Class.forName(wrapper.getClassname());
            }
            Intent intent = new Intent(context, cls);
            intent.putExtras(info);
            if (!(context instanceof Activity)) {
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -3;
        }
    }

    /**
     * 在容器中显示页面：同一pageid的页面已建则显示，否则新建；容器中其他页面隐藏
     */
    private void showFragment(Activity activity, Class<?> cls, int containerId, String pageId, Bundle info)
            throws InstantiationException, IllegalAccessException {
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every visible fragment in the same container is hidden, so only the target is shown.
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == containerId && !f.isHidden()) {
                ft.hide(f);
            }
        }
        // Without a page id there is nothing to look up: a new fragment is always created and
        // added with a null tag.
        Fragment fragment = TextUtils.isEmpty(pageId) ? null : fm.findFragmentByTag(pageId);
        if (fragment == null) {
            fragment = (Fragment) cls.newInstance();
            // BaseFragment pages get the page id and a cache flag read from BUNDLE_KEY_NEED_CACHE,
            // which defaults to false.
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setPageId(pageId);
                ((BaseFragment) fragment).setCached(info.getBoolean(GmuKeys.BUNDLE_KEY_NEED_CACHE, false));
            }
            fragment.setArguments(info);
            ft.add(containerId, fragment, pageId);
        } else {
            ft.show(fragment);
        }
        // commitAllowingStateLoss lets the change run even after the activity has saved its state;
        // the change may then be missing when state is restored.
        ft.commitAllowingStateLoss();
    }

    /** http(s)地址转为web页面地址；不是gmu地址时为null */
    private static String toGmuUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http")) {
            return GmuKeys.GMU_URL_PREFIX + GmuKeys.WEB + GmuKeys.QUERY_SEPARATOR + GmuKeys.START_PAGE + "=" + url;
        }
        return url.startsWith(GmuKeys.GMU_URL_PREFIX) ? url : null;
    }

    private static String getGmuName(String url) {
        if (url == null) {
            return null;
        }
        String name = url.substring(GmuKeys.GMU_URL_PREFIX.length());
        int end = name.length();
        int q = name.indexOf('?');
        int h = name.indexOf('#');
        if (q >= 0) {
            end = q;
        }
        if (h >= 0 && h < end) {
            end = h;
        }
        return name.substring(0, end);
    }

    /** ?a=1&b=2 的参数（URL解码）；startPage的值取到末尾（其中可以再有?和&），含://的值是未编码的地址，原样保留 */
    private static JSONObject parseQuery(String url) {
        JSONObject json = new JSONObject();
        int q = url.indexOf('?');
        if (q < 0) {
            return json;
        }
        String query = url.substring(q + 1);
        try {
            while (query.length() > 0) {
                int amp = query.startsWith(GmuKeys.START_PAGE + "=") ? -1 : query.indexOf('&');
                String pair = amp >= 0 ? query.substring(0, amp) : query;
                int eq = pair.indexOf('=');
                // Pairs with no = or with an empty key are skipped.
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    // Values with :// after their first character are kept as they are. Others are
                    // URL-decoded, so %20 and + both become a space.
                    json.put(pair.substring(0, eq), value.indexOf("://") > 0 ? value : URLDecoder.decode(value, "UTF-8"));
                }
                query = amp >= 0 ? query.substring(amp + 1) : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private static void putAll(JSONObject to, JSONObject from) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Same-named keys in to are overwritten.
            to.put(key, from.get(key));
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads to the end of the stream and decodes the whole content as UTF-8.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
