package com.wellebex.h5update;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.wellebex.hybrid.manager.HybridApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 按组件ID管理H5资源更新会话。页面地址形如 http://{domain}/{组件ID}/...，第一次访问某组件时
 * 启动其更新会话；更新完成并登记后，页面请求的文件可由本地资源提供。不支持流式更新的组件被排除。
 */
public class H5ResourceUpdateSessionManager {
    /** H5资源所在的域名(H5资源更新服务器 hscloudServerHost 的主机)，为空时不识别组件 */
    public static String domain = Uri.parse(HybridApplication.getInstance().getContext()
            .getString(com.wellebex.gmubase.R.string.hscloudServerHost)).getHost();

    private static final H5ResourceUpdateSessionManager INSTANCE = new H5ResourceUpdateSessionManager();
    private final HashMap<String, H5ResourceUpdateSession> sessions = new HashMap<String, H5ResourceUpdateSession>();
    private final HashSet<String> started = new HashSet<String>();
    private final HashSet<String> excludedIds = new HashSet<String>();

    public static H5ResourceUpdateSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerSession(String widgetId, H5ResourceUpdateSession session) {
        sessions.put(widgetId, session);
    }

    public synchronized void addExcludedId(String widgetId) {
        excludedIds.add(widgetId);
        sessions.remove(widgetId);
    }

    /** 地址的主机是domain时，取路径的第一段作为组件ID；否则为null */
    public String extractWidgetId(String url, String domain) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (!domain.equalsIgnoreCase(uri.getHost())) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? null : segments.get(0);
    }

    /** 已更新到本地的对应文件路径，没有时为"" */
    public synchronized String getLocalResourceOrEmpty(String widgetId, String url) {
        H5ResourceUpdateSession session = sessions.get(widgetId);
        if (session == null || url == null) {
            return "";
        }
        String path = session.findLocalPath(url);
        return path == null ? "" : path;
    }

    /** 启动组件的更新会话，每个组件只启动一次 */
    public void preloadSession(String widgetId) {
        synchronized (this) {
            if (excludedIds.contains(widgetId) || !started.add(widgetId)) {
                return;
            }
        }
        // 会话的Handler属于它自己的线程, 会话结束(finishUpdate)时退出该线程的Looper
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                new H5ResourceUpdateSession(widgetId).startUpdate();
                Looper.loop();
            }
        }, "H5ResourceUpdate-" + widgetId).start();
    }
}
