/*
 * Response callback for a request whose reply needs no handling: onResponse ignores both the
 * errors and the message, so nothing is posted.
 */
package com.wellebex.winner.search;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.INetworkResponse;

class H5DataCenter$16 implements INetworkResponse {
    final H5DataCenter center;

    H5DataCenter$16(H5DataCenter center) {
        this.center = center;
    }

    @Override
    public final void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
    }
}
