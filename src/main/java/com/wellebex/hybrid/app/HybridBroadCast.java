package com.wellebex.hybrid.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

/**
 * 页面之间的本地广播：动作名即广播的action，参数JSON放在"params"中
 */
public class HybridBroadCast {
    public static final String EXTRA_PARAMS = "params";
    private static final HybridBroadCast INSTANCE = new HybridBroadCast();
    private static LocalBroadcastManager manager;

    public static HybridBroadCast getInstance() {
        return INSTANCE;
    }

    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        if (manager == null) {
            manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        }
        return manager;
    }

    /** 还没有取得LocalBroadcastManager时不发送 */
    public boolean sendHybridBroadcast(String action, JSONObject params) {
        if (manager == null || action == null) {
            return false;
        }
        Intent intent = new Intent(action);
        if (params != null) {
            intent.putExtra(EXTRA_PARAMS, params.toString());
        }
        return manager.sendBroadcast(intent);
    }
}
