/*
 * Runs ServerTask objects by calling start, turning any exception into a logged false result,
 * optionally collected as text; release frees a task.
 */
package com.easefun.polyvsdk.server.task;

import android.util.Log;

import com.easefun.polyvsdk.PolyvSDKUtil;

import java.util.List;

public class TaskRunner {
	private static final String logTag = TaskRunner.class.getSimpleName();

	public static void executeByClass(Class<? extends ServerTask> taskClass) {
		try {
			// Tasks built by class need a no-argument constructor; instantiation failures are only
			// printed, and the result of execute is dropped.
			execute(taskClass.newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean execute(ServerTask task) {
		return tryExecute(task, null);
	}

	public static boolean tryExecute(ServerTask task, List<String> errors) {
		try {
			task.start();
			return true;
		} catch (Exception e) {
			Log.e(logTag, PolyvSDKUtil.getStackTraceText(e, -1));
			if (errors != null)
				errors.add(PolyvSDKUtil.getExceptionText(e));
			return false;
		}

	}

	public static void dispose(ServerTask task) {
		task.release();
	}

}
