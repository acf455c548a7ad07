/*
 * Decides whether the app is still the one the user sees, counting the device's system packages as
 * acceptable too. The private constructor, reached through getInstance, scans installed
 * applications once and stores the packages flagged as system in a static list. isAppInForeground
 * later compares the package on top against that list and against the app's own package. On SDK 21
 * and above the top app comes from getTopProcessName, which reads a field named processState by
 * reflection; on older versions it comes from the first running task. The constructor's scan and
 * the check both lock on the same list.
 */
package com.wellebex.gmubase.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用途： 反劫持相关工具类
 */
public class AntiHijackingUtil {
	private static PackageManager packageManager;
	/**
	 * Package names of installed apps flagged FLAG_SYSTEM. The same list is the lock shared by the
	 * constructor's fill and isAppInForeground.
	 */
	private static List<String> systemPackages;
	private static AntiHijackingUtil instance;
	private Context context;
	private List<ApplicationInfo> installedApps;
	public static final String TAG = "AntiHijackingUtil";
	public static void setSystemPackages(List<String> systemPkg){
		
	}
	
	/**
	 * The first context passed is kept for the life of the instance; later calls ignore their
	 * argument.
	 */
	public static AntiHijackingUtil getInstance(Context context) {
		if (instance == null) {
			instance = new AntiHijackingUtil(context);
		}
		return instance;
	}

	private AntiHijackingUtil(Context context){
		this.context = context;

		packageManager = context.getPackageManager();
		systemPackages = new ArrayList<String>();
		synchronized(systemPackages)
		{
			// Sorting by display name doesn't change which packages are collected; only the
			// FLAG_SYSTEM test below decides membership.
			installedApps = packageManager
					.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			Collections.sort(installedApps,
					new ApplicationInfo.DisplayNameComparator(packageManager));


			for (ApplicationInfo info : installedApps) {
				if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					systemPackages.add(info.packageName);
				}
			}
		}
	}


	/**
	 * 用途： 判断程序是否在前台（前台为本应用或系统应用时视为在前台）
	 */

	public boolean isAppInForeground() {
		synchronized (systemPackages) {
			boolean retVal = true;
			ActivityManager activityManager = (ActivityManager) this.context
					.getSystemService(Context.ACTIVITY_SERVICE);
			String currentRunningApp = null;
			int verssionSDK=0;
			try {
				// Build.VERSION.SDK is a string. If it fails to parse, the version stays 0 and the
				// running-tasks branch is taken.
				verssionSDK = Integer.valueOf(Build.VERSION.SDK);
			} catch (NumberFormatException e) {

			}
			//判断SDK版本
			if(verssionSDK>=21)
			{
				// May return null, in which case the checks below are skipped and the result stays
				// true.
				currentRunningApp = getTopProcessName(context);
			}
			else
			{
				final ComponentName cnTop = activityManager.getRunningTasks(1).get(0).topActivity;
				currentRunningApp = cnTop.getPackageName();
			}

			if (currentRunningApp != null) {
				boolean isOwnApp;
				if (currentRunningApp.equals(this.context.getPackageName()))
					// top activity is application's activity
				{
					isOwnApp = true;
				} else {
					isOwnApp = false;
				}

				// An empty system list means any top package, including foreign ones, is treated
				// as foreground.
				if (systemPackages.size() == 0) {
					// 没有系统应用列表时视为在前台
				} else {

					boolean systemPkgMatch = false;

					for(String pkg: systemPackages)
					{
						if(pkg.equals(currentRunningApp))
						{
							systemPkgMatch = true;
						}
					}

					// A top package found in the system list gives true, as does the app's own
					// package; any other package gives false.
					if(systemPkgMatch || isOwnApp)
					{
						retVal = true;
					}
					else
					{
						retVal = false;
					}
				}

			}

			return retVal;
		}

	}
	
	/**
	 * Returns the process name of the first foreground process whose processState, read through
	 * reflection, equals the constant 2. Returns null if no process matches.
	 */
	public static String getTopProcessName(Context context) {
		String topProcName = null;

		ActivityManager.RunningAppProcessInfo currentInfo = null;
		Field field = null;
		int START_TASK_TO_FRONT = 2;
		try {
			field = ActivityManager.RunningAppProcessInfo.class
					.getDeclaredField("processState");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = am
				.getRunningAppProcesses();
		if (appList != null) {
			for (int i = 0; i < appList.size(); i++) {
				ActivityManager.RunningAppProcessInfo app = appList.get(i);
				if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					Integer state = null;
					try {
						// If the field lookup above failed, field is null and this throws, leaving
						// state null. In that case no process matches and the method returns null.
						state = field.getInt(app);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (state != null && state == START_TASK_TO_FRONT) {
						currentInfo = app;
						break;
					}
				}
			}
		}
		if (currentInfo != null) {
			topProcName = currentInfo.processName;
		}
		return topProcName;
	}
}
