// Stand-in for the NetEase live player SDK (ExecutorHolder): the shared background handler of the SDK.
package com.netease.neliveplayer.util.thread;

import android.os.Handler;

public class ExecutorHolder {
    private static ExecutorHolder sInstance;
    public final Handler handler = ThreadHandlers.getInstance().getHandler("NEExecutor");

    public static synchronized ExecutorHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ExecutorHolder();
        }
        return sInstance;
    }
}
