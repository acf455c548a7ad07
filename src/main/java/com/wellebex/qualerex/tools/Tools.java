/*
 * Small static helpers: one formats a count of seconds as Chinese hours/minutes/seconds text, one
 * checks the device's OpenGL ES version.
 */
package com.wellebex.qualerex.tools;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 工具类
 * 
 */
public class Tools {
    /**
     * Units with zero value are left out, except seconds: 3725 gives hour 1, minute 62 (printed as
     * 62 % 60 = 2), second 5, so "1小时2分5秒"; 45 gives "45秒".
     */
    public static String formatDuration(int duration) {
        int second = duration % 60;
        int minute = duration / 60;
        int hour = minute / 60;
        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (minute > 0) {
            sb.append(minute % 60).append("分");
        }
        sb.append(second).append("秒");
        return sb.toString();
    }

	/**
	 * 检查是否支持OpenGL ES 2.0
	 * @param context
	 * @return
	 */
	public static boolean isOpenGlEs2Supported(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 stands for ES
		// 2.0 and any later version also passes.
		return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
	}
}
