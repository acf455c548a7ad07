/*
 * Builds a device identity and a JSON summary of the terminal. getUniqueId prefers ANDROID_ID and
 * otherwise falls back to a random UUID kept in private preferences, and getSysInfo puts that id
 * next to build, network and operator details.
 */
package com.wellebex.obmbase.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.wellebex.deviceinfo.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 设备标识与终端信息
 */
public class Util {

    /** 设备标识：ANDROID_ID；取不到时用首次生成并保存的UUID */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The UUID is written once under device_tag and reused afterwards, so the id stays the
        // same until the app data is cleared.
        SharedPreferences sp = context.getSharedPreferences("obm_device", Context.MODE_PRIVATE);
        id = sp.getString("device_tag", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply saves in the background, but the value is already in the in-memory preferences
            // for later reads.
            sp.edit().putString("device_tag", id).apply();
        }
        return id;
    }

    /**
     * device_tag holds the same value getUniqueId returns; the other fields come from Build and
     * DeviceInfo as read at call time.
     */
    public static JSONObject getSysInfo(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("device_tag", getUniqueId(context));
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("os", "Android");
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("imei", DeviceInfo.getDeviceId(context));
        info.put("mac", DeviceInfo.getMacAddress());
        info.put("ip", DeviceInfo.getIpAddress2(context));
        info.put("operator", DeviceInfo.getOperatorName(context));
        return info;
    }
}
