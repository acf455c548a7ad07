// Stand-in for the Polyv video SDK (PolyvQOSAnalytics): there is no quality-of-service server here, so errors go to the log.
package com.easefun.polyvsdk;

import android.util.Log;

import java.util.UUID;

public class PolyvQOSAnalytics {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static void sendError(String url, String vid, String errorType, String param1, String param2, String param3,
            String param4, String sessionId) {
        Log.e("PolyvQOSAnalytics", errorType + " vid=" + vid + " url=" + url + " session=" + sessionId);
    }
}
