package com.wellebex.winner.network.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 应用的 HTTP 请求 (异步, 共用一个客户端). 地址由调用方从参数配置取得.
 */
public class OkHttpUtils {
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

	/** GET, params 附加为查询参数 (可为 null). 地址无效时直接回调失败. */
	public static void get(String url, Map<String, String> params, Callback callback) {
		HttpUrl base = HttpUrl.parse(url);
		if (base == null) {
			callback.onFailure(CLIENT.newCall(new Request.Builder().url("http://invalid/").build()),
					new java.io.IOException("invalid url: " + url));
			return;
		}
		HttpUrl.Builder builder = base.newBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				builder.addQueryParameter(e.getKey(), e.getValue());
			}
		}
		enqueue(new Request.Builder().url(builder.build()), null, callback);
	}

	/** 表单 POST. */
	public static void post(String url, Map<String, String> params, Callback callback) {
		post(url, params, null, callback);
	}

	/** 带请求头的表单 POST. */
	public static void post(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
		}
		enqueue(new Request.Builder().url(url).post(form.build()), headers, callback);
	}

	/** JSON POST, params 附加为查询参数. */
	public static void postJson(String url, Map<String, String> headers, Map<String, String> params, String json, Callback callback) {
		HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				builder.addQueryParameter(e.getKey(), e.getValue());
			}
		}
		enqueue(new Request.Builder().url(builder.build()).post(RequestBody.create(JSON, json == null ? "" : json)), headers, callback);
	}

	/** POST 给定的请求体: 网络失败时以错误信息回调 failedCallback, 否则把应答交给 callback. */
	public static void requestWithBody(String url, final Callback callback, final FailedCallback failedCallback, RequestBody body) {
		enqueue(new Request.Builder().url(url).post(body), null, new Callback() {
			@Override
			public void onFailure(okhttp3.Call call, java.io.IOException e) {
				failedCallback.callback(e.getMessage());
			}

			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
				callback.onResponse(call, response);
			}
		});
	}

	/** 请求失败的回调, 参数为错误信息. */
	public interface FailedCallback {
		void callback(String message);
	}

	/** 下载图片, 在网络线程回调 onBitmapResponse (解码失败时为 null). */
	public static void loadBitmap(String url, final com.wellebex.winner.application.hsactivity.setting.NewPersonCentreActivity.BitmapCallBack callback) {
		enqueue(new Request.Builder().url(url), null, new Callback() {
			@Override
			public void onFailure(okhttp3.Call call, java.io.IOException e) {
				callback.onFailure(call, e);
			}

			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
				callback.onBitmapResponse(call, android.graphics.BitmapFactory.decodeStream(response.body().byteStream()));
			}
		});
	}

	private static void enqueue(Request.Builder request, Map<String, String> headers, Callback callback) {
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				request.header(e.getKey(), e.getValue());
			}
		}
		CLIENT.newCall(request.build()).enqueue(callback);
	}
}
