/*
 * Turns each Baidu location result into a JSON object and passes it to BaiduDwUtils.calljsback, so
 * the callback runs once for every result, whether it succeeded or failed.
 */
package com.wellebex.obmbase.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度定位结果：定位成功时把经纬度交给BaiduDwUtils，失败时交回空对象
 */
public class BaiduDwLocationListener extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        JSONObject obj = new JSONObject();
        // A null location counts as type 0, so only GPS and network fixes fill in latitude,
        // longitude, radius and time; every other result sends an empty object.
        int type = location == null ? 0 : location.getLocType();
        if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
            try {
                obj.put("latitude", location.getLatitude());
                obj.put("longitude", location.getLongitude());
                obj.put("radius", location.getRadius());
                obj.put("time", location.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BaiduDwUtils.calljsback(obj);
    }
}
