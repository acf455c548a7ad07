package com.wellebex.gmubase.event;

import org.json.JSONObject;

/**
 * Event bus handler. handleEvent returns its result directly to the caller, and sendEvent pushes a
 * result back to GMU under an event name.
 */
public interface IGMUEvent {
	/**
	 * 处理GMU的事件
	 * 
	 * @param eventName
	 *            事件名称
	 * @param data
	 *            事件数据
	 * @return 处理结果
	 */
	JSONObject handleEvent(String eventName, JSONObject data);

	/**
	 * 通知GMU事件处理后的结果
	 * 
	 * @param eventName
	 *            事件名称
	 * @param data
	 *            结果数据
	 */
	void sendEvent(String eventName, JSONObject data);
}
