/*
 * Measures straight-line distances in metres from the device's current position to each point in a
 * JSON array and reports them to the web layer. The position comes from the last GPS fix, falling
 * back to the network provider. When neither has a fix, a listener is registered and an empty
 * string comes back. Each array element is modified in place with a "drivingDistance" field, and
 * the array is sent wrapped as {"distances": list} through LightJSAPI.sendBDDistance. Any failure
 * also ends in a send, so the caller is always answered except when the location string is
 * malformed.
 */
package com.wellebex.obmbase.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.wellebex.obmbase.JSAPI.LightJSAPI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 计算两点间的距离
 *
 */
public class GPSUtils {

    /**
     * mpList and mContext are overwritten by each call to compute or computeByLocation.
     */
    static JSONArray mpList;

    static Context mContext;

    /**
     * 计算距离
     */
    public static void compute(Context context, JSONArray list) {
        try {
            mpList = list;
            mContext = context;
            String location = getLocation(context);
            computeByLocation(context, list, location);
        } catch (Exception e) {
            // Any exception, including a failed location lookup, still sends the array back, so
            // the JS side gets an answer.
            errorBack(list);
        }
    }

    public static void errorBack(JSONArray list) {
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("distances", list);
            LightJSAPI.getInstance().sendBDDistance(jsob);
        } catch (Exception e) {
            // If wrapping failed, an empty object is sent instead of the list.
            LightJSAPI.getInstance().sendBDDistance(jsob);
        }
    }

    /**
     * 根据坐标计算
     *
     * @param location 格式为lat,lon
     */
    public static void computeByLocation(Context context, JSONArray list, String location) {
        try {
            mpList = list;
            mContext = context;
            // 赋值后再计算距离
            if (location == null || location.equals("")) {
                // 表示有问题
                JSONObject jsob = new JSONObject();
                // 添加参数
                for (int i = 0; i < list.length(); i++) {
                    // With no position, every element is marked -1 so the receiver can tell
                    // "unknown" from a real distance.
                    list.getJSONObject(i).put("drivingDistance", -1);
                }
                jsob.put("distances", list);
                LightJSAPI.getInstance().sendBDDistance(jsob);
                return;
            }
            String[] ls = location.split(",");
            // A string without exactly one comma returns here without sending anything.
            if (ls == null || ls.length != 2) {
                return;
            }
            // Example: "31.23,121.47" gives lat 31.23 and lon 121.47. Non-numeric text throws and
            // falls to errorBack, which sends the list with whatever elements were already
            // updated.
            double lat = Double.valueOf(ls[0]);// 纬度
            double lon = Double.valueOf(ls[1]);// 经度
            // 获取每个
            for (int i = 0; i < list.length(); i++) {
                JSONObject data = list.getJSONObject(i);
                // Missing latitude or longitude keys read as NaN through optDouble.
                int distance = getDistance(lat, lon, data.optDouble("latitude"), data.optDouble("longitude"));
                list.getJSONObject(i).put("drivingDistance", distance);
            }
            JSONObject jsob = new JSONObject();
            jsob.put("distances", list);
            LightJSAPI.getInstance().sendBDDistance(jsob);
        } catch (Exception e) {
            errorBack(list);
        }
    }

    /**
     * 获取两个经纬度之间的距离
     *
     * @param longitude_start 起点经度
     * @param latitude_start  起点纬度
     * @param longitude_end   终点经度
     * @param latitude_end    终点纬度
     */
    public static int getDistance(double latitude_start, double longitude_start, double latitude_end, double longitude_end) {// 返回距离为米m
        // distanceBetween writes the distance into result[0].
        float[] result = new float[1];
        Location.distanceBetween(latitude_start, longitude_start, latitude_end, longitude_end, result);
        Log.d("tag", "GPSUtils----距离 :" + result[0] + "米");
        // The cast truncates, so 1234.9 m becomes 1234.
        return result != null ? (int) result[0] : -1;
    }

    public static String getLocation(Context context) {
        String location = "";
        Location gps = LocationUtils.getGPSLocation(context);
        if (gps == null) {
            // 获取网络定位信息
            location = getNetworkLocation(context);
        } else {
            Log.d("tag", "通过GPS获取定位信息:" + gps.getLatitude() + "," + gps.getLongitude());
            // The GPS fix is preferred; the string has the same "lat,lon" form that
            // computeByLocation splits.
            location = gps.getLatitude() + "," + gps.getLongitude();
        }
        return location;
    }

    /**
     * 获取GPS信息
     */
    public static void getGPSLocation(Context context) {
        Location gps = LocationUtils.getGPSLocation(context);
        if (gps == null) {
            // With no cached GPS fix, only a listener is registered; this method returns nothing
            // either way.
            LocationUtils.addLocationListener(context, LocationManager.GPS_PROVIDER,
                    new GPSLocationListener());
        } else {
            Log.d("tag", "通过GPS获取定位信息:" + gps.getLatitude() + "," + gps.getLongitude());
        }
    }

    /**
     * 得到网络位置信息
     */
    public static String getNetworkLocation(Context context) {
        Location network = LocationUtils.getNetWorkLocation(context);
        String location = "";
        if (network == null) {
            Log.d("tag", "通过网络等获取定位信息:null");
            // The returned location stays empty in this branch, which makes computeByLocation mark
            // every element -1.
            LocationUtils.addLocationListener(context, LocationManager.NETWORK_PROVIDER,
                    new NetworkLocationListener());
        } else {
            Log.d("tag", "通过网络等获取定位信息:" + network.getLatitude() + "," + network.getLongitude());
            location = network.getLatitude() + "," + network.getLongitude();
        }
        return location;
    }

    public static Location getBestLocation(Context context) {
        // The criteria ask for low power, altitude, medium bearing accuracy and fine accuracy;
        // LocationUtils picks the provider and may return null.
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 是否需要海拔
        criteria.setAltitudeRequired(true);
        // 设置是否需要方位信息
        criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        Location location = LocationUtils.getBestLocation(context, criteria);
        if (location == null) {
            Log.d("tag", "最好的方式获取定位信息:null");
        } else {
            Log.d("tag", "最好的方式获取定位信息:" + location.getLatitude() + "," + location.getLongitude());
        }

        return location;
    }

}
