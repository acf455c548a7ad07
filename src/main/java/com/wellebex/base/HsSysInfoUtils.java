/*
 * Collects device data once in init and keeps three strings for later requests: the encoded info
 * string, a presence string with one digit per item, and an error flag. init and every getter
 * share the singleton's lock, so a reader never sees a half-updated set. Before init, or if the
 * first init fails, the info and presence strings stay empty.
 */
package com.wellebex.base;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.wellebex.deviceinfo.DeviceInfo;

/**
 * 终端信息采集：登录、下单时随请求（也在网址参数中）上报的终端信息串（app_sys_info，URL安全的Base64）、
 * 各项是否采到（app_sys_info_integrity，每项一位，1采到0未采到）与异常类型（app_abnormal_type，0正常，1采集出错）。
 */
public class HsSysInfoUtils {
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static HsSysInfoUtils instance;

    private String sysInfo = "";
    private String sysInfoIntegrity = "";
    private String abnormalType = "0";

    public static synchronized HsSysInfoUtils getInstance() {
        if (instance == null) {
            instance = new HsSysInfoUtils();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        try {
            // This order fixes both the key order in the info string and the digit order in
            // integrity; a device missing only IMSI gives "101111".
            String[][] items = {
                    {"IMEI", DeviceInfo.getDeviceId(context)},
                    {"IMSI", DeviceInfo.getSubscriberId(context)},
                    {"MAC", DeviceInfo.getMacAddress()},
                    {"IP", DeviceInfo.getIpAddress2(context)},
                    {"OSV", "Android " + Build.VERSION.RELEASE},
                    {"DEVICE", Build.MANUFACTURER + " " + Build.MODEL}};
            StringBuilder info = new StringBuilder();
            StringBuilder integrity = new StringBuilder();
            for (String[] item : items) {
                boolean has = item[1] != null && item[1].length() > 0;
                // A missing item still appears with an empty value, e.g. "IMSI=;", so the string
                // always lists all six keys.
                info.append(item[0]).append('=').append(has ? item[1] : "").append(';');
                integrity.append(has ? '1' : '0');
            }
            // URL_SAFE writes '-' and '_' instead of '+' and '/', and NO_WRAP omits line breaks,
            // so the result fits in a URL parameter; '=' padding is kept.
            sysInfo = Base64.encodeToString(info.toString().getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE);
            sysInfoIntegrity = integrity.toString();
            abnormalType = "0";
        } catch (Exception e) {
            e.printStackTrace();
            // Only the flag changes on failure; sysInfo and sysInfoIntegrity keep the values from
            // any earlier successful call.
            abnormalType = "1";
        }
    }

    public synchronized String getSysInfo() {
        return sysInfo;
    }

    public synchronized String getSysInfoIntegrity() {
        return sysInfoIntegrity;
    }

    public synchronized String getAbnormalType() {
        return abnormalType;
    }
}
