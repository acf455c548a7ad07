/*
 * Handler for messages the server pushes, given the error code, the message and the session that
 * received it.
 */
package com.wellebex.message.interfaces;

import com.wellebex.message.HsCommMessage;

/** 服务器推送消息的处理者 */
public interface INetworkServerPush {
    void onPush(IH5Session.MessageErrors code, HsCommMessage message, IH5Session session);
}
