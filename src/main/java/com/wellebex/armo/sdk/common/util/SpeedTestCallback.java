/*
 * Handles the answer to a speed-test packet. It takes the send time and pending address for the
 * event id out of the owning tester's maps, reports the round-trip time for the tester's current
 * address, and then drops the test connection.
 */
package com.wellebex.armo.sdk.common.util;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;

/**
 * 测速包的应答：报告往返时间并断开测速连接。
 */
final class SpeedTestCallback extends NetworkListener {

	final AuthNetworkListener owner;

	SpeedTestCallback(AuthNetworkListener owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(INetworkEvent event) {
		NetworkSpeedTester tester = owner.owner;
		// An id with no recorded send time gives null; that case is reported as failed with 0 ms.
		Long sent = tester.sendTimes.remove(event.getEventId());
		tester.pendingAddresses.remove(event.getEventId());
		boolean failed = sent == null || event.getReturnCode() != 0;
		tester.resultListener.onTestResult(tester.currentAddress,
				sent == null ? 0L : System.currentTimeMillis() - sent, failed);
		// Disconnects after every answer, failed or not.
		tester.networkManager.disconnect();
	}
}
