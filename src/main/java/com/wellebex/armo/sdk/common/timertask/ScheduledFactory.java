/*
 * Starts and stops a task on a main-thread Handler stored in the task itself.
 */
package com.wellebex.armo.sdk.common.timertask;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上按任务的间隔反复执行定时任务。
 */
public class ScheduledFactory {

	public static void schedule(TimerTask task) {
		// A second schedule call is a no-op while a handler is set.
		if (task.handler == null) {
			task.handler = new Handler(Looper.getMainLooper());
			task.handler.post(task.getRunnable());
		}
	}

	public static void cancel(TimerTask task) {
		if (task.handler != null) {
			// removeCallbacks matches the posted Runnable object; clearing the handler allows a
			// later schedule.
			task.handler.removeCallbacks(task.getRunnable());
			task.handler = null;
		}
	}
}
