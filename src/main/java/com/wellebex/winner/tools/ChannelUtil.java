/*
 * Finds the distribution channel name, first from memory, then from default SharedPreferences
 * saved for the current version code, then from a META-INF entry in the installed APK, falling
 * back to the broker id. A value read from the APK is saved with the version code, so after an
 * update the saved value no longer matches and the APK is read again. The channel field with its
 * getter and setter is kept apart and is not touched by resolveChannel.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
	private static final String CHANNEL_KEY = "cztchannel";
	private static final String VERSION_KEY = "cztchannel_version";
	/**
	 * Filled by resolveChannel; it stays empty when every source fails, so each later call
	 * searches again.
	 */
	private static String channelCache;
	private static String channel = "";

	public static String getChannel() {
		return ChannelUtil.channel;
	}

	public static void setChannel(String channel) {
		ChannelUtil.channel = channel;
	}

	/**
	 * 解析获取渠道号
	 *
	 * 首先内存缓存
	 *  ->
	 * 没有就从SharedPreferences中读取缓存
	 *  ->
	 * 还没有得话从apk 里面读取
	 *
	 * @param context
	 * @param brokerid
	 * @return
	 */
	public static String resolveChannel(Context context, String brokerid) {
		String result = brokerid;
		if (!TextUtils.isEmpty(channelCache)) {
			result = channelCache;
		} else {
			channelCache = readSavedChannel(context);
			if (!TextUtils.isEmpty(channelCache)) {
				result = channelCache;
			} else {
				channelCache = readChannelFromApk(context, CHANNEL_KEY);
				if (!TextUtils.isEmpty(channelCache)) {
					saveChannel(context, channelCache);
					result = channelCache;
				}
			}
		}
		// Returns brokerid unchanged when no source yields a channel.
		return result;
	}

	/**
	 * Uses the first archive entry whose name starts with "META-INF/" plus key and returns
	 * everything after its first underscore, e.g. "META-INF/cztchannel_abc_2" gives "abc_2". No
	 * match, an entry without an underscore, or an IOException yields "".
	 */
	private static String readChannelFromApk(Context context, String key) {
		String source = context.getApplicationInfo().sourceDir;
		String fileKey = "META-INF/" + key;
		String entryName = "";
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(source);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String name = entry.getName();
				if (name.startsWith(fileKey)) {
					entryName = name;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (zipFile != null)
					zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String[] keyValue = entryName.split("_");
		if (keyValue == null || keyValue.length < 2)
			return "";
		return entryName.substring(keyValue[0].length() + 1);
	}

	private static void saveChannel(Context context, String channel) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putString(CHANNEL_KEY, channel);
		editor.putInt(VERSION_KEY, getVersionCode(context));
		editor.commit();
	}

	private static String readSavedChannel(Context context) {
		String result = "";
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A -1 version on either side means the package lookup failed or nothing was saved, and
		// both cases return "".
		int newVersion = getVersionCode(context);
		if (newVersion == -1)
			;
		else {
			int saveVersion = sp.getInt(VERSION_KEY, -1);
			if (saveVersion == -1)
				;
			else {
				if (newVersion == saveVersion)
					result = sp.getString(CHANNEL_KEY, "");
			}
		}
		return result;
	}

	/**
	 * Returns -1 if the package lookup throws NameNotFoundException.
	 */
	private static int getVersionCode(Context context) {
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}
}
