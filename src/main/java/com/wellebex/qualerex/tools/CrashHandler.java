/*
 * Becomes the process-wide default uncaught-exception handler while keeping the one it replaced.
 * On a crash it forwards the exception to that earlier handler, then kills the process.
 */
package com.wellebex.qualerex.tools;

/**
 * 捕获未捕获的异常，交给原处理器后结束进程
 * 
 */
public class CrashHandler implements  Thread.UncaughtExceptionHandler {
	
	/**
	 * Never changed after construction, so it is always true.
	 */
	private boolean enabled = true;
	
	/**
	 * The default handler in place before install ran; it can be null if none was set.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	/**
	 * 安装全局异常处理器
	 * @param enabled 未使用
	 */
	public static void install(boolean enabled){
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The current default is read before it is replaced, so the earlier handler still gets the
        // exception.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(handler));
	}

	private CrashHandler(Thread.UncaughtExceptionHandler previousHandler){
		this.previousHandler = previousHandler;
	}

	public void setPreviousHandler(Thread.UncaughtExceptionHandler paramUncaughtExceptionHandler){
		this.previousHandler = paramUncaughtExceptionHandler;
	}
	
	
    @Override
	public void uncaughtException(Thread thread, Throwable ex) {
	    if(enabled){
	    	previousHandler.uncaughtException(thread, ex);
	    }
	    // Runs even when the earlier handler returns normally, so the process always ends after a
	    // crash.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}

}
