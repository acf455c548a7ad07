// Stand-in for the WebRTC demo's NativeWebRtcContextRegistry: hands the application context to the video engine (kept here, no native engine).
package org.webrtc.webrtcdemo;

import android.content.Context;

public class NativeWebRtcContextRegistry {
    private static Context sContext;

    public void register(Context context) {
        sContext = context.getApplicationContext();
    }
}
