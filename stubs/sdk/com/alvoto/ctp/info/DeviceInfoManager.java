// Stand-in for the CTP terminal-info library's DeviceInfoManager: collects the terminal facts a CTP login reports and encodes them block by block.
package com.alvoto.ctp.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceInfoManager {

    /** The encoded terminal information: collection time, OS, model, device id and MAC address. */
    public static byte[] getCollectInfo(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String mac = MacAddressProvider.getMacAddress(context);
        String info = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
                + "@Android " + Build.VERSION.RELEASE + "@" + Build.MODEL + "@" + (deviceId == null ? "" : deviceId)
                + "@" + (mac == null ? "" : mac);
        return BlockEncoder.encode(info);
    }
}
