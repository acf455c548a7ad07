/*
 * Builds a JSONObject by pairing each key with the value at the same index, and returns null if
 * any put or index access fails.
 */
package com.wellebex.webgmu;

import org.json.JSONObject;

public class CookieUtils {

	public static JSONObject buildJsonObject(String[] key, String[] value) {
		JSONObject json;
		try {
			json = new JSONObject();
			for (int i = 0; i < key.length; i++) {
				json.put(key[i], value[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
}
