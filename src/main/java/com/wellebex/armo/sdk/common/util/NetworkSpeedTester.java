/*
 * Tests one address at a time by opening a fresh network manager limited to that address and
 * handing this tester to an AuthNetworkListener; the listener given to the constructor is kept as
 * resultListener.
 */
package com.wellebex.armo.sdk.common.util;

import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.net.NetworkFactory;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;
import com.wellebex.armo.sdk.interfaces.net.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 站点测速：连上地址后发一个 104/203 测试包，以应答往返时间为结果。
 */
public class NetworkSpeedTester {

	/** 测速结果：地址、毫秒、是否失败。 */
	public interface TestResultListener {
		void onTestResult(NetworkAddr addr, long millis, boolean failed);
	}

	/**
	 * Package-visible state keyed by integer; test itself never fills these maps.
	 */
	final Map<Integer, NetworkAddr> pendingAddresses = new HashMap<Integer, NetworkAddr>();
	final Map<Integer, Long> sendTimes = new HashMap<Integer, Long>();
	final TestResultListener resultListener;
	NetworkAddr currentAddress;
	NetworkManager networkManager;

	public NetworkSpeedTester(TestResultListener resultListener) {
		this.resultListener = resultListener;
	}

	public void test(NetworkAddr addr) throws NetworkException {
		// Each call overwrites currentAddress and networkManager, so only the latest test is
		// referenced here.
		currentAddress = addr;
		List<NetworkAddr> addrs = new ArrayList<NetworkAddr>();
		addrs.add(addr);
		networkManager = NetworkFactory.newService();
		networkManager.setAddrs(addrs);
		networkManager.setStatusListener(new AuthNetworkListener(this));
		networkManager.open(1, 0);
	}
}
