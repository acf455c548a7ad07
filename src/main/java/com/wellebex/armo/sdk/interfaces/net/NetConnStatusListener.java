/*
 * Connection lifecycle callbacks for statistics, each given the connection type. onDisconnected
 * and onReconnecting fall back to onClosed and onConnecting unless overridden.
 */
package com.wellebex.armo.sdk.interfaces.net;

/**
 * 连接状态监听（数据统计），参数为连接类型。
 */
public interface NetConnStatusListener {

	void onConnecting(int type);

	void onConnected(int type);

	void onConnectFailed(int type);

	void onTimeout(int type);

	void onClosed(int type);

	default void onDisconnected(int type) {
		onClosed(type);
	}

	default void onReconnecting(int type) {
		onConnecting(type);
	}
}
