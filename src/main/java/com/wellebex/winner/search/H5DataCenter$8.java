/*
 * Response callback that ignores both the errors and the message, so the reply it receives has no
 * effect.
 */
package com.wellebex.winner.search;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.INetworkResponse;

class H5DataCenter$8 implements INetworkResponse {
	final H5DataCenter dataCenter;

	H5DataCenter$8(H5DataCenter center) {
		dataCenter = center;
	}

	@Override
	public void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
	}
}
