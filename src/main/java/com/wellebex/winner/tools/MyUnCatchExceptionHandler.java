/*
 * Catches uncaught exceptions for the whole app. install saves the earlier default handler once
 * and registers a new instance as the default handler. On a crash, handleException prints the
 * stack trace and finishes NewYALoginActivity.instance. It then writes a device-info header plus
 * the trace, passed through Des3Util's encrypt, to a timestamped file under external storage, and
 * creates an empty lock file in app-private storage. The mode then decides whether the process is
 * killed or the saved default handler runs. All fields are static, so install must run before any
 * crash to set context.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyUnCatchExceptionHandler implements UncaughtExceptionHandler {

	// 异常处理模式：MODE_KILL_PROCESS 手动杀死进程；MODE_DEFAULT_HANDLER 交给系统默认的处理器处理
	public static final int MODE_KILL_PROCESS = 0x000000;
	public static final int MODE_DEFAULT_HANDLER = 0x000001;

	/**
	 * Set only by install; createLockFile and deleteLockFile both read it.
	 */
	private static Context context;
	private static int mode;
	private static String lockFileName = "lock";
	private static String packageName = "";

	private static UncaughtExceptionHandler defaultHandler;
	private static String logDirPath = null;

	// 声明默认构造器，默认采用第二种模式，即交给系统默认的处理器来处理；
	public MyUnCatchExceptionHandler() {
		this(MODE_DEFAULT_HANDLER);
	}

	/**
	 * 自定义一个参数的构造器，参数为处理的模式， 其中 MODE_KILL_PROCESS 代表模式一；
	 * MODE_DEFAULT_HANDLER 代表模式二；
	 * 如果传进来的不是以上两种参数，就让它等于默认值 ，即MODE_DEFAULT_HANDLER；
	 * 
	 * @param mod 处理模式
	 */
	public MyUnCatchExceptionHandler(int mod) {
		// mode is static, so building any instance, even one never registered, changes the mode
		// the registered handler uses.
		if (mod == MODE_KILL_PROCESS || mod == MODE_DEFAULT_HANDLER) {
			mode = mod;
		} else {
			mode = MODE_DEFAULT_HANDLER;
		}
	}

	/**
	 * 该方法默认采用模式二来处理异常，即交给系统默认的处理器处理；
	 */
	public static void install(Context contxt) {
		// packageName is filled only when external storage is mounted; otherwise it stays "" and
		// createLogDir resolves to the external storage root itself.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			initPackageName(contxt);
		}
		context = contxt;
		// Must follow the context assignment above, because deleteLockFile reads context; clearing
		// the lock here means a crash marker survives only until the next install.
		deleteLockFile();
		// Capturing only on the first install matters: a second install would otherwise save the
		// first instance as defaultHandler, and since that field is static a crash would delegate
		// to this class endlessly.
		if (defaultHandler == null) {
			//默认的异常处理器
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		//设置当前类为程序的默认异常处理器
		Thread.setDefaultUncaughtExceptionHandler(new MyUnCatchExceptionHandler());
	}

	/**
	 * 根据参数实例化相应的类，去处理异常；
	 */
	public static void install(int mod, Context contxt) {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			initPackageName(contxt);
		}
		context = contxt;
		deleteLockFile();
		if (defaultHandler == null) {
			//默认的异常处理器
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		//设置当前类为程序的默认异常处理器
		Thread.setDefaultUncaughtExceptionHandler(new MyUnCatchExceptionHandler(mod));
	}

	private static void initPackageName(Context contxt) {
		packageName = contxt.getPackageName();
	}

	/**
	 * 核心方法，当程序运行过程中有异常时，该方法会调用handleException()这个方法去处理；
	 *  这样，程序在关闭之前，我们就可以把想做的事情给做了，比如数据的保存等；
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 当有异常的时候，调用本类中的处理方法去处理；
		handleException(ex);
		// In MODE_KILL_PROCESS nothing is delegated, so a crash off the main thread neither kills
		// the process nor reaches the system handler; the method just returns.
		if (mode == MODE_DEFAULT_HANDLER && defaultHandler != null) {
			//如果出现异常，且用户使用默认系统异常处理器模式，则将异常交给系统默认的异常处理器处理
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 处理异常的方法，当有异常时都会传到本方法中来，然后根据模式来选择不同的处理方法；
	 */
	private void handleException(Throwable ex) {
		ex.printStackTrace();
		//保存错误日志至本地
		saveCrashLog(ex);
		// Created after the log attempt; hasLockFile reports it on the next launch only if called
		// before install deletes it.
		createLockFile();

		// Only the main thread's crash kills the process here; the pid is the app's own.
		if (mode == MODE_KILL_PROCESS
				&& Looper.myLooper() == Looper.getMainLooper()) {
			//手动杀死进程
			Process.killProcess(Process.myPid());
		}

	}

	private static void createLockFile() {
		try {
			// Opening and closing at once leaves an empty file in app-private storage, truncating
			// any old one; failures are only printed.
			context.openFileOutput(lockFileName,Context.MODE_PRIVATE).close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 判断锁文件是否存在
	 */
	public static boolean hasLockFile(Context context){
		File file = context.getFileStreamPath(lockFileName);
		 return file.exists();
	}

	private static void deleteLockFile() {
		File file = context.getFileStreamPath(lockFileName);
		file.delete();
	}

	/**
	 * 创建日志目录，在SDCard跟目录下；
	 */
	private void createLogDir() {
		// 该目录为应用包名的目录
		logDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator 
				+ packageName;
		File dir = new File(logDirPath);
		if (!dir.exists()) {
			// The mkdirs result is not checked; if it fails, the FileOutputStream below throws
			// FileNotFoundException, which is caught and printed.
			dir.mkdirs();
		}
	}

	/**
	 * 保存异常日志
	 */
	@SuppressWarnings("deprecation")
	private void saveCrashLog(Throwable ex) {
		NewYALoginActivity.instance.finish();
		createLogDir();
		if (logDirPath == null) {
			return;
		}
		// 获取当前的时间得到当前时间为文件名；
		SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
				                                                     Locale.getDefault());
		Calendar c = Calendar.getInstance();
		String time = dateForm.format(c.getTime());
		// Name is "crash--" plus the time to the second, so two crashes in the same second share
		// one file and the later one overwrites it.
		String logPath = "crash--" + time + ".txt";
		File tempFile = new File(logDirPath + File.separator + "temp");
		if (tempFile.exists()) {
			tempFile.delete();
		}
		try {
			File errLog = new File(logDirPath + File.separator + logPath);
			
			// The trace goes to a temp file first and is read back line by line below, so every
			// trace line ends with \r\n in the log.
			FileOutputStream t_fOut = new FileOutputStream(tempFile);
			PrintWriter t_print = new PrintWriter(t_fOut);
			ex.printStackTrace(t_print);
			t_print.close();

			try {
				t_fOut.flush();
				t_fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			FileInputStream t_fIn = new FileInputStream(tempFile);
			BufferedReader t_bfr = new BufferedReader(new InputStreamReader(
					                                                             t_fIn));
			
			FileOutputStream fos = new FileOutputStream(errLog);
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
			// The header puts each Build field on its own line, with every line after the first
			// starting with ", ".
			String donotEncrypt1 = ""
					+ "Product: " + Build.PRODUCT;
			String donotEncrypt2 = donotEncrypt1 
					+ "\r\n, CPU_ABI: " + Build.CPU_ABI;
			String donotEncrypt3 = donotEncrypt2 
					+ "\r\n, TAGS: " + Build.TAGS;
			String donotEncrypt4 = donotEncrypt3 
					+ "\r\n, VERSION_CODES.BASE: " + VERSION_CODES.BASE;// 1
			String donotEncrypt5 = donotEncrypt4
					+ "\r\n, MODEL: " + Build.MODEL;
			String donotEncrypt6 = donotEncrypt5
					+ "\r\n, SDK: " + Build.VERSION.SDK;
			String donotEncrypt7 = donotEncrypt6 
					+ "\r\n, VERSION.RELEASE: " + Build.VERSION.RELEASE;
			String donotEncrypt8 = donotEncrypt7 
					+ "\r\n, DEVICE: " + Build.DEVICE;
			String donotEncrypt9 = donotEncrypt8
					+ "\r\n, DISPLAY: " + Build.DISPLAY;
			String donotEncrypt10 = donotEncrypt9 
					+ "\r\n, BRAND: " + Build.BRAND;
			String donotEncrypt11 = donotEncrypt10 
					+ "\r\n, BOARD: " + Build.BOARD;
			String donotEncrypt12 = donotEncrypt11 
					+ "\r\n, FINGERPRINT: " + Build.FINGERPRINT;
			String donotEncrypt13 = donotEncrypt12 
					+ "\r\n, ID: " + Build.ID;
			String donotEncrypt14 = donotEncrypt13 
					+ "\r\n, MANUFACTURER: " + Build.MANUFACTURER;
			String donotEncrypt = donotEncrypt14 
					+ "\r\n, USER: " + Build.USER+ "\r\n";
			StringBuffer sb = new StringBuffer();
			sb.append(donotEncrypt);
			// 逐行读取文件内容
			while (true) {
				String data = t_bfr.readLine();
				if (data == null) break;
				sb.append(data + "\r\n");
			}
			// The whole text is passed to Des3Util's encrypt and the returned string is written.
			// If that throws, the catch below runs, and errLog stays as the empty file already
			// created at 208.
			bw.write(Des3Util.getInstance().encrypt(sb.toString()));//加密编写bw
			bw.close();
			
			
			t_bfr.close();
			t_fIn.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			//删除临时文件
			try
			{
				// Runs on success and on failure, so the temp file never outlives the call.
				tempFile.delete();
			}
			catch(Exception e)
			{
				
			}
		}
	}

	
}
