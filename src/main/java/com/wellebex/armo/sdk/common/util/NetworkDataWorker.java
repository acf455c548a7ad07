/*
 * A shared singleton that posts an event to a caller-given Handler.
 */
package com.wellebex.armo.sdk.common.util;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 把收到的事件作为 Message.obj 交给调用方的 Handler。
 */
public class NetworkDataWorker {

	private static final NetworkDataWorker INSTANCE = new NetworkDataWorker();

	public static NetworkDataWorker getInstance() {
		return INSTANCE;
	}

	public void dispatch(Handler handler, INetworkEvent event) {
		// With a null handler the event is dropped silently.
		if (handler != null) {
			// obtainMessage targets this handler.
			Message msg = handler.obtainMessage();
			msg.obj = event;
			handler.sendMessage(msg);
		}
	}
}
