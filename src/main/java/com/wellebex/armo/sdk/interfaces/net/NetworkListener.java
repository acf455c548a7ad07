/*
 * Base class for receivers of network events; the service calls onEvent.
 */
package com.wellebex.armo.sdk.interfaces.net;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 事件监听器。服务调用 onEvent；子类重写 onEvent、onReceive 或 onNetworkEvent 之一。
 */
public abstract class NetworkListener {

	/**
	 * Runs onReceive first and then onNetworkEvent. Both are empty here, so overriding either is
	 * enough; overriding onEvent skips both.
	 */
	public void onEvent(INetworkEvent event) {
		onReceive(event);
		onNetworkEvent(event);
	}

	public void onReceive(INetworkEvent event) {
	}

	public void onNetworkEvent(INetworkEvent event) {
	}
}
