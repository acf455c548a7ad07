package com.wellebex.hybrid.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Vector;

/**
 * 更新用的网络客户端：请求交给HsRequestProcessor执行；无网络时通知监听者状态-1。
 */
public class HsNetClient {
    public static final int STATUS_NETWORK_UNAVAILABLE = -1;

    private final Context context;
    private final HsRequestProcessor processor;
    private final Vector<HsNetClientListener> listeners = new Vector<HsNetClientListener>();
    private boolean started;

    public HsNetClient(Context context, HsNetClientConfig config) {
        this.context = context;
        this.processor = new HsRequestProcessor(this);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void addListener(HsNetClientListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void sendPacket(HsRequest request) {
        if (!started || !isNetworkAvailable()) {
            for (HsNetClientListener l : listeners) {
                l.onChanged(STATUS_NETWORK_UNAVAILABLE);
            }
            return;
        }
        processor.execute(request);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
