package com.wellebex.winner.network.http;

import okhttp3.Call;

/**
 * 一次 HTTP 请求, 可取消.
 */
public class HttpCall {
	/**
	 * The OkHttp call this wraps.
	 */
	private final Call call;

	public HttpCall(Call call) {
		this.call = call;
	}
}
