package com.wellebex.winner.network.http;

/**
 * Http 事件，该类在HttpManager 中维护了一个Stack
 */
public class HsHttpEvent {
	/**
	 * Http 请求
	 */
	HsHttpRequest request;
	/**
	 * 监听事件
	 */
	HttpNetworkListener listener;

	/**
	 * 构造器
	 * 
	 * @param request
	 *            HttpRequest
	 * @param listener
	 *            Http 返回监听
	 */
	public HsHttpEvent(HsHttpRequest request, HttpNetworkListener listener) {
		// A null listener is allowed; the response is then dropped after execution.
		this.request = request;
		this.listener = listener;
	}
}
