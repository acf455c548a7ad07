// Stand-in for the Polyv video SDK (PolyvSDKUtil): exception texts, a URL fetch and time arithmetic.
package com.easefun.polyvsdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PolyvSDKUtil {

    public static String getExceptionMessage(Throwable t) {
        return getExceptionMessage(t, -1);
    }

    /** The class and message of the throwable, cut to maxLength characters (-1: no limit). */
    public static String getExceptionMessage(Throwable t, int maxLength) {
        return cut(t.getClass().getName() + ": " + t.getMessage(), maxLength);
    }

    /** The message followed by the messages of the causes. */
    public static String getExceptionFullMessage(Throwable t, int maxLength) {
        StringBuilder sb = new StringBuilder(getExceptionMessage(t, -1));
        for (Throwable c = t.getCause(); c != null && c != t; c = c.getCause()) {
            sb.append("\ncaused by ").append(getExceptionMessage(c, -1));
        }
        return cut(sb.toString(), maxLength);
    }

    public static String getExceptionText(Throwable t) {
        return getStackTraceText(t, -1);
    }

    public static String getStackTraceText(Throwable t, int maxLength) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return cut(sw.toString(), maxLength);
    }

    private static String cut(String s, int maxLength) {
        return maxLength >= 0 && s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    /** The body of a GET on the URL, or null on failure; the free-flow proxies are not used here. */
    public static String getUrlContent(String url, int connectTimeout, int readTimeout, ArrayList<String> freeFlowIps,
            ArrayList<String> freeFlowPorts) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static int toSeconds(int hours, int minutes, int seconds) {
        return hours * 3600 + minutes * 60 + seconds;
    }
}
