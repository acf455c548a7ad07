// Stand-in for the NetEase live player SDK (ThreadHandlers): one background looper thread per name.
package com.netease.neliveplayer.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

public class ThreadHandlers {
    private static final ThreadHandlers INSTANCE = new ThreadHandlers();
    private final Map<String, Handler> mHandlers = new HashMap<>();

    public static ThreadHandlers getInstance() {
        return INSTANCE;
    }

    public synchronized Handler getHandler(String name) {
        Handler handler = mHandlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            mHandlers.put(name, handler);
        }
        return handler;
    }
}
