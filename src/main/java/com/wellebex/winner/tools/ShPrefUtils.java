/*
 * Singleton over the private preferences file winner_param_prefs, opened with the application
 * context. Each write commits synchronously.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 参数配置的 SharedPreferences 存储 (ParamConfig 中 style 为 1 的参数).
 */
public class ShPrefUtils {
	private static final String PREF_NAME = "winner_param_prefs";
	private static ShPrefUtils instance;
	private final SharedPreferences prefs;

	private ShPrefUtils(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized ShPrefUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ShPrefUtils(context);
		}
		return instance;
	}

	/**
	 * The map comes straight from SharedPreferences and must not be modified.
	 */
	public Map<String, ?> getAll() {
		return prefs.getAll();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes to disk before returning, so the value survives even if the process dies
		// right after.
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Removes every key in this preferences file only.
	 */
	public void clear() {
		prefs.edit().clear().commit();
	}
}
