/*
 * Delivers HTTP outcomes on the main thread with failures as exceptions: a non-2xx response
 * becomes an IOException "HTTP <code>" routed through onFailure, so UIonFailure gets both network
 * errors and bad statuses, and UIonSuccess gets successful bodies.
 */
package com.wellebex.winner.network.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 在主线程回调的 HTTP 结果: 成功时为响应正文, 失败 (网络错误或非 2xx) 时为异常.
 */
public abstract class CallBack implements Callback {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public abstract void UIonFailure(HttpCall call, Exception e);

	public abstract void UIonSuccess(String value);

	@Override
	public void onFailure(final Call call, final IOException e) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				// The OkHttp call reaches the subclass wrapped in HttpCall.
				UIonFailure(new HttpCall(call), e);
			}
		});
	}

	@Override
	public void onResponse(final Call call, Response response) throws IOException {
		if (!response.isSuccessful()) {
			// E.g. status 500 reaches UIonFailure as "HTTP 500"; the response is closed without
			// reading its body.
			onFailure(call, new IOException("HTTP " + response.code()));
			response.close();
			return;
		}
		final String body = response.body().string();
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				UIonSuccess(body);
			}
		});
	}
}
