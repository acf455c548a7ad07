/*
 * Sends asynchronous HTTP requests through one shared OkHttpClient. It builds GET, form POST, JSON
 * POST and raw-body POST requests and passes all of them to enqueue, which adds optional headers
 * and hands the call to OkHttp's dispatcher. Query parameters go through withQuery, which reports
 * a malformed URL to the callback at once, on the caller's thread, instead of enqueuing. Results
 * arrive on OkHttp worker threads. SuccessCallback holds a per-instance retry budget, which
 * download and requestWithBody check on network failure, and a deliver step that moves a result
 * onto the main thread. download, downloadBytes and loadBitmap turn responses into a cache file
 * path, a byte array or a decoded bitmap.
 */
package com.wellebex.winner.network.http;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.info.activity.NewPDFViewActivity;
import com.wellebex.winner.application.hsactivity.setting.NewPersonCentreActivity;
import com.wellebex.winner.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 应用的 HTTP 请求 (异步, 共用一个客户端). 地址由调用方从参数配置取得.
 */
public class OkHttpUtils {
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Every method here shares this client, so they share its connection pool, its dispatcher
	 * threads and the 15 s connect and 30 s read timeouts; changing a timeout here changes it for
	 * all requests made through this class.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

	/** GET, params 附加为查询参数 (可为 null). 地址无效时直接回调失败. */
	public static void get(String url, Map<String, String> params, Callback callback) {
		// A null result means withQuery has already reported the failure to callback, so nothing
		// is enqueued; enqueuing as well would report one request twice.
		HttpUrl withQuery = withQuery(url, params, callback);
		if (withQuery != null) {
			enqueue(new Request.Builder().url(withQuery), null, callback);
		}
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
				// A null value is sent as an empty field rather than being passed to FormBody. A
				// null params map gives an empty form body, which is still sent as a POST.
				form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
		}
		enqueue(new Request.Builder().url(url).post(form.build()), headers, callback);
	}

	/** JSON POST, params 附加为查询参数. */
	public static void postJson(String url, Map<String, String> headers, Map<String, String> params, String json, Callback callback) {
		HttpUrl withQuery = withQuery(url, params, callback);
		if (withQuery != null) {
			// A null json string gives an empty body with the JSON content type, so the request is
			// still a POST.
			enqueue(new Request.Builder().url(withQuery).post(RequestBody.create(JSON, json == null ? "" : json)), headers, callback);
		}
	}

	/** url 加上 params 作为查询参数 (可为 null); 地址无效时回调失败并返回 null. */
	private static HttpUrl withQuery(String url, Map<String, String> params, Callback callback) {
		HttpUrl base = HttpUrl.parse(url);
		if (base == null) {
			// The placeholder request exists only so onFailure gets a non-null Call; it is never
			// executed. This failure is reported synchronously on the calling thread, whereas
			// network failures arrive on an OkHttp thread.
			callback.onFailure(CLIENT.newCall(new Request.Builder().url("http://invalid/").build()),
					new IOException("invalid url: " + url));
			return null;
		}
		HttpUrl.Builder builder = base.newBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Parameters are appended after any query already present in url, and a null value
				// adds the bare name without "=value".
				builder.addQueryParameter(e.getKey(), e.getValue());
			}
		}
		return builder.build();
	}

	/** POST 给定的请求体: 网络失败时以错误信息回调 failedCallback, 否则把应答交给 callback. */
	public static void requestWithBody(String url, final Callback callback, final FailedCallback failedCallback, RequestBody body) {
		// Only IOException failures reach failedCallback, as message text. Every HTTP response,
		// error statuses included, goes unchanged to callback.onResponse.
		enqueue(new Request.Builder().url(url).post(body), null, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// When callback is a SuccessCallback with tries left, the cloned call is
				// re-enqueued with this same wrapper as target. A later failure therefore comes
				// back here and uses up another try, so failedCallback hears only the last
				// failure.
				if (callback instanceof SuccessCallback && ((SuccessCallback) callback).retry(call, this)) {
					return;
				}
				failedCallback.callback(e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				callback.onResponse(call, response);
			}
		});
	}

	/** GET, params 附加为查询参数. */
	public static void request(String url, Map<String, String> params, Callback callback) {
		get(url, params, callback);
	}

	/** 带请求头的表单 POST. */
	public static void request(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
		post(url, params, headers, callback);
	}

	/** 带请求头的表单 POST. */
	public static void requestWithHeader(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
		post(url, params, headers, callback);
	}

	/** 表单 POST. */
	public static void submit(String url, Map<String, String> params, Callback callback) {
		post(url, params, null, callback);
	}

	/** 带请求头的表单 POST. */
	public static void submitWithHeader(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
		post(url, params, headers, callback);
	}

	/** JSON POST (body 为请求体), params 附加为查询参数. */
	public static void requestJson(String url, Map<String, String> params, Map<String, String> headers,
			JSONObject body, Callback callback) {
		postJson(url, headers, params, body == null ? null : body.toJSONString(), callback);
	}

	/** 下载到缓存目录的文件, 成功时以该文件的路径回调 callback. */
	public static void download(String url, final SuccessCallback callback) {
		get(url, null, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// The retry re-sends with this anonymous callback, so each re-send's outcome is
				// checked here again. With SuccessCallback(3) the counter goes to 2 and 1, each
				// causing a re-send, then 0, and callback.onFailure runs. Its own retry check then
				// sees -1 and goes straight to the base failure path, so the request is sent at
				// most three times.
				if (callback.retry(call, this)) {
					return;
				}
				callback.onFailure(call, e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A non-2xx response is closed and reported as an IOException carrying the status,
				// such as "HTTP 404", and no cache file is written.
				if (!response.isSuccessful()) {
					response.close();
					callback.onFailure(call, new IOException("HTTP " + response.code()));
					return;
				}
				// The file name comes from the hash of the request URL. Repeated downloads of one
				// URL therefore overwrite the same cache file, and different URLs with equal
				// hashes share a name.
				File file = new File(WinnerApplication.getAppContext().getCacheDir(),
						"download_" + Integer.toHexString(call.request().url().hashCode()));
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(response.body().bytes());
				} finally {
					out.close();
				}
				// deliver posts the path to the main thread, so callback(String) runs there rather
				// than on the OkHttp thread.
				callback.deliver(file.getPath());
			}
		});
	}

	/** GET, 以响应正文的字节回调 onResponseBytes (非 2xx 时为 null), 网络失败时回调 onFailure. */
	public static void downloadBytes(String url, final NewPDFViewActivity.ByteCallBack callback) {
		get(url, null, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callback.onFailure(call, e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// An error status yields null bytes rather than an onFailure call, so the callback
				// must handle null.
				callback.onResponseBytes(call, response.isSuccessful() ? response.body().bytes() : null);
			}
		});
	}

	/** 成功时在主线程以响应正文回调 callback; 失败时提示错误信息. */
	public abstract static class SuccessCallback extends CallBack {
		/**
		 * One handler bound to the main looper, shared by every SuccessCallback and used only by
		 * deliver.
		 */
		private static final Handler MAIN = new Handler(Looper.getMainLooper());
		/**
		 * Remaining sends, counted down by retry. The count belongs to the instance, so one
		 * SuccessCallback reused for several requests shares and drains a single budget.
		 */
		private int tries;

		public SuccessCallback() {
			this(1);
		}

		/** tries: 网络失败时最多发送的次数. */
		public SuccessCallback(int tries) {
			this.tries = tries;
		}

		public abstract void callback(String response);

		/** 尚有次数时重发 call, 结果仍交给 target. */
		boolean retry(Call call, Callback target) {
			// The pre-decrement means the default of 1 returns false on the first failure, so
			// there is no re-send; a value of n allows n-1 re-sends. clone() is needed because a
			// Call that has already run cannot be enqueued again.
			if (--tries <= 0) {
				return false;
			}
			call.clone().enqueue(target);
			return true;
		}

		void deliver(final String value) {
			// Posting keeps callback(String) on the main thread, although deliver is called from
			// an OkHttp thread.
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					callback(value);
				}
			});
		}

		@Override
		public void onFailure(Call call, IOException e) {
			// When this object is passed straight to a request, it retries with itself as target,
			// and only the final failure reaches the base class failure handling.
			if (!retry(call, this)) {
				super.onFailure(call, e);
			}
		}

		@Override
		public void UIonSuccess(String value) {
			callback(value);
		}

		@Override
		public void UIonFailure(HttpCall call, Exception e) {
			// Tool.showToast moves to the main thread itself when needed, so this is safe to call
			// from a worker thread.
			Tool.showToast(e.getMessage());
		}
	}

	/** 请求失败的回调, 参数为错误信息. */
	public interface FailedCallback {
		void callback(String message);
	}

	/** 下载图片, 在网络线程回调 onBitmapResponse (解码失败时为 null); 无法请求的地址 (空, 非 http/https) 也在网络线程回调 onFailure. */
	public static void loadBitmap(final String url, final NewPersonCentreActivity.BitmapCallBack callback) {
		// null is tested before parsing. HttpUrl.parse also returns null for strings that are not
		// http or https URLs.
		HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
		if (parsed == null) {
			// The failure runs on the client's executor, so onFailure arrives off the caller's
			// thread just as a network failure would; the Call argument is null in this case.
			CLIENT.dispatcher().executorService().execute(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(null, new IOException("invalid url: " + url));
				}
			});
			return;
		}
		enqueue(new Request.Builder().url(parsed), null, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callback.onFailure(call, e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body goes to BitmapFactory whatever the status code, and data it cannot
				// decode gives a null bitmap.
				callback.onBitmapResponse(call, BitmapFactory.decodeStream(response.body().byteStream()));
			}
		});
	}

	private static void enqueue(Request.Builder request, Map<String, String> headers, Callback callback) {
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				// header() replaces any earlier value with the same name, so each key yields one
				// header; a null map adds none.
				request.header(e.getKey(), e.getValue());
			}
		}
		// This returns at once, and the callback later runs on an OkHttp dispatcher thread.
		CLIENT.newCall(request.build()).enqueue(callback);
	}
}
