// Stand-in for the video SDK's CRCrashHandler: logs an uncaught exception of an SDK thread before the default handler gets it.
package com.qualerex.cloudroomvideosdk;

import android.util.Log;

public class CRCrashHandler {

    public static void initThreadCrashHandler() {
        final Thread thread = Thread.currentThread();
        final Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("CRCrashHandler", "crash in thread " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
