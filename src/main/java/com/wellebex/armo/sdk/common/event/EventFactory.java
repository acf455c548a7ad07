/*
 * Builds request events of type CommonEvent_2 with a fresh event id; the two-argument form then
 * overwrites the function id and packet type with caller text.
 */
package com.wellebex.armo.sdk.common.event;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.common.share.util.EventUtils;

/**
 * 事件工厂：新事件是请求（包类型2），事件号取自 EventUtils 的序号（从501起）。
 */
public class EventFactory {

	public static INetworkEvent createEvent() {
		CommonEvent_2 event = new CommonEvent_2();
		event.setIntegerAttributeValue(CommonEventBase.TAG_PACKET_TYPE, CommonEventBase.PACKET_REQUEST);
		event.setIntegerAttributeValue(CommonEventBase.TAG_EVENT_ID, EventUtils.getInstance().nextSequence());
		return event;
	}

	public static INetworkEvent createEvent(String functionId, String packetType) {
		// The casts hold because createEvent always returns a CommonEvent_2; a null argument
		// removes that tag, so a null packetType leaves getPacketType at 0.
		INetworkEvent event = createEvent();
		((CommonEventBase) event).setStringAttributeValue(CommonEventBase.TAG_FUNCTION_ID, functionId);
		((CommonEventBase) event).setStringAttributeValue(CommonEventBase.TAG_PACKET_TYPE, packetType);
		return event;
	}

	public static INetworkEvent createNetworkEvent() {
		return createEvent();
	}
}
