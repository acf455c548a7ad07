package com.wellebex.armo.sdk.utils;

/**
 * 类：HSLog.java
 * 描述 ：日志log
 */
public class HSLog {

	/**
	 * v类型的log
	 * 
	 * @param cls tag类
	 * @param msg log内容
	 */
	public static void verbose(String cls, String msg) {
	}

	/**
	 * d类型的log
	 * 
	 * @param cls tag类
	 * @param msg log内容
	 */
	public static void debug(String cls, String msg) {
	}

	/**
	 * i类型的log
	 * 
	 * @param cls tag类
	 * @param msg log内容
	 */
	public static void info(String cls, String msg) {
	}

	/**
	 * w类型的log
	 * 
	 * @param cls tag类
	 * @param msg log内容
	 */
	public static void warn(String cls, String msg) {
	}

	/**
	 * e类型的log
	 * 
	 * @param cls tag类
	 * @param msg log内容
	 */
	public static void error(String cls, String msg) {
	}

	/**
	 * 日志输出入口，当前不输出任何内容
	 * 
	 * @param priority 类型的log等级
	 * @param cls tag类
	 * @param msg log内容
	 */
	public static void log(final int priority, String cls, final String msg) {
	}
}
