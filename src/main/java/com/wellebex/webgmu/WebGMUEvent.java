/*
 * Holds the event name sent when a GMU is ready.
 */
package com.wellebex.webgmu;

public class WebGMUEvent {

	/**
	 * GMU_READY事件
	 */
	public static final String GMU_READY_EVENT = "ON_GMU_READY";

}
