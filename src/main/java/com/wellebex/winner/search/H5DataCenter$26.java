/*
 * Passes a market-list response to parseMarketList with true and starts nothing afterwards, unlike
 * the handler that goes on to requestHeartbeat.
 */
package com.wellebex.winner.search;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.INetworkResponse;

class H5DataCenter$26 implements INetworkResponse {
	final H5DataCenter dataCenter;

	H5DataCenter$26(H5DataCenter center) {
		dataCenter = center;
	}

	@Override
	public void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
		dataCenter.parseMarketList(message, true);
	}
}
