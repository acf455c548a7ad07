/*
 * Maps null to JSONObject.NULL so a JSON field is kept rather than dropped.
 */
package com.wellebex.armo.sdk.common.util;

import org.json.JSONObject;

/**
 * JSON 取值：null 写成 JSONObject.NULL。
 */
public class JSONUtil {

	public static Object toJsonValue(Object value) {
		return value == null ? JSONObject.NULL : value;
	}
}
