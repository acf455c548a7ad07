// Stand-in for the NetEase live player SDK (DeviceInfo): device id, network type and operator, read from the platform.
package com.netease.neliveplayer.proxy.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.netease.neliveplayer.AppContextProvider;

public class DeviceInfo {

    public static class Holder {
        public static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    public String getDeviceId2() {
        Context context = AppContextProvider.getContext();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getNetworkTypeName() {
        Context context = AppContextProvider.getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName().toLowerCase();
    }

    public String getOperatorName() {
        Context context = AppContextProvider.getContext();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
