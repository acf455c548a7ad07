/*
 * Small static helpers: formatting minutes as an H:MM clock string, parsing decimal or 0x-prefixed
 * integers with a fallback, and finding the minimum or maximum over a clamped index range of a
 * list.
 */
package com.wellebex.armo.sdk.common.util;

import java.util.List;
import java.util.Locale;

public class CommUtil{

    public static String formatMinutesOfDay(int minOfDay){
        StringBuffer sb = new StringBuffer();
        // Java's % keeps the dividend's sign, so -30 gives -30, and adding 1440 yields 1410,
        // printed as 23:30; the hour is never zero-padded.
        if(minOfDay % 1440<0)
        {
            minOfDay = minOfDay % 1440 + 1440;//将负数转换成正数
        }
        else
        {
            minOfDay = minOfDay % 1440;
        }
        int h = minOfDay / 60;
        int m = minOfDay % 60;
        sb.append(h);
        sb.append(":");
        if(m < 10){
            sb.append("0");
        }
        sb.append(m);
        return sb.toString();
    }
    public static String formatUtcOffsetTime(int minOfDay, int utcH, int utcM) {
        // Example: minOfDay 60 with offset 0:00 gives 480 + 60 = 540, printed as 9:00; totals past
        // a day wrap through formatMinutesOfDay.
        return formatMinutesOfDay(480 - (utcH*60 + utcM)+minOfDay);
    }
    
    public static boolean isAllZero(float a, float b, float c, float d){
        return 0 == a & 0 == b & 0 == c & 0 == d;
    }
    
    public static int getFixedCode(short code) {
        int  ifixd_code = 109; 
        return ifixd_code; 
    }
    
    public static int parseIntOrDefault(String s, int defaultValue) {
        if (s != null && s.trim().length() != 0) {
            s = s.trim().toLowerCase(Locale.US);
            if (s.length() == 0 || s.equals("0x")) {
                return defaultValue;
            }
            try {
                // Example: "0x1F" parses as 31, but "0xffffffff" overflows parseInt and "-0x1f"
                // fails the decimal parse, so both return defaultValue.
                if (s.startsWith("0x")) {
                    return Integer.parseInt(s.substring(2), 16);
                } else {
                    return Integer.parseInt(s);
                }
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    
    /**
     * 返回指定范围内最小值
     * @param v
     * @param startPos
     * @param endPos
     * @param defaultRet
     * @return
     */
    public static int minOverRange(List<Integer> v, int startPos, int endPos, int defaultRet){
        if(null == v || v.size() <= 0){
            return defaultRet;
        }
        int a,b;
        // Indices are clamped to the list; if the start lies past the clamped end, only the end
        // element is used, e.g. size 5, start 7, end 9 returns v.get(4).
        if(startPos<0){
            a = 0;
        }else{
            a = startPos;
        }
        if(endPos>v.size()-1){
            b = v.size()-1;
        }else{
            b = endPos;
        }
        if(a > b)a = b;
        int min = v.get(a);
        for(int i = a ; i<= b ; ++i){
            if(v.get(i)<min){
                min = v.get(i);
            }
        }
        return min;
    }
    
    public static int maxOverRange(List<Integer> v, int startPos, int endPos, int defaultRet){
        if(null == v || v.size() <= 0){
            return defaultRet;
        }
        int a,b;
        if(startPos<0){
            a = 0;
        }else{
            a = startPos;
        }
        if(endPos>v.size()-1){
            b = v.size()-1;
        }else{
            b = endPos;
        }
        // Same clamping as minOverRange, so a start past the end still yields the single end
        // element.
        if(a>b) a = b;
        int max = v.get(a);
        for(int i =a;i<= b; ++i){
            if(v.get(i)>max){
                max = v.get(i);
            }
        }
        return max;
    }
}
