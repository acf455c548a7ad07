/*
 * Reads the last known location from the GPS provider, the network provider or the best enabled
 * provider, and registers location listeners. Lookups return null instead of throwing when a
 * provider is disabled or permission is missing, so callers must handle null.
 */
package com.wellebex.obmbase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * 系统定位：各来源最近一次的位置，以及登记位置更新
 */
@SuppressLint("MissingPermission")
public class LocationUtils {

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location lastKnown(Context context, String provider) {
        try {
            LocationManager lm = manager(context);
            // getLastKnownLocation can also return null when the provider has no cached fix.
            return lm.isProviderEnabled(provider) ? lm.getLastKnownLocation(provider) : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static Location getGPSLocation(Context context) {
        return lastKnown(context, LocationManager.GPS_PROVIDER);
    }

    public static Location getNetWorkLocation(Context context) {
        return lastKnown(context, LocationManager.NETWORK_PROVIDER);
    }

    public static Location getBestLocation(Context context, Criteria criteria) {
        // true limits the search to enabled providers; if none matches, the result is null.
        String provider = manager(context).getBestProvider(criteria, true);
        return provider == null ? null : lastKnown(context, provider);
    }

    /** 每5秒或移动10米以上时通知一次 */
    public static void addLocationListener(Context context, String provider, LocationListener listener) {
        try {
            // Callbacks go to the main looper, so listeners run on the UI thread whichever thread
            // registers them. An unknown provider throws IllegalArgumentException, which is only
            // printed.
            manager(context).requestLocationUpdates(provider, 5000, 10, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
