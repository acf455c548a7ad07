/*
 * Static helpers with no shared state: date and time text, version name and SDK lookups, dotted
 * version comparison, a debuggable-flag check, lenient integer parsing and typeface selection by
 * style name. Only compareVersion depends on another member. It calls padVersionParts so that both
 * versions have equal part counts before they are compared part by part.
 */
package com.wellebex.gmubase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 一些通用的工具方法类
 */
public class BaseTool {

    /**
     * 格式化日期为 yyyyMMdd
     * @return 格式化后的日期字符串
     */
    public static String formatDateCompact(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1 below. A MONTH value of 2 is written as 03
        // and a day of 7 as 07, while the year is appended unpadded.
        int mouth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        String date = String.valueOf(year);

        if( mouth + 1 < 10) {
            date += "0";
        }
        date += (mouth + 1);

        if ( day < 10) {
            date += "0";
        }
        date += day;

        return date;
    }

    /**
     * 获取应用的版本名称
     * @return 版本名称，获取失败时返回空字符串
     */
	public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays empty if the package lookup throws.
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /** 取得sdk版本号
     */
    public static String getSdkVersion() {
        // Returns the SDK level as the string constant rather than the integer SDK_INT.
        return Build.VERSION.SDK;
    }

    /**
     * 用途： 版本比较
     */
    public static long compareVersion(String newVersion, String oldVersion) {

        // Null or empty versions rank below non-empty ones, and two empty versions are equal.
        if (TextUtils.isEmpty(newVersion) && TextUtils.isEmpty(oldVersion)) {
            return 0;
        }

        if (TextUtils.isEmpty(newVersion)) {
            return -1;
        }

        if (TextUtils.isEmpty(oldVersion)) {
            return 1;
        }

        try {

            String[] newVers = newVersion.split("\\.");
            String[] oldVers = oldVersion.split("\\.");


            long newPart = 0;
            long oldPart = 0;

            int i = 0;
            // Both part arrays are padded to the longer length, so 1.2 against 1.2.1 compares
            // 1.2.0 with 1.2.1 and returns -1.
            int numCount = (newVers.length > oldVers.length) ? newVers.length : oldVers.length;
            newVers = padVersionParts(newVers, numCount);
            oldVers = padVersionParts(oldVers, numCount);

            for (i = 0; i < numCount; i++) {
                // Parts are compared numerically, so 1.10 is newer than 1.9. A non-numeric part
                // such as 2a throws, and the method logs and returns 0.
                newPart = Integer.parseInt(newVers[i]);
                oldPart = Integer.parseInt(oldVers[i]);

                if (newPart > oldPart) {
                    return 1;
                } else if (newPart < oldPart) {
                    return -1;
                }
            }
        } catch (Exception e) {
            LogUtils.e("Tool", String.format("version parse error. %s  \t %s", newVersion, oldVersion));
            return 0;
        }

        // Reached when every part is equal, for example 2.0 against 2.0.0.
        return 0;
    }
    /**
     * 用途： 给 version part array 填补不足的pad位
     */
    static String[] padVersionParts(String[] versions, int numCount) {
        // Returns the same array when it is already long enough; otherwise it copies into a new
        // array and fills the missing positions with 0.
        if (versions.length < numCount) {
            String[] newVers = new String[numCount];
            System.arraycopy(versions, 0, newVers, 0, versions.length);

            for (int i = versions.length; i < numCount; i++) {
                newVers[i] = "0";
            }

            versions = newVers;
        }

        return versions;
    }
	/**
     * 用途：判断是否是debug版本
     */
    public static boolean isDebuggable(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            if ( info != null ) {
                ApplicationInfo appInfo = info.applicationInfo;
                // True when FLAG_DEBUGGABLE is set on the app's ApplicationInfo.
                return ( (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 );
            }

        } catch (Exception e) {

        }

        // Reached when the lookup throws or returns null; both count as not debuggable.
        return false;
    }

	  public static int parseIntOrDefault(String strValue, int defValue)
	  {
	      int intValue = defValue;
	      
	      // Null, empty and whitespace-only input return the default before any parsing.
	      if ( strValue == null || strValue.trim().length() == 0 )
	      {
	    	  return defValue;
	      }
	      
	      String workingString = strValue.trim().toLowerCase();
	      
	      // A bare 0x prefix has no digits and returns the default.
	      if ( workingString.length() == 0 || workingString.equals("0x") )
	      {
	    	  return defValue;
	      }
	      
	      try
	      {
	    	  // The text 0x1F trims and lowercases to 0x1f and parses as 31, while 42 parses in
	    	  // base 10. A parse error leaves intValue at the default, so 0xffffffff, which
	    	  // exceeds the int range, and -0x10, which lacks the leading prefix, both return
	    	  // defValue.
	    	  if ( workingString.startsWith("0x") )
	    	  {
		    	  // 这儿支持的是16进制格式的数据字符串
		    	  intValue = Integer.parseInt(workingString.substring(2),  16);

	    	  }
	    	  else
	    	  {
	    		// 这儿支持的是10进制格式的数据字符串
	    		  intValue = Integer.parseInt(workingString);
	    	  }
	      }
	      
	      catch ( Exception exc )
	      {

	      }
	      
	   
	      return intValue;
	    }


    /**
     * 根据字体样式名获取字体
     */
	public static Typeface getTypeface(String fontStyle){
		//未定义
		Typeface ret = Typeface.defaultFromStyle(Typeface.NORMAL);

		// fontStyle must not be null. Exact names are compared ignoring case, but the combined
		// check uses case-sensitive contains, so bold-italic gives BOLD_ITALIC while Bold-Italic
		// falls back to NORMAL.
		if(fontStyle.equalsIgnoreCase("bold")){
			ret = Typeface.defaultFromStyle(Typeface.BOLD);
		}else if(fontStyle.equalsIgnoreCase("italic")){
			ret = Typeface.defaultFromStyle(Typeface.ITALIC);
		}
		else if (fontStyle.contains("bold") && fontStyle.contains("italic")){
			ret = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
		}
		return ret;
	}

    public static String getCurrentTimeText() {
        String currentTimeText;
        // A new formatter is built on each call; the text has month, day and 24-hour time but no
        // year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        currentTimeText = dateFormat.format(new Date());
        return currentTimeText;
    }
}
