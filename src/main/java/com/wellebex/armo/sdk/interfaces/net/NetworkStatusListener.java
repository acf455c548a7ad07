/*
 * Connection and authentication status callbacks. The manager passed to onConnectResult and
 * onDisconnected is the very NetworkService the service handed in, seen through its NetworkManager
 * type.
 */
package com.wellebex.armo.sdk.interfaces.net;

import com.wellebex.armo.sdk.common.net.NetworkService;

/**
 * 网络状态监听。服务调用 onConnectionChanged、onConnectionLost、onAuthResult，
 * 它们转到使用者实现的 onConnectResult、onDisconnected、onStatusChanged。
 */
public interface NetworkStatusListener {

	void onConnectResult(NetworkManager manager, boolean success);

	void onDisconnected(NetworkManager manager);

	void onStatusChanged(int status);

	default void onConnectionChanged(NetworkService service, boolean connected) {
		onConnectResult(service, connected);
	}

	default void onConnectionLost(NetworkService service) {
		onDisconnected(service);
	}

	default void onAuthResult(int status) {
		onStatusChanged(status);
	}
}
