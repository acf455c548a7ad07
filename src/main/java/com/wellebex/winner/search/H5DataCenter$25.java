/*
 * Parses a market-list response with parseMarketList(message, true) and only then calls
 * requestHeartbeat, so the heartbeat request always follows a parsed list.
 */
package com.wellebex.winner.search;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.INetworkResponse;

class H5DataCenter$25 implements INetworkResponse {
	final H5DataCenter dataCenter;

	H5DataCenter$25(H5DataCenter center) {
		dataCenter = center;
	}

	@Override
	public void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
		dataCenter.parseMarketList(message, true);
		dataCenter.requestHeartbeat();
	}
}
