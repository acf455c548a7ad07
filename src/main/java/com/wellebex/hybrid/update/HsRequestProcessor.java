/*
 * Runs an HsRequest over HTTP on a new background thread using an Apache DefaultHttpClient, and
 * reports the outcome through the request's listeners. execute starts the thread, and executeHttp
 * builds a client with the configured timeouts and sends to the GET or POST builder. Both builders
 * pass the response to processResponse, which calls the listeners in this order: headers, then
 * progress, then the body. Non-200 status codes and exceptions reach listeners through RespErr.
 * The one cookie store, taken from the latest successful response, is shared across every later
 * request until clearCookie drops it.
 */
package com.wellebex.hybrid.update;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HsRequestProcessor {

	private HsNetClient netClient;
	/**
	 * Shared by all requests this processor runs, with no locking, although each request runs on
	 * its own thread.
	 */
	private CookieStore cookieStore;
	private static final String TAG = HsRequestProcessor.class.getName();
	public HsRequestProcessor(HsNetClient netClient) {
		this.netClient = netClient;
	}

	public void clearCookie() {
		this.cookieStore = null;
	}

	/**
	 * Returns at once; any exception thrown on the worker thread becomes an error callback
	 * carrying its localized message, and a non-HTTP protocol produces no callback at all.
	 */
	public void execute(final HsRequest request) {
		new Thread() {
			public void run() {
				try {
					if (request.protocol.equals(HsRequest.HTTP)) {
						executeHttp(request);
					}
				} catch (Exception e) {
					RespErr(request, e.getLocalizedMessage());
				}
			}
		}.start();

	}

	/**
	 * A fresh client is built for every request, so cookies persist only through the cookieStore
	 * field.
	 */
	final void executeHttp(HsRequest request) throws Exception {

		URL url = request.getURI().toURL();
	
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params,
				(int) HsNetClientConfig.connectionTimeout);
		HttpConnectionParams.setSoTimeout(params,
				(int) HsNetClientConfig.readTimeout);
		DefaultHttpClient client = new DefaultHttpClient(params);

		if (this.cookieStore != null) {
			client.setCookieStore(cookieStore);
		}

		if (request.method == HsRequest.GET) {
			HsGetMethodRequestProcessor(request, url, client);
		} else if (request.method == HsRequest.POST) {
			HsPostRequestProcessor(request, url, client);

		} else {
			this.RespErr(request, "the method is unsupported");
		}

	}

	/**
	 * Only this path sets a user-agent header, and any exception here is printed and not passed to
	 * listeners.
	 */
	private void HsPostRequestProcessor(HsRequest request, URL url,
			DefaultHttpClient client) {

		HttpPost post = new HttpPost(url.toString());
		try {
			post.addHeader("user-agent", HsNetClientConfig.userAgent);
			HashMap<String, String> headers = request.headers;
			for (String key : headers.keySet()) {
				post.addHeader(key, headers.get(key));
			}
			// 请求体取参数列表中最后一项的值
			String body = "";
			// HashMap order is not insertion order, so with several params the body is whichever
			// value comes last in iteration; empty params send an empty body.
			Set entries = request.params.entrySet();
			Iterator it = entries.iterator();
			String key;
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				key = (String) entry.getKey();
				body = (String) entry.getValue();
			}

			StringEntity stringEntity = new StringEntity(body.toString());
			post.setEntity(stringEntity);

			HttpResponse response = client.execute(post);

			processResponse(request, client, response);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void HsGetMethodRequestProcessor(HsRequest request, URL url,
			DefaultHttpClient client) throws IOException,
			ClientProtocolException, Exception {
		String params = "";
		Set entrys = request.params.entrySet();
		Iterator iterator = entrys.iterator();
		
		while(iterator.hasNext())
		{
			Map.Entry entry = (Map.Entry)iterator.next();		
				params = params + (params.length() == 0 && url.getQuery() == null ? "?" : "&")
						+ URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8") + "="
						+ URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
		}

		HttpGet get = new HttpGet(url.toString()+params);
		
		Log.e(TAG, get.getURI().toString());
		//增加头部
		HashMap<String, String> headers = request.headers;
		for (String key : headers.keySet()) {

			get.addHeader(key, headers.get(key));
		}

		HttpResponse response = client.execute(get);

		processResponse(request, client, response);

	}

	private void processResponse(HsRequest request, DefaultHttpClient client,
			HttpResponse response) throws Exception {
		// Only status 200 counts as success; any other code, 204 or 304 included, reaches
		// listeners as its number in text form, for example "404".
		int status = response.getStatusLine().getStatusCode();

		if (status == HttpURLConnection.HTTP_OK) {
			//回调header数据
			request.notifyHeaderListeners(response.getAllHeaders());
			//存储cookie值
			client.getCookieStore();
			// Keeping this store makes later requests from this processor send the cookies the
			// server just set.
			this.cookieStore = client.getCookieStore();

			List<Cookie> cookies = this.cookieStore.getCookies();
			for (Header header : response.getAllHeaders()) {
				String name = header.getName();
				String value = header.getValue();
			}

			InputStream inputStream = response.getEntity().getContent();
			Header ceheader = response.getFirstHeader("Content-Encoding");
			// The body is decoded only when the server labels it gzip; listeners always receive
			// uncompressed bytes.
			if(ceheader != null && ceheader.getValue().equalsIgnoreCase("gzip")){
				inputStream = new GZIPInputStream(inputStream);
			}
			
			BufferedInputStream buffer =new BufferedInputStream(inputStream);
			
			ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
			byte arr[] = new byte[1024];
			int read = 0;
			while ((read = buffer.read(arr, 0, arr.length)) != -1) {
				outPutStream.write(arr, 0, read);
				// read is the size of this chunk only (at most 1024), not a running total, and the
				// content length is negative when the server does not send one.
				request.notifyProgressListeners(read, response.getEntity().getContentLength() );
			}
			byte[] data = outPutStream.toByteArray();
			buffer.close();			
			// Listeners get the whole body only after the stream is fully read and closed.
			request.notifyListeners(data);
			
		} else {			
			this.RespErr(request, "" + response.getStatusLine().getStatusCode());
		}
	
		
	}

	final void RespErr(HsRequest request, String string) {
		request.notifyErrorListeners(string);

	}

}
