/*
 * Drives every registered ITimerCallback from one daemon Timer thread, with the first run
 * scheduled as soon as the class loads. Each run notifies all callbacks, then schedules the next
 * run at the next multiple of PERIOD milliseconds since the epoch, so ticks stay aligned instead
 * of drifting.
 */
package com.wellebex.message.net;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

final class HsSessionTimer {
    /** Timer period in milliseconds */
    public static int PERIOD = 600 * 2;

    private static Timer timer;
    private static ArrayList<ITimerCallback> callbacks;

    private HsSessionTimer() {
    }

    static {
        timer = new Timer("h5sdk_timer", true);
        callbacks = new ArrayList<ITimerCallback>();
        HsTimeTask task = new HsTimeTask();
        timer.schedule(task, 0);
    }

    private static void notifyCallbacks() {
        // Callbacks run under this lock. Iteration is over a copy of the list, so an onTick may
        // register or unregister without disturbing the current pass.
        synchronized (callbacks) {
            for (ITimerCallback callback: new ArrayList<ITimerCallback>(callbacks)) {
                try {
                    // An exception from one callback is printed and the rest still run, so the
                    // reschedule after this loop always happens.
                    callback.onTick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void register(ITimerCallback callback) {
        if (callback != null) {
            synchronized (callbacks) {
                // Duplicates are ignored, so each callback ticks once per run.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
        }
    }

    public static void unregister(ITimerCallback callback) {
        if (callback != null) {
            synchronized (callbacks) {
                if (callbacks.contains(callback)) {
                    callbacks.remove(callback);
                }
            }
        }
    }

    static class HsTimeTask extends TimerTask {

        @Override
        public void run() {
            notifyCallbacks();

            long startTimestamp = System.currentTimeMillis();
            // Example: with PERIOD 1200 and 300 ms past a multiple, disTime is 900, so the next
            // run lands on the following multiple.
            long disTime = PERIOD - startTimestamp % PERIOD;
            HsTimeTask task = new HsTimeTask();
            timer.schedule(task, disTime);
        }
    }

    public interface ITimerCallback {
        void onTick();
    }
}
