/*
 * On each location update, recomputes distances through GPSUtils.computeByLocation, using the
 * context and list stored in GPSUtils and passing "lat,lng". Nothing happens until both of those
 * are set. The callbacks for status and provider changes do nothing.
 */
package com.wellebex.obmbase.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * 之前没有位置时登记的更新：新位置到来后按最近一次请求的网点列表计算距离
 */
public class NetworkLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        Log.d("tag", "NetworkLocationListener:" + location.getLatitude() + "," + location.getLongitude());
        if (GPSUtils.mpList != null && GPSUtils.mContext != null) {
            GPSUtils.computeByLocation(GPSUtils.mContext, GPSUtils.mpList, location.getLatitude() + "," + location.getLongitude());
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
