/*
 * Checks whether a 15- or 18-character ID number is well formed. The checks are: all characters
 * are digits, with an X allowed last; the two-digit region prefix is known; birth year, month and
 * day are in range; and for 18 characters a weighted checksum matches. The tables are built once
 * in the static block and only read by isValidIdCard, and main runs one sample check.
 */
package com.wellebex.winner.tools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份证信息验证
 * 
 */
public class IDCardUtil {
    /**
     * Keys are the two-digit region prefixes accepted by the region check; only containsKey is
     * used, and the names are never read in this class.
     */
    static final Map<Integer, String> provinceNames;
    static final int[] checkCodes;
    static final int[] weights;
    static {
        provinceNames=new HashMap<Integer, String>();

        provinceNames.put( 11, "北京");
        provinceNames.put( 12, "天津");
        provinceNames.put( 13, "河北");
        provinceNames.put( 14, "山西");
        provinceNames.put( 15, "内蒙古");
        provinceNames.put( 21, "辽宁");
        provinceNames.put( 22, "吉林");
        provinceNames.put( 23, "黑龙江");
        provinceNames.put( 31, "上海");
        provinceNames.put( 32, "江苏");
        provinceNames.put( 33, "浙江");
        provinceNames.put( 34, "安徽");
        provinceNames.put( 35, "福建");
        provinceNames.put( 36, "江西");
        provinceNames.put( 37, "山东");
        provinceNames.put( 41, "河南");
        provinceNames.put( 42, "湖北");
        provinceNames.put( 43, "湖南");
        provinceNames.put( 44, "广东");
        provinceNames.put( 45, "广西");
        provinceNames.put( 46, "海南");
        provinceNames.put( 50, "重庆");
        provinceNames.put( 51, "四川");
        provinceNames.put( 52, "贵州");
        provinceNames.put( 53, "云南");
        provinceNames.put( 54, "西藏");
        provinceNames.put( 61, "陕西");
        provinceNames.put( 62, "甘肃");
        provinceNames.put( 63, "青海");
        provinceNames.put( 64, "宁夏");
        provinceNames.put( 65, "新疆");
        provinceNames.put( 71, "台湾");
        provinceNames.put( 81, "香港");
        provinceNames.put( 82, "澳门");
        provinceNames.put( 91, "外国");

        
        // Indexed by the checksum remainder 0 to 10 and compared with the last character as a char
        // code.
        checkCodes = new int[] { 0x31, 0x30, 0x58, 0x39, 0x38, 0x37, 0x36,
                        0x35, 0x34, 0x33, 0x32 };
        // Seventeen weights, one per leading character of an 18-character number; 15-character
        // input uses only the first fourteen.
        weights = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2
        };
    }

    public static boolean isValidIdCard(String rawString) {
        boolean res = false;
    	
    	// Length is tested before anything else so the fixed substring offsets below stay in
    	// range; null or any other length is rejected.
    	if(rawString==null || (rawString.length() != 15 && rawString.length() != 18)){
            return false;
        }
        // Upper-casing lets a trailing lower-case x count as X.
        char[] idStr = rawString.toUpperCase().toCharArray();

        //校验前n-1的字符合法性
        int sum = 0;
        for (int i = 0; i < idStr.length; i++) {
        	// X is skipped only in the last position; anywhere else it fails the digit test below.
        	if(i == idStr.length - 1 && idStr[i] == 'X'){
        		continue;
        	}
        	
            if (idStr[i] < '0' || idStr[i] > '9') {
                return false;
            }else if(i < idStr.length - 1){
                    sum += (idStr[i] - 48) * weights[i];
            }
        }

        //地区合法化校验：
        if (!provinceNames.containsKey(Integer.parseInt(rawString
                        .substring(0, 2)))) {
                return false;
        }

        //校验出生年份、月份和日期
        int year = Integer.parseInt((rawString.length() == 15 ? "19"
                        + rawString.substring(6, 8) : rawString.substring(6, 10)));
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) {
            return false;
        }

        int month = Integer.parseInt((rawString.length() == 15 ? rawString
                        .substring(8, 10) : rawString.substring(10, 12)));
        if (month < 1 || month > 12) {
            return false;
        }

        int day = Integer.parseInt(rawString.length() == 15 ? rawString
                        .substring(10, 12) : rawString.substring(12, 14));
        // Day is checked only against 1 to 31, not against the length of that month.
        if (day < 1 || day > 31) {
            return false;
        }

        // 15-character numbers have no check character, so they pass once the date checks succeed,
        // including with an X in the last place.
        if (rawString.length() == 15) {
                return true;
        }

        // sum % 11 picks the expected check code, which must equal the last character.
        res = idStr[idStr.length - 1] == checkCodes[sum % 11];
        
        return res;
    }

    
    public static void main(String[] args){
    	boolean is = isValidIdCard("110101199001011237");
    	System.out.println(is);
    }
}
