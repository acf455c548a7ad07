/*
 * Process-wide uncaught-exception handler. It records each crash as an
 * APP_UNCAUGHT_EXCEPTION_HANDLED event through NetworksCountly, with the exception class, message
 * and full stack trace, and then ends the process. init must run before any crash, because
 * uncaughtException dereferences the activity stored there.
 */
package com.dorvalia.countly;

import android.app.Activity;
import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class CountlyCrashHandler implements Thread.UncaughtExceptionHandler {

	private static CountlyCrashHandler instance = new CountlyCrashHandler();
	private Context context = null;
	private Activity activity = null;
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	
	private CountlyCrashHandler()
	{
	}
	
	public static CountlyCrashHandler getInstance()
	{
		return instance;
	}
	
	public void init(Context context, Activity activity)
	{
		this.activity = activity;
		this.context = context;
		// The previous handler is saved before this one is installed.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// reportException returns true for any non-null throwable. A crash therefore normally ends
		// here: onTerminate is called directly and the process exits with status 0.
		if (reportException(ex) || defaultHandler == null)
		{
			activity.getApplication().onTerminate();
			System.exit(0);
		}
		else
		{
			defaultHandler.uncaughtException(thread, ex);
		}
	}
	
	private boolean reportException(Throwable t)
	{
		if (t == null)
		{
			return false;
		}
		Map<String, Object> segmentation = new HashMap<>();
		segmentation.put("exception_name", t.getClass().toString());
		segmentation.put("exception_reason", t.getMessage());
		segmentation.put("exception_callStackSymbols", getStackTrace(t));
		NetworksCountly.getInstance().recordEvent("APP_UNCAUGHT_EXCEPTION_HANDLED", segmentation);
		return true;
	}
	
	/**
	 * Prints the trace, including any causes, into an in-memory string.
	 */
	private String getStackTrace(Throwable ex)
	{
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		return writer.getBuffer().toString();
	}

}
