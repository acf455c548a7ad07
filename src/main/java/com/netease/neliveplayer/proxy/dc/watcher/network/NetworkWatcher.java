/*
 * Holds the last known connectivity state and the receiver that keeps it current, and forwards
 * each event to an optional listener. The receiver is created here, but registering it with the
 * context is left to the caller; until a broadcast arrives, connected is false and networkType is
 * null.
 */
package com.netease.neliveplayer.proxy.dc.watcher.network;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.netease.neliveplayer.proxy.dc.common.log.DcLog;

/**
 * 网络监听器
 *
 */
public final class NetworkWatcher {
    public Context context;
    public BroadcastReceiver receiver = new NetworkReceiver(this);
    private Listener listener;
    public String networkType;
    public boolean connected;

    public interface Listener {
        /**
         * 网络事件回调
         *
         * @param event 网络事件
         */
        void onNetworkEvent(NetworkEnums.Event event);
    }

    public NetworkWatcher(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Called by the receiver after it has updated connected and networkType, so the log line
     * reports the new type; with no listener the event is only logged.
     */
    final void notifyEvent(NetworkEnums.Event event) {
        if (listener != null) {
            listener.onNetworkEvent(event);
        }
        if (connected) {
            DcLog.log("network type changed to: " + networkType);
        }
    }
}
