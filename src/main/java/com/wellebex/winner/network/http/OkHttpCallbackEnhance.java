/*
 * Funnels both OkHttp outcomes through deliver into one main-thread onResponse(hasError, error,
 * result), so a subclass handles success and failure in one place.
 */
package com.wellebex.winner.network.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 在主线程回调的 HTTP 结果: hasError 为 true 时 error 为 HTTP 状态码 (网络错误为 -1), 结果为响应正文.
 */
public abstract class OkHttpCallbackEnhance<T> implements Callback {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public abstract void onResponse(boolean hasError, int error, T objResult);

	@Override
	public void onFailure(Call call, IOException e) {
		// A network failure delivers true, -1 and a null result.
		deliver(true, -1, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Call call, Response response) throws IOException {
		String body = response.body().string();
		// Success gives false, 0 and the body; a 404 gives true, 404 and still the body. The body
		// String is cast to T unchecked, so T must be String or a supertype.
		deliver(!response.isSuccessful(), response.isSuccessful() ? 0 : response.code(), (T) body);
	}

	private void deliver(final boolean hasError, final int error, final T result) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				onResponse(hasError, error, result);
			}
		});
	}
}
