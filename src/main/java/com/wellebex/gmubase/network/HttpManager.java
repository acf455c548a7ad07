/*
 * Blocking HTTP GET helper. get opens a connection with 15-second connect and read timeouts,
 * rejects codes outside 2xx, and reads the whole body as UTF-8 text. sendGet turns any IO failure
 * into null, while requestJson passes IO and JSON errors to the caller.
 */
package com.wellebex.gmubase.network;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GMU层的同步HTTP请求，须在后台线程调用
 */
public class HttpManager {
    private static final int TIMEOUT = 15 * 1000;

    /** GET请求，返回响应文本；失败时返回null */
    public static String sendGet(String url) {
        try {
            return get(url);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            int code = conn.getResponseCode();
            // A 404, for example, becomes an IOException carrying the code and URL, so sendGet
            // returns null for it.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4 KB chunks and stops at the first read that returns 0 or -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Disconnect runs whether reading succeeded or threw.
            conn.disconnect();
        }
    }

    /** GET请求，把响应解析为JSONObject或JSONArray */
    public static Object requestJson(String url) throws IOException, JSONException {
        // The top-level value decides the result type: "{...}" gives a JSONObject and "[...]" a
        // JSONArray.
        return new JSONTokener(get(url)).nextValue();
    }
}
