/*
 * Broadcast receiver that reads the active network once per broadcast and notifies every
 * registered callback. Each callback gets either the network type name or an unavailable error.
 * Registration ignores null and duplicate callbacks.
 */
package com.wellebex.gmubase.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * 网络切换广播：把当前网络类型（WIFI/MOBILE）通知给登记的回调，没有可用网络时报错。
 */
public class NetworkWatcherReceiver extends BroadcastReceiver {
    private final ArrayList<NetWorlStateCallBack> callbacks = new ArrayList<NetWorlStateCallBack>();

    public void addCallBack(NetWorlStateCallBack callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Iterates a copy, so a callback that registers another during notification does not break
        // the loop.
        for (NetWorlStateCallBack callback : new ArrayList<NetWorlStateCallBack>(callbacks)) {
            if (info == null || !info.isConnected()) {
                callback.onNetStateError("网络不可用");
            } else {
                // Any connected type other than Wi-Fi, such as Ethernet, is reported with the
                // mobile name.
                callback.onNetStateChanged(info.getType() == ConnectivityManager.TYPE_WIFI
                        ? NetworkManager.TYPE_WIFI_NAME : NetworkManager.TYPE_MOBILE_NAME);
            }
        }
    }
}
