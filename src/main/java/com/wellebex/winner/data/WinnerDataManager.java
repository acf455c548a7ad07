/*
 * Wraps a private SharedPreferences file for string settings and owns one WinnerDataCache.
 * initCache must run before requestInitData, which calls into the cache, and getCache returns null
 * until then.
 */
package com.wellebex.winner.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于提供一些常用的配置信息的本地存取
 */
public class WinnerDataManager {
	
	/**
	 * 当前使用的用户信息
	 */
	public static final String CURRENT_USER = "current_user";
	
	public static final String UUID = "uuid";
	
	/*应用图标*/
	public static final String APP_ICON = "app_icon";
	
	/* 登录服务器地址 */
	public static final String DOMAIN_LOGIN = "domain_login";
	
	/* 其它服务器地址 */
	public static final String DOMAIN_ACCOUNT = "domain_account";
	
	/*更新的版本*/
	public static final String GUIDE_VERSION = "guide_version";
	
	public static final String QUIET_REG_USER_ID = "quiet_reg_user_id";
	
	public static final String HISTORY_USERS = "histroy_users";	
	

	// 数据存储
	private static final String PREF_NAME = "pref_winner_data";
	private Context context;
	private SharedPreferences preferences;
	private WinnerDataCache cache;
	
	public WinnerDataManager(Context c) {
		this.context = c;
		preferences = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * 初始化缓存数据
	 */
	public void initCache(){		
		cache = new WinnerDataCache(context);
		cache.init();		
	}
	
	/**
	 * 请求初始数据
	 */
	public void requestInitData(){
		cache.requestInitData();
	}
	
	public void reset() {
	}

	public String getString(String key) {
		// Returns null both for a missing key and when no preferences were obtained.
		return preferences != null ? preferences.getString(key, null) : null;
	}

	public void putString(String key, String value) {
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			// commit writes synchronously, so the value is stored by the time putString returns.
			editor.commit();
		}
	}
	

	public WinnerDataCache getCache(){
		return cache;
	}
}
