/*
 * Callback for a single request's reply, given its error code and response message.
 */
package com.wellebex.message.interfaces;

import com.wellebex.message.HsCommMessage;

/** 请求应答的处理者 */
public interface INetworkResponse {
    void onResponse(IH5Session.MessageErrors code, HsCommMessage responseMessage);
}
