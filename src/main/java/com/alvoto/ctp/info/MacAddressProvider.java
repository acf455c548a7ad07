/*
 * Reports the device's Wi-Fi MAC address as a string. getMacAddress reads it from WifiManager;
 * when that gives 02:00:00:00:00:00, it falls back to getWlanMacAddress. That method scans the
 * network interfaces for wlan0 and formats its hardware address, but only if hasPermission reports
 * the INTERNET permission. The result can be a MAC string, the 02:00:00:00:00:00 value, an empty
 * string or null.
 */
package com.alvoto.ctp.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

class MacAddressProvider
{

    /*获得Wifi mac地址*/
    public static String getMacAddress(Context context)
    {
        String macSerial = "";
        WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo =wifiMan.getConnectionInfo();
        // If the fallback throws, 02:00:00:00:00:00 is returned; if it returns null, so does this
        // method.
        if (wifiInfo != null && "02:00:00:00:00:00".equals(wifiInfo.getMacAddress())) {
            try {
                macSerial = getWlanMacAddress(context);
            }
            catch (Exception e) {
                Logger2.instance.log("MacUtil", "Error lecture property  MAC Address. ");
                macSerial = "02:00:00:00:00:00";
            }
        }else{
            if(wifiInfo!=null&&wifiInfo.getMacAddress()!=null){
                macSerial = wifiInfo.getMacAddress();
            }else{
                macSerial = "";
            }
        }
        return macSerial;
    }

    /*如果Mac地址为02:00:00:00:00:00，尝试从wlan0网卡获取；找不到时返回null*/
    private static String getWlanMacAddress(Context context)
    {
        String address="";
        if (!hasPermission(context, Manifest.permission.INTERNET)) {
            return address;
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    // An interface without a readable hardware address gives an empty string,
                    // while no wlan0 interface or a caught exception gives null.
                    if(macBytes==null){
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A
                        // and 0xFF give 0A:FF: before the trailing colon is removed.
                        res1.append(String.format("%02X:",b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    address = res1.toString();
                    return address;
                }
            }
        }catch(Exception e){
            Logger2.instance.log("MacUtil", "Error lecture property  MAC Address. ");
        }
        return null;
    }

    private static boolean hasPermission( Context context,String permission  )
    {
        // Before API 23 permissions are granted at install time, so the check is skipped and true
        // is returned.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return true;
        }
        return context.checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED;
    }
}
