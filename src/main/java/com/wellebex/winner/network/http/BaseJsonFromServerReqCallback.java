/*
 * Turns OkHttp's callback into two main-thread methods. OkHttp calls onFailure or onResponse on
 * its own thread, and each posts the outcome to a main-looper Handler, so subclasses can update
 * views directly.
 */
package com.wellebex.winner.network.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 服务端 JSON 接口的回调 (主线程): 成功时为响应正文, 失败时为 HTTP 状态码 (网络错误为 "-1").
 */
public abstract class BaseJsonFromServerReqCallback implements Callback {
	/**
	 * One handler shared by every instance.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public abstract void onHttpFailure(String errorCode);

	public abstract void onHttpSuccess(String responseMsg);

	@Override
	public void onFailure(Call call, IOException e) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				onHttpFailure("-1");
			}
		});
	}

	@Override
	public void onResponse(Call call, final Response response) throws IOException {
		// Status and body are read on the OkHttp thread before posting; string() consumes the
		// body. A non-2xx body is read but only the code is passed on, e.g. 404 gives "404".
		final boolean ok = response.isSuccessful();
		final int code = response.code();
		final String body = response.body().string();
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					onHttpSuccess(body);
				} else {
					onHttpFailure(String.valueOf(code));
				}
			}
		});
	}
}
