/*
 * Builds initial-letter abbreviations for Chinese text from a GBK table, pyjc.dat, that maps each
 * character to one or more initial letters. One loader reads the table from the classpath root and
 * the other from Android assets via a Context. Both fill the same static pinyinTable, so whichever
 * runs first decides its contents, and the other reuses it while it is non-empty. Each getPinyin
 * walks the keyword and returns a String when every mapped character has one initial. When some
 * character has several, it returns a List of every combination.
 */
package com.wellebex.armo.quote.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中文转拼音首字母
 * 
 */
public class PinyinUtils {

	/**
	 * Each value is a Character for a single initial, or a String of concatenated initials when
	 * the file lists a character under several letters.
	 */
	private static Map<Character, Object> pinyinTable = null;

	/**
	 * 加载映射表
	 */
	private Map<Character, Object> loadPinyinTable()
	{
		// The map is replaced before reading, so a failed open leaves it empty and the next call
		// tries again. An exception part-way through leaves a partial, non-empty table that is
		// then never reloaded.
		if(pinyinTable == null || pinyinTable.isEmpty())
		{
			pinyinTable = new HashMap<Character, Object>();
			InputStream in = null;
			try {
				in = getClass().getResourceAsStream("/pyjc.dat");
				
				if(in == null)
				{
					return null;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "GBK"));
				String line = null;
				int connectIndex = -1;
				while((line = reader.readLine()) != null)
				{
					// 每行格式为 首字母=汉字...，等号后每隔一个字符取一个汉字
					connectIndex = line.indexOf("=");
					if(connectIndex >= 0){
						Character key = line.charAt(0);
						int len = line.length();
						for(int i = connectIndex + 1; i < len;i += 2)
						{
							Character value = line.charAt(i);
							// A character already seen under an earlier letter becomes a String:
							// 'Z' then 'C' gives "ZC". The same letter listed twice gives "ZZ",
							// which later yields duplicate combinations.
							if(pinyinTable.containsKey(value))
							{
								Object _key = pinyinTable.get(value);
								pinyinTable.put(value, _key.toString()+key);
							}
							else {
								pinyinTable.put(value, key);
							}
						}
					}
				}
			} catch (Exception e) {
				Log.e(PinyinUtils.class.toString(), e.getMessage());
			}finally{
				if(in != null){
					try {
						in.close();
					} catch (IOException e) {
						Log.e(PinyinUtils.class.toString(), e.getMessage());
					}
				}
			}
		}
		return pinyinTable;
	}

	/**
	 * Same parsing as the instance loader, but opens pyjc.dat from the app's assets; a missing
	 * asset makes AssetManager.open throw, and the catch logs it.
	 */
	private static Map<Character, Object> loadPinyinTable(Context context)
	{
		if(pinyinTable == null || pinyinTable.isEmpty())
		{
			pinyinTable = new HashMap<Character, Object>();
			InputStream in = null;
			try {
				in = context.getAssets().open("pyjc.dat");
				
				if(in == null)
				{
					return null;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "GBK"));
				String line = null;
				int connectIndex = -1;
				while((line = reader.readLine()) != null)
				{
					// 每行格式为 首字母=汉字...，等号后每隔一个字符取一个汉字
					connectIndex = line.indexOf("=");
					if(connectIndex >= 0){
						Character key = line.charAt(0);
						int len = line.length();
						for(int i = connectIndex + 1; i < len;i += 2)
						{
							Character value = line.charAt(i);
							if(pinyinTable.containsKey(value))
							{
								Object _key = pinyinTable.get(value);
								pinyinTable.put(value, _key.toString()+key);
							}
							else {
								pinyinTable.put(value, key);
							}
						}
					}
				}
			} catch (Exception e) {
				Log.e(PinyinUtils.class.toString(), e.getMessage());
			}finally{
				if(in != null){
					try {
						in.close();
					} catch (IOException e) {
						Log.e(PinyinUtils.class.toString(), e.getMessage());
					}
				}
			}
		}
		return pinyinTable;
	}
	
	/**
	 * 字符串转拼音首字母
	 * 
	 * @param keywork
	 * @return Object(String or List<String)
	 */
	public Object getPinyin(String keywork)
	{
		try {
			Map<Character, Object> pyMap = loadPinyinTable();
			Object resultList = null;
			// keywork.compareTo runs before the null check, so a null keyword throws here and ends
			// in the catch. An empty keyword skips the block and returns null.
			if(keywork.compareTo("") != 0 && pyMap != null && keywork != null)
			{
				int strLen = keywork.length();
				Object tmpValue = pyMap.get(keywork.charAt(0));
				int startRead = 1;
				// When the first character is unmapped, leading characters are skipped until one
				// maps, leaving startRead just past it. A keyword that trims to empty returns
				// null, and one with no mapped character returns null below.
				if(tmpValue == null){
					// 当第一个字为特殊字符时,不写入resultList
					String key = keywork.trim();
					if(TextUtils.isEmpty(key))
					{
						return null;
					}
					
					while(tmpValue == null && startRead < keywork.length()){
						tmpValue = pyMap.get(keywork.charAt(startRead));
						startRead++;
					}
				}
				if(tmpValue == null)
				{
					return null;
				}
				
				boolean isArray = false;
				String tmpString = null;
				List<String> tmpList = null;
				// A single initial seeds tmpString; several initials seed one list entry each, so
				// "ZC" becomes ["Z", "C"].
				if(tmpValue instanceof Character)
				{
					tmpString = tmpValue.toString();
				}
				else {
					isArray = true;
					tmpList = new ArrayList<String>();
					String _key = tmpValue.toString();
					int len = _key.length();
					for(int i = 0; i < len; ++i)
					{
						tmpList.add(String.valueOf(_key.charAt(i)));
					}
					resultList = tmpList;
				}
				
				// 缓冲资源
				Object cacheObject = null;
				// Unmapped characters later in the keyword are skipped without breaking the
				// combinations.
				for(int i = startRead; i < strLen; ++i)
				{
					tmpValue = pyMap.get(keywork.charAt(i));
					if(tmpValue != null)
					{
						if(tmpValue instanceof Character)
						{
							if(isArray)
							{
								for(int n = 0; n < tmpList.size();++n)
								{
									cacheObject = tmpList.get(n);
									cacheObject += tmpValue.toString();
									tmpList.set(n, cacheObject.toString());
								}
							}
							else {
								tmpString += tmpValue;
							}
						}
						else {
							// Array
							
							if(isArray)
							{
								// arrayLen is fixed first so only existing entries are extended:
								// each takes the first initial in place, and the other initials
								// become new entries at the end. Trace: ["Z","C"] with "XY"
								// becomes ["ZX","CX","ZY","CY"].
								int arrayLen = tmpList.size();
								for(int j = 0;j < arrayLen;++j)
								{
									cacheObject = tmpList.get(j);
									String _1 = tmpValue.toString();
									for(int m = 1,length = _1.length();m < length;++m)
									{
										tmpList.add((String) cacheObject + _1.charAt(m));
									}
									tmpList.set(j, (String)cacheObject + _1.charAt(0));
								}
							}
							else {
								// The first multi-initial character switches the result to a list
								// that branches tmpString: "A" with "XY" gives ["AX","AY"].
								tmpList = new ArrayList<String>();
								String _key = tmpValue.toString();
								for(int j = 0,len = _key.length();j < len;++j)
								{
									tmpList.add(tmpString + _key.charAt(j));
								}
								resultList = tmpList;
								isArray = true;
							}
						}
					}
				}
				// resultList already points at the list, which was mutated in place, so only the
				// single-initial case is assigned here.
				if(!isArray)
				{
					resultList = tmpString;
				}
			}
			return resultList;
		} catch (Exception e) {
			Log.e(PinyinUtils.class.toString(), e.getMessage(), e);
		}
		// 未知异常直接返回null
		return null;
	}
	
	/**
	 * 字符串转拼音首字母
	 * 
	 * @param context
	 * @param keywork
	 * @return Object
	 */
	public static Object getPinyin(final Context context, String keywork)
	{
		try {
			Map<Character, Object> pyMap = loadPinyinTable(context);
			Object resultList = null;
			// As in the instance method, a null keyword fails at compareTo and falls to the catch,
			// and the method then returns null.
			if(keywork.compareTo("") != 0 && pyMap != null && keywork != null)
			{
				int strLen = keywork.length();
				Object tmpValue = pyMap.get(keywork.charAt(0));
				int startRead = 1;
				if(tmpValue == null){
					// 当第一个字为特殊字符时,不写入resultList
					String key = keywork.trim();
					if(TextUtils.isEmpty(key))
					{
						return null;
					}
					
					// Skips unmapped leading characters, leaving startRead just past the first
					// mapped one.
					while(tmpValue == null && startRead < keywork.length()){
						tmpValue = pyMap.get(keywork.charAt(startRead));
						startRead++;
					}
				}
				if(tmpValue == null)
				{
					return null;
				}
				
				boolean isArray = false;
				String tmpString = null;
				List<String> tmpList = null;
				if(tmpValue instanceof Character)
				{
					tmpString = tmpValue.toString();
				}
				else {
					isArray = true;
					tmpList = new ArrayList<String>();
					String _key = tmpValue.toString();
					int len = _key.length();
					for(int i = 0; i < len; ++i)
					{
						tmpList.add(String.valueOf(_key.charAt(i)));
					}
					resultList = tmpList;
				}
				
				// 缓冲资源
				Object cacheObject = null;
				// Each later mapped character extends every combination; unmapped ones are
				// ignored.
				for(int i = startRead; i < strLen; ++i)
				{
					tmpValue = pyMap.get(keywork.charAt(i));
					if(tmpValue != null)
					{
						if(tmpValue instanceof Character)
						{
							if(isArray)
							{
								for(int n = 0; n < tmpList.size();++n)
								{
									cacheObject = tmpList.get(n);
									cacheObject += tmpValue.toString();
									tmpList.set(n, cacheObject.toString());
								}
							}
							else {
								tmpString += tmpValue;
							}
						}
						else {
							// Array
							
							if(isArray)
							{
								// The length is fixed so entries appended below are not extended
								// again for this same character.
								int arrayLen = tmpList.size();
								for(int j = 0;j < arrayLen;++j)
								{
									cacheObject = tmpList.get(j);
									String _1 = tmpValue.toString();
									for(int m = 1,length = _1.length();m < length;++m)
									{
										tmpList.add((String) cacheObject + _1.charAt(m));
									}
									tmpList.set(j, (String)cacheObject + _1.charAt(0));
								}
							}
							else {
								// Switches from the single string to a list at the first
								// multi-initial character.
								tmpList = new ArrayList<String>();
								String _key = tmpValue.toString();
								for(int j = 0,len = _key.length();j < len;++j)
								{
									tmpList.add(tmpString + _key.charAt(j));
								}
								resultList = tmpList;
								isArray = true;
							}
						}
					}
				}
				// Only the single-initial path still needs its String stored as the result.
				if(!isArray)
				{
					resultList = tmpString;
				}
			}
			return resultList;
		} catch (Exception e) {
			Log.e(PinyinUtils.class.toString(), e.getMessage(), e);
		}
		// 未知异常直接返回null
		return null;
	}
}
