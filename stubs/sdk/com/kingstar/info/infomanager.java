// Stand-in for the Kingstar terminal-info SDK (infomanager): collects the device facts a futures login reports for look-through supervision.
package com.kingstar.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class infomanager {

    /** The collected terminal information (same as getSysInfo). */
    public static String a(Context context) {
        return getSysInfo(context);
    }

    /** OS, OS version, model, device id and local IPv4 address, joined by '@'. */
    public static String getSysInfo(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "Android@" + Build.VERSION.RELEASE + "@" + Build.MODEL + "@" + (deviceId == null ? "" : deviceId) + "@" + localIp();
    }

    private static String localIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
