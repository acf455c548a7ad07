/*
 * Adds putProperty, which writes any tag as text and removes it on null.
 */
package com.wellebex.armo.sdk.common.event;

/**
 * 第二版事件：报文体项可按标签直接读写。
 */
public class CommonEvent_2 extends CommonEventBase {

	public void putProperty(String name, String value) {
		setStringAttributeValue(name, value);
	}
}
