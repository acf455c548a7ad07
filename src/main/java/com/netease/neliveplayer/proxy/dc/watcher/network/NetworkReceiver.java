/*
 * Turns connectivity broadcasts into network events for a watcher. For each connectivity-change
 * broadcast, and only when the network-state permission is held, it reads the active network and
 * compares it with the connected flag and type cached on the watcher. It then updates that cached
 * state and asks the watcher to notify its listener that the network became available, became
 * unavailable or changed type.
 */
package com.netease.neliveplayer.proxy.dc.watcher.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.neliveplayer.proxy.dc.common.utils.PermissionUtil;

/**
 * 网络广播接收器
 *
 */
final class NetworkReceiver extends BroadcastReceiver {
    /**
     * The watcher whose connected flag and networkType this receiver both reads and writes, so the
     * watcher's state only reflects broadcasts that reached this receiver.
     */
    final NetworkWatcher watcher;

    NetworkReceiver(NetworkWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null
                && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && PermissionUtil.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            NetworkInfo ni = connManager.getActiveNetworkInfo();

            // A network counts as connected only when one is active and reports itself available;
            // otherwise networkType stays null.
            boolean isConnected = ni != null && ni.isAvailable();

            String networkType = isConnected ? ni.getTypeName() : null;

            // The state is written before notifying, so the listener and the watcher's log see the
            // new values. Example: if the watcher holds connected=true with "WIFI" and a broadcast
            // reports "MOBILE", connected is unchanged, so this branch is skipped and the else-if
            // fires NETWORK_CHANGE.
            if (watcher.connected != isConnected) {
                watcher.connected = isConnected;
                watcher.networkType = networkType;

                if (isConnected) {
                    watcher.notifyEvent(NetworkEnums.Event.NETWORK_AVAILABLE);
                } else {
                    watcher.notifyEvent(NetworkEnums.Event.NETWORK_UNAVAILABLE);
                }
            } else if (watcher.connected && !networkType.equals(watcher.networkType)) {
                watcher.networkType = networkType;
                watcher.notifyEvent(NetworkEnums.Event.NETWORK_CHANGE);
            }
        }
    }
}
