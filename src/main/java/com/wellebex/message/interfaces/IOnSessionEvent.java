/*
 * Listener for session events, given an info string and the session that raised the event.
 */
package com.wellebex.message.interfaces;

import com.wellebex.message.net.SessionEvents;

/** 会话事件（连接、模板同步、登录、断线等）的监听者 */
public interface IOnSessionEvent {
    void onAlarmed(SessionEvents event, String info, IH5Session session);
}
