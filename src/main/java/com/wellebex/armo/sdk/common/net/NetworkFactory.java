/*
 * Gives out one shared NetworkService, created lazily with its address list taken from DtkConfig,
 * or a fresh service that has no addresses.
 */
package com.wellebex.armo.sdk.common.net;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.interfaces.net.NetworkManager;

/**
 * 
 *<b>类描述： NetworkService网络服务的工厂类
 * 用法1(单例)：</b>NetworkManager network = NetworkFactory.getInstance();</br>
 */
public class NetworkFactory {

	/**
	 * Shared service. It stays null until the first getInstance call or until a factory object is
	 * constructed.
	 */
	private static NetworkManager instance = null;

	/**
	 * 私有构造
	 */
	private NetworkFactory() {
		instance = new NetworkService();
		instance.setAddrs(DtkConfig.getInstance().getAddresses());

	}

	/**
	 * 获取单例对象
	 */
	public static NetworkManager getInstance() {

		if (instance == null) {
			instance = new NetworkService();
			instance.setAddrs(DtkConfig.getInstance().getAddresses());
		}

		return instance;

	}

	/**
	 * 获取一个新的对象
	 */
	public static NetworkManager newService() {

		// Unlike getInstance, this service gets no addresses, so the caller must add them before
		// connecting.
		NetworkService instance = new NetworkService();

		return instance;
	}
}
