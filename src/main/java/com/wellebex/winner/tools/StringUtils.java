/*
 * Static helpers that parse strings to numbers or booleans with a fallback value, test digit
 * patterns, and turn a comma-separated address string into NetworkAddr objects in random order.
 */
package com.wellebex.winner.tools;

import android.text.TextUtils;

import com.wellebex.armo.sdk.common.config.NetworkAddr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils
{
    /**
     * Also matches the empty string, since * allows zero digits.
     */
    public static final Pattern digitsPattern = Pattern.compile("[0-9]*");
    /**
     * Unsigned whole or decimal number: "12" and "3.14" match; ".5", "5." and "-1" do not.
     */
    public static final Pattern decimalPattern = Pattern.compile("^\\d+(\\.\\d+)?$");

    /**
     * 转换成int，如果转换失败，则返回默认值
     */
    public static int toIntOrDefault(String str, int defalutValue)
    {
        int result = defalutValue;
        try
        {
            // 处理十六进制
            if (str != null)
            {
                // A 0x or 0X prefix is read as hexadecimal, so "0x1A" gives 26. Otherwise
                // everything from the first dot on is dropped: "12.9" gives 12 and "-3.5" gives
                // -3. A null or unparsable string keeps the default.
                if (str.toUpperCase().startsWith("0X"))
                {
                    result = Integer.parseInt(str.substring(2), 16);
                }
                else
                {
                    int index = str.indexOf(".");
                    if (index != -1)
                    {
                        str = str.substring(0, index);
                    }
                    result = Integer.parseInt(str);
                }
            }
        }
        catch (Exception ex)
        {
            result = defalutValue;
        }
        return result;
    }

    /**
     * 转换成浮点类型，如果转换失败，则返回默认值
     */
    public static float toFloatOrDefault(String str, float defalutValue)
    {
        float result = defalutValue;
        try
        {
            // Float.parseFloat throws on null as well as on bad text, so both cases give the
            // default; the same holds for the double version.
            result = Float.parseFloat(str);
        }
        catch (Exception ex)
        {
            result = defalutValue;
        }
        return result;
    }

    /**
     * 转换成double,如果转换失败，则返回默认值
     */
    public static double toDoubleOrDefault(String str, double defalutValue)
    {
        double result = defalutValue;
        try
        {
            result = Double.parseDouble(str);
        }
        catch (Exception ex)
        {
            result = defalutValue;
        }
        return result;
    }

    /**
     * 转换成long，如果转换失败，则返回默认值
     */
    public static long toLongOrDefault(String str, long defalutValue)
    {
        long result = defalutValue;
        try
        {
            // 处理十六进制
            if (str != null)
            {
                // Same hex and dot rules as toIntOrDefault, but with long range.
                if (str.toUpperCase().startsWith("0X"))
                {
                    result = Long.parseLong(str.substring(2), 16);
                }
                else
                {
                    int index = str.indexOf(".");
                    if (index != -1)
                    {
                        str = str.substring(0, index);
                    }
                    result = Long.parseLong(str);
                }
            }
        }
        catch (Exception ex)
        {
            result = defalutValue;
        }
        return result;
    }

    /**
     * 转换成Boolean，如果转换失败，则返回默认值
     */
    public static boolean toBooleanOrDefault(String str, boolean defalutValue)
    {
        boolean result;
        try
        {
            if (str != null)
            {
                // Any non-null text other than "true" in any case gives false, not the default;
                // only null gives the default.
                result = Boolean.parseBoolean(str);
            }
            else
            {
                result = defalutValue;
            }
        }
        catch (Exception ex)
        {
            result = defalutValue;
        }
        return result;
    }

    public static boolean isDigits(String str)
    {
        // str must not be null, because the matcher throws on null.
        return digitsPattern.matcher(str).matches();
    }

    public static boolean isDecimal(String str)
    {
        return decimalPattern.matcher(str).matches();
    }
    
    /**
     * Returns null for null input. Each pass picks a random remaining entry and builds an address
     * from it unless it is blank. It then removes the entry, so the result is a random permutation
     * of the non-blank entries. Each address gets a 5000 ms timeout, the security and trust
     * configs from Tool and a fixed access code. An empty string yields an empty list.
     */
    public static List<NetworkAddr> parseAddrs(String strAddrs)
    {
        List<NetworkAddr> addrs = null;

        if (strAddrs != null)
        {
            List<String> addrStrList = new ArrayList<String>(Arrays.asList(strAddrs.split(",")));
            addrs = new ArrayList<NetworkAddr>(addrStrList.size());
            String addrStr;
            //每次取一个连接,remove已经取过的,取完为止
            Random rand = new Random(System.currentTimeMillis());
            while(addrStrList.size()>0)
            {
                if (addrStrList.size()==1)
                {
                    addrStr = addrStrList.get(0);
                }
                else
                {
                    addrStr = addrStrList.get(rand.nextInt(addrStrList.size()));
                }
                
                if(!TextUtils.isEmpty(addrStr.trim()))
                {
                    NetworkAddr na = new NetworkAddr(addrStr.trim());
                    na.setTimeout(5000);
                    na.setSecurityConfig(Tool.getSecurityConfig());
                    na.setAccessCode("111111");
                    na.setTrustConfig(Tool.getTrustConfig());
                    addrs.add(na);
                }
                // remove(Object) drops only the first equal string, so a duplicated entry is used
                // once for each time it occurs.
                addrStrList.remove(addrStr);
            }
        }
        return addrs;
    }
    
    /**
     * 是否是指定位数的数字
     */
    public static boolean isDigitsOfLength(int length, String input) 
    {
		// E.g. length 6 builds ^[0-9]{6}$, so "123456" passes and "12345" fails; null or empty
		// input gives false.
		String regex = "^[0-9]{"+length+"}$";
		return TextUtils.isEmpty(input) ? false : input.matches(regex);
	}

}
