/*
 * Process-wide log buffer kept only in memory. clear empties the shared list while holding the
 * singleton's monitor, so any writer that locks the same instance never sees it half cleared.
 */
package com.wellebex.armo.sdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通信日志：内存中保留最近的若干条。
 */
public class DtkLog {

	private static final DtkLog INSTANCE = new DtkLog();

	private final List<String> lines = new ArrayList<String>();

	public static DtkLog getInstance() {
		return INSTANCE;
	}

	public static void clear() {
		synchronized (INSTANCE) {
			INSTANCE.lines.clear();
		}
	}

	/** 日志只在内存中，清文件即清内存。 */
	public static void clearFile() {
		clear();
	}
}
