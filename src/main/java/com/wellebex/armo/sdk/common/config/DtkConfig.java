/*
 * Holds connection settings in a shared default instance: timeout, retry count, heartbeat
 * interval, server names, a growing address list and several flags, with defaults set in the
 * constructor. The address list is filled through addNetworkAddress and handed out as the live
 * list. Connectivity broadcasts can be hooked up only after setContext, because both receiver
 * methods do nothing while the context is null. The network listener is only stored here for other
 * code to fetch.
 */
package com.wellebex.armo.sdk.common.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class DtkConfig {

    public interface NetworkNotifyListener {

        public void onNetworkChanged();

    }

    private int timeout; // 超时时间

    private short type; // 连接类型

    public static final short FLAG_LOW = 0x20; // flag 低

    public static final short FLAG_HIGH = 0x40; // flag 高

    /**
     * Created eagerly when the class loads. The public constructor still allows separate instances
     * that do not share its settings.
     */
    private static DtkConfig INSTANCE = new DtkConfig();

    private List<NetworkAddr> addresses; // 服务器地址列表

    private int retryCount; // 重试次数

    private int maxConnections; // 最大连接数

    private long heartbeatInterval; // 心跳间隔

    private boolean enabled; // 是否启动

    private boolean autoReconnect;

    private boolean secure;

    private Context context; // 上下文对象

    private String primaryServer;

    private String secondaryServer;

    private String tertiaryServer;

    private String backupServer;

    private NetworkNotifyListener networkNotifyListener;

    /**
     * The defaults are a 15000 timeout, a 10000 heartbeat, 5 retries, 10 connections, disabled,
     * auto reconnect on and not secure. The type and the server strings keep the Java defaults of
     * 0 and null.
     */
    public DtkConfig() {

        this.timeout = 15000;

        this.addresses = new ArrayList<NetworkAddr>();

        this.retryCount = 5;

        this.maxConnections = 10;

        this.heartbeatInterval = 10000l;

        this.enabled = false;

        this.autoReconnect = true;

        this.secure = false;

    }

    public static DtkConfig getInstance() {

        return INSTANCE;

    }

    public void setTimeout(int timeout) {

        this.timeout = timeout;

    }

    public int getTimeout() {

        return this.timeout;

    }

    public NetworkNotifyListener getNetworkNotifyListener() {

        return networkNotifyListener;

    }

    public void setNetworkNotifyListener(
            NetworkNotifyListener networkNotifyListener) {

        this.networkNotifyListener = networkNotifyListener;

    }

    public Context getContext() {

        return context;

    }

    public void setContext(Context context) {

        this.context = context;

    }

    /**
     * Returns the stored list itself, so any additions or removals by the caller change this
     * configuration.
     */
    public List<NetworkAddr> getAddresses() {

        return addresses;

    }

    /**
     * Appends without any check, so duplicates and null entries are kept, in call order.
     */
    public void addNetworkAddress(NetworkAddr address) {

        this.addresses.add(address);

    }

    public int getRetryCount() {

        return retryCount;

    }

    public void setRetryCount(int retryCount) {

        this.retryCount = retryCount;

    }

    public void setHeartbeatInterval(long interval) {

        this.heartbeatInterval = interval;

    }

    public long getHeartbeatInterval() {

        return this.heartbeatInterval;

    }

    public boolean isEnabled() {

        return enabled;

    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;

    }

    public String getPrimaryServer() {

        return primaryServer;

    }

    public String getSecondaryServer() {

        return secondaryServer;

    }

    public String getTertiaryServer() {

        return tertiaryServer;

    }

    public String getBackupServer() {

        return backupServer;

    }

    public void setBackupServer(String backupServer) {

        this.backupServer = backupServer;

    }

    public void setPrimaryServer(String primaryServer) {

        this.primaryServer = primaryServer;

    }

    public void setSecondaryServer(String secondaryServer) {

        this.secondaryServer = secondaryServer;

    }

    public void setTertiaryServer(String tertiaryServer) {

        this.tertiaryServer = tertiaryServer;

    }

    public boolean isAutoReconnect() {

        return autoReconnect;

    }

    public void setAutoReconnect(boolean autoReconnect) {

        this.autoReconnect = autoReconnect;

    }

    /**
     * Registers only for CONNECTIVITY_ACTION. If no context has been set, the call is skipped
     * silently and the receiver never fires.
     */
    public void registerNetworkReceiver(BroadcastReceiver receiver) {

        if (context != null) {

            IntentFilter filter = new IntentFilter();

            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            context.registerReceiver(receiver, filter);

        }

    }

    public void unregisterNetworkReceiver(BroadcastReceiver receiver) {

        if (context != null) {

            // On Android, unregistering a receiver that was never registered throws
            // IllegalArgumentException. The exception is swallowed here so that callers can
            // unregister unconditionally.
            try {

                context.unregisterReceiver(receiver);

            } catch (Exception e) {

                // ignore

            }

        }

    }

    public boolean isSecure() {

        return secure;

    }

    public void setSecure(boolean secure) {

        this.secure = secure;

    }

    public short getType() {

        return type;

    }

    /**
     * Accepts any short, and nothing here limits it to FLAG_LOW or FLAG_HIGH.
     */
    public void setType(short type) {

        this.type = type;

    }
}
