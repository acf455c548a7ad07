/*
 * Wraps one JSON configuration object and reads it section by section, returning null, NaN,
 * Integer.MIN_VALUE or false when a section or key is absent. Colors are parsed from "#" hex
 * strings or resolved from "@name" references against the style.standard section of the main
 * config obtained from GmuManager. Write helpers either add to existing sections or create missing
 * ones on demand. The class is Parcelable: it writes the whole object as one JSON string and
 * parses it back.
 */
package com.wellebex.gmubase.manager;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * gmu配置包装类，统一将json配置内容提供外部调用
 */
public class GmuConfig implements Parcelable {

	/**
	 * May be null, for example after a parcel string fails to parse. Readers check for null, and
	 * putNestedString and putJsonObject create it when needed.
	 */
	private JSONObject config;

	public GmuConfig(JSONObject config) {
		this.config = config;
	}

	/**
	 * Returns the nested "config" section, not the wrapped object; getJson returns the whole
	 * object.
	 */
	public JSONObject getConfig() {
		return this.getJsonObject("config");
	}

	public JSONObject getStyle() {
		return this.getJsonObject("style");
	}

	public JSONObject getInputParams() {
		return this.getJsonObject("inputParams");
	}

	public JSONObject getNavigationBar() {
		return this.getJsonObject("navigationbar");
	}

	public JSONObject getMenu() {
		return this.getJsonObject("menu");
	}

	/**
	 * Unlike getJsonArray, this does not check has first, so a missing "menus" key prints a
	 * JSONException stack trace before returning null.
	 */
	public JSONArray getMenus() {
		JSONArray json = null;
		if (config != null) {
			try {
				json = config.getJSONArray("menus");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	public JSONObject getHomepage() {
		if (config == null) {
			return null;
		} else {
			return config.optJSONObject("homepage");
		}
	}

	public JSONArray getJsonArray(String sName) {
		JSONArray json = null;
		if (config != null && config.has(sName)) {
			try {
				json = config.getJSONArray(sName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Nearly every accessor builds on this. A missing key, or a value that is not an object,
	 * silently yields null.
	 */
	public JSONObject getJsonObject(String sName) {
		JSONObject json = null;
		if (config != null) {
			try {
				json = config.getJSONObject(sName);
			} catch (JSONException e) {
				// ignore
			}
		}
		return json;
	}

	public JSONObject getSubObject(String superName, String subName) {
		JSONObject json = null;
		JSONObject superJson = getJsonObject(superName);
		if (superJson != null && superJson.has(subName)) {
			json = superJson.optJSONObject(subName);
		}
		return json;
	}

	public String getString(String superName, String subName) {
		String result = null;
		JSONObject superJson = getJsonObject(superName);
		if (superJson != null && superJson.has(subName)) {
			try {
				result = superJson.getString(subName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * NaN is the "absent" sentinel, so callers must test with Double.isNaN rather than ==.
	 */
	public double getDouble(String superName, String subName) {
		double result = Double.NaN;
		JSONObject superJson = getJsonObject(superName);
		if (superJson != null && superJson.has(subName)) {
			try {
				result = superJson.getDouble(subName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Integer.MIN_VALUE marks an absent or unconvertible value; getInt in the color methods uses
	 * the same sentinel.
	 */
	public int getInt(String superName, String subName) {
		int result = Integer.MIN_VALUE;
		JSONObject superJson = getJsonObject(superName);
		if (superJson != null && superJson.has(subName)) {
			try {
				result = superJson.getInt(subName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * False is returned both for a stored false and for a missing key, so use hasKey when the
	 * difference matters.
	 */
	public boolean getBoolean(String superName, String subName) {
		boolean result = false;
		JSONObject superJson = getJsonObject(superName);
		if (superJson != null && superJson.has(subName)) {
			try {
				result = superJson.getBoolean(subName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取style中的颜色对象
	 * 
	 * @param colorName
	 *            配置字符串
	 * @return 颜色值，没有时为Integer.MIN_VALUE
	 */
	public int getColor(String colorName) {
		return resolveColor(colorName, Integer.MIN_VALUE);
	}

	/**
	 * 获取style中的颜色对象，如果没有则返回默认颜色
	 * 
	 * @param colorName
	 *            配置字符串
	 * @param defaultColor
	 *            默认色
	 * @return 颜色值
	 */
	public int resolveColor(String colorName, int defaultColor) {
		// With style {"title":"@main"} and main config standard {"main":"#FF0000"},
		// resolveColor("title", d) returns 0xFFFF0000. replace removes every "@", and the standard
		// lookup falls back to Integer.MIN_VALUE, not to defaultColor. Values with another prefix,
		// or that fail to parse, keep defaultColor.
		int colorValue = defaultColor;
		String tmp = getString("style", colorName);
		if (!TextUtils.isEmpty(tmp)) {
			try {
				if (tmp.startsWith("#")) {
					colorValue = Color.parseColor(tmp);
				} else if (tmp.startsWith("@")) {// 从标准色中取值
					colorValue = getStandardColor(tmp.replace("@", ""), Integer.MIN_VALUE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return colorValue;
	}

	/**
	 * Reads style[objectKey][colorName] with the same "#" and "@" rules. If objectKey holds a
	 * non-object, optJSONObject returns null, and the resulting exception is caught, leaving
	 * Integer.MIN_VALUE.
	 */
	public int getStyleColor(String objectKey, String colorName) {
		int colorValue = Integer.MIN_VALUE;
		try {
			JSONObject style = getStyle();
			if (style != null && style.has(objectKey)) {
				JSONObject tabBarStyle = style.optJSONObject(objectKey);
				String tmp = tabBarStyle.optString(colorName);
				if (!TextUtils.isEmpty(tmp)) {
					if (tmp.startsWith("#")) {
						colorValue = Color.parseColor(tmp);
					} else if (tmp.startsWith("@")) {// 从标准色中取值
						colorValue = getStandardColor(tmp.replace("@", ""), Integer.MIN_VALUE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return colorValue;
	}

	/**
	 * 获取标准色
	 * 
	 * @param colorName
	 *            标准色名称
	 * @param defaultColor
	 *            默认色
	 * @return 颜色值
	 */
	public int getStandardColor(String colorName, int defaultColor) {
		int colorValue = defaultColor;
		// Looks up the main config, not this instance, so "@" references always resolve against
		// shared standard colors. A missing main config, style or standard section raises an
		// exception that is caught, returning defaultColor.
		GmuConfig mCfg = GmuManager.getInstance().getMainConfig();
		try {
			JSONObject standard = mCfg.getStyle().optJSONObject("standard");
			String tmp = standard.optString(colorName);
			if (!TextUtils.isEmpty(tmp)) {
				colorValue = Color.parseColor(tmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return colorValue;
	}

	/**
	 * 获取导航栏标准色
	 * 
	 * @param colorName
	 *            颜色名称
	 * @param defaultColor
	 *            默认色
	 * @return 颜色值
	 */
	public int getNavigationBarColor(String colorName, int defaultColor) {
		int colorValue = defaultColor;
		// Same lookup as getStandardColor but in the main config's style.navigationbar section.
		GmuConfig mCfg = GmuManager.getInstance().getMainConfig();
		try {
			JSONObject navigationbar = mCfg.getStyle().optJSONObject("navigationbar");
			String tmp = navigationbar.optString(colorName);
			if (!TextUtils.isEmpty(tmp)) {
				colorValue = Color.parseColor(tmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return colorValue;
	}

	/**
	 * 检查是否存在某个key
	 * 
	 * @param superKey
	 *            外层key
	 * @param subKey
	 *            内层key
	 * @return 是否存在
	 */
	public boolean hasKey(String superKey, String subKey) {
		// True only when superKey names an object section that contains subKey.
		JSONObject json = getJsonObject(superKey);
		if (json != null && json.has(subKey)) {
			return true;
		}
		return json != null && json.has(subKey);
	}

	/**
	 * Does nothing when the superKey section is missing; putNestedString creates missing levels
	 * instead.
	 */
	public void putValue(String superKey, String subKey, Object value) {
		JSONObject json = getJsonObject(superKey);
		if (json != null) {
			try {
				json.put(subKey, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates config, the section and the sub-object as needed. On an empty config,
	 * putNestedString("style","title","color","#000") produces
	 * {"style":{"title":{"color":"#000"}}}, and an existing value at that key is overwritten.
	 */
	public void putNestedString(String style, String titleName, String key, String value) {
		JSONObject json = getJsonObject(style);
		JSONObject subTitle;
		try {
			if (json == null) {
				json = new JSONObject();
				if (config == null) {
					config = new JSONObject();
				}
				config.put(style, json);
			}
			subTitle = json.optJSONObject(titleName);
			if (subTitle == null) {
				subTitle = new JSONObject();
				json.put(titleName, subTitle);
			}
			subTitle.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存当前环境的非标准色
	 * 
	 * @param mMap
	 *            非标准色
	 */
	public void setNonMustStyle(HashMap<String, String> mMap) {
		// Stores the HashMap object itself under style.nongmustyle, which is what
		// getNonMustStyle's instanceof check expects. It does nothing when config is null.
		if (null != config) {
			try {
				JSONObject json = getJsonObject("style");
				if (json == null) {
					json = new JSONObject();
					json.put("nongmustyle", mMap);
					config.put("style", json);
				} else {
					json.put("nongmustyle", mMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 获取保存的非标准色
	 * 
	 * @param style
	 *            style对象
	 * @return 非标准色，没有时为null
	 */
	public static HashMap<String, String> getNonMustStyle(JSONObject style) {
		HashMap<String, String> styleMap = null;
		if (style != null) {
			try {
				if (style.has("nongmustyle")) {
					// A value of another type under "nongmustyle" gives null.
					Object value = style.get("nongmustyle");
					if (value instanceof HashMap) {
						styleMap = (HashMap<String, String>) value;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return styleMap;
	}

	/**
	 * Reads the single string written by writeToParcel. A string that fails to parse leaves the
	 * new instance with a null config.
	 */
	public static final Parcelable.Creator<GmuConfig> CREATOR = new Parcelable.Creator<GmuConfig>() {
		@Override
		public GmuConfig createFromParcel(Parcel source) {
			return parseParcel(source);
		}

		@Override
		public GmuConfig[] newArray(int size) {
			return createArray(size);
		}

		public GmuConfig parseParcel(Parcel source) {
			JSONObject json = null;
			try {
				json = new JSONObject(source.readString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new GmuConfig(json);
		}

		public GmuConfig[] createArray(int size) {
			return new GmuConfig[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null config is written as "{}", so it comes back from the parcel as an empty object
		// rather than null.
		if (null != config) {
			dest.writeString(config.toString());
		} else {
			dest.writeString("{}");
		}

	}

	/**
	 * 设置GmuConfig里的数据
	 * 
	 * @param key
	 *            键名
	 * @param value
	 *            键值
	 */
	public void putJsonObject(String key, JSONObject value) {
		if (null == config) {
			config = new JSONObject();
		}
		// In org.json, putting a null value removes the key instead of storing null.
		try {
			config.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前对象的Json
	 * 
	 * @return 配置json
	 */
	public JSONObject getJson() {
		// Returns the wrapped object directly, so changes made through it change this config.
		return config;
	}

	/**
	 * 解析json中的颜色值
	 * 
	 * @param json
	 *            json对象
	 * @param key
	 *            颜色的key
	 * @return 颜色值，没有时为Integer.MIN_VALUE
	 */
	public static int parseColorValue(JSONObject json, String key) {
		// Only JSONException is caught. A present but malformed color string makes
		// Color.parseColor throw IllegalArgumentException to the caller, while a missing or empty
		// value gives Integer.MIN_VALUE.
		int color = Integer.MIN_VALUE;
		if (json != null) {
			try {
				if (json.has(key)) {
					String value = json.getString(key);
					if (!TextUtils.isEmpty(value)) {
						color = Color.parseColor(value);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return color;
	}
}
