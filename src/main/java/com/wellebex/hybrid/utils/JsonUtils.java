/*
 * Null-safe readers for org.json fields: a null object or a missing key yields null, and getJSON
 * also yields null when the value isn't an object.
 */
package com.wellebex.hybrid.utils;

import org.json.JSONObject;

/**
 * 取JSON字段，缺少或类型不符时返回null
 */
public class JsonUtils {
    public static String getStr(JSONObject json, String key) {
        // isNull is checked first because optString would otherwise turn a JSON null into the text
        // "null".
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static JSONObject getJSON(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
