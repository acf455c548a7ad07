/*
 * Holds one eagerly created instance that hands out increasing sequence numbers under a private
 * lock, and formats events as a pipe-separated line.
 */
package com.wellebex.armo.t2sdk.common.share.util;

import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

/**
 *事件工具
 */
public class EventUtils {

	private static EventUtils INSTANCE = null;

	static {
		INSTANCE = new EventUtils();
	}

	/**
	 * 获取实例
	 * @return 实例
	 */
	public static EventUtils getInstance() {
		return INSTANCE;
	}

	private byte[] lock = new byte[0];

	/**
	 * The first nextSequence call returns 501; after Long.MAX_VALUE the next value is 500.
	 */
	private long sequence = 500;

	private EventUtils() {
		lock = new byte[0];
	}

	/**
	 * 返回下一个序列号
	 * @return 序列号
	 */
	public long nextSequence() {
		synchronized (lock) {
			if (sequence == Long.MAX_VALUE) {
				sequence = 500;
			} else {
				sequence++;
			}
			return sequence;
		}
	}

	/**
	 * Joins attribute "11", event type, service id and return code with '|'; a null event gives
	 * "null".
	 */
	public static String formatEvent(IEvent event) {
		if (event == null) {
			return "null";
		} else
			return new StringBuffer(100).append(event.getAttributeValue("11")).append("|")
					.append(event.getEventType()).append("|").append(event.getServiceId())
					.append("|").append(event.getReturnCode()).toString();

	}
}
