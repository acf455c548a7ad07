/*
 * Splits delimited server strings into String arrays using regex and String.split.
 */
package com.wellebex.winner.tools;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简单解析器,自动化解析格式化后的字符串返回String[].
 * 如解析括号内的字符串:(00000039)(11),参数::whole:"(00000039)(11)",return:"00000039","11"
 * 解析根据某个字符分隔的数据:whole:"154190-12-04-25|1660-159901-12-04-25,149700-13-04-23|1900-31100-14-04-24,",return:"154190-12-04-25","159901-12-04-25"
 *
 */

public class Parser {
	
	/**
	 * 解析"()"括号内的字符串.假定正则匹配规则为"\\(([\\d|:]+)\\)"
	 * @param whole 待解析的字符串
	 * @return String类型数组
	 */
	public static String[] extractBracketedGroups(String whole){
		// The class [\d|:] also admits a literal '|', so "(12:30)(ab)(7)" yields "12:30" and "7";
		// the non-matching group is skipped.
		String defRegular = "\\(([\\d|:]+)\\)";
		
		Pattern target = Pattern.compile(defRegular);
		Matcher result = target.matcher(whole);
		ArrayList<String> results = new ArrayList<String>();
		
		while(result.find()){
			results.add(result.group(1));
		}
		
		String[] resStr = new String[results.size()];
		return results.toArray(resStr);
	}
	
	/**
	 * 根据用户控制字符分隔结果集左片段(假定用户控制字符为"|")
	 * @param whole 待解析的字符串
	 * @return 根据用户控制字符分隔的String结果集左结果,无多余的","
	 */
	public static String[] parseLeftPart(String whole){
		String[] arrStr = whole.split("\\|");
		// For "a|b,c|d," this gives ["a"]; text without '|' is split whole on commas.
		return arrStr[0].split(",");
	}
	
	/**
	 * 根据用户控制字符分隔结果集右片段(假定用户控制字符为"|")
	 * @param whole 待解析的字符串
	 * @return 根据用户控制字符分隔的String结果集字符串右结果,无多余的","
	 */
	public static String[] parseRightPart(String whole){
		String[] arrStr = whole.split("\\|");
		// For "a|b,c|d," this gives ["b","c"], with segments after the second '|' ignored; input
		// without '|' throws ArrayIndexOutOfBoundsException.
		return arrStr[1].split(",");
	}
	
}
