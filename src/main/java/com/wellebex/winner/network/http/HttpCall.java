package com.wellebex.winner.network.http;

import okhttp3.Call;

/**
 * 一次 HTTP 请求, 可取消.
 */
public class HttpCall {
	private final Call call;

	public HttpCall(Call call) {
		this.call = call;
	}

	public void cancel() {
		call.cancel();
	}

	public boolean isCanceled() {
		return call.isCanceled();
	}

	public String getUrl() {
		return call.request().url().toString();
	}
}
