/*
 * Fans messages out to registered Handler.Callbacks on the main thread. Subclasses post through
 * handler, whose callback is this object, so each message reaches every registered callback in
 * registration order.
 */
package com.wellebex.qualerex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * SDK回调转为主线程消息：子类用handler发出消息，依次交给登记的Handler.Callback
 */
public class SDKMsgCallback implements Handler.Callback {
    private final ArrayList<Handler.Callback> callbacks = new ArrayList<Handler.Callback>();

    protected final Handler handler = new Handler(Looper.getMainLooper(), this);

    public synchronized void registerCallback(Handler.Callback callback) {
        // Null and duplicate registrations are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregisterCallback(Handler.Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean handleMessage(Message msg) {
        ArrayList<Handler.Callback> targets;
        synchronized (this) {
            // The list is copied under the lock so a callback can register or unregister during
            // dispatch without disturbing the loop.
            targets = new ArrayList<Handler.Callback>(callbacks);
        }
        for (Handler.Callback callback : targets) {
            callback.handleMessage(msg);
        }
        // Returns true whatever the callbacks return; their results are ignored.
        return true;
    }
}
