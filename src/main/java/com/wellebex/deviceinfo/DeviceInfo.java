/*
 * Reads device, network, location and SIM details from Android system services and returns them as
 * strings, an int or a map. Every method is static and looks up the service it needs on each call,
 * so nothing is cached between calls. Most telephony getters check the runtime phone permissions
 * first and return null (an empty map for getImeis) when they are missing, and getLocation does
 * the same for location permissions. getLocation passes raw coordinates through the two private
 * formatters, and getIpAddress2 uses sneakyThrow to rethrow failures without declaring them.
 */
package com.wellebex.deviceinfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class DeviceInfo {
    /**
     * Permission names kept as plain strings, covering storage, location, network, Wi-Fi,
     * phone-state and internet access.
     */
    private static String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.INTERNET", "android.permission.CHANGE_WIFI_STATE"};
    private static int requestCode = 1;

    public DeviceInfo() {
    }

    /**
     * 获取本机的MAC地址
     */
    public static String getMacAddress() {
        // Fallback returned when no interface named wlan0 exists or enumeration throws; it has
        // colons, unlike the built value below.
        String strMacAddr = "02:00:00:00:00:00";
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        // An interface that exists but reports no hardware address gives an empty
                        // string rather than the fallback.
                        return "";
                    }

                    StringBuilder macHex = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits with no separator, so bytes
                        // 0x0A,0x1B,0x2C,0x3D,0x4E,0x5F give "0A1B2C3D4E5F".
                        macHex.append(String.format("%02X", b));
                    }

                    strMacAddr = macHex.toString();
                    // Only the first interface named wlan0, ignoring case, is used.
                    break;
                }
            }
        } catch (Exception e) {
        }
        return strMacAddr;
    }

    public static String getIpAddress2(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // Type 0 is the mobile network; when it is connected the first non-loopback IPv4
                // address found on any interface is returned, not necessarily the mobile one.
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                NetworkInfo.State state = mobileInfo == null ? null : mobileInfo.getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    Enumeration intf = NetworkInterface.getNetworkInterfaces();

                    while (intf.hasMoreElements()) {
                        Enumeration enumIpAddr = ((NetworkInterface) intf.nextElement()).getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress().toString();
                            }
                        }
                    }
                }

                // Type 1 is Wi-Fi, checked only when the mobile branch did not return.
                state = connectivityManager.getNetworkInfo(1).getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int ip = wifiInfo.getIpAddress();
                    // The Wi-Fi address int holds the first octet in its lowest byte, so ip =
                    // 0x0101A8C0 gives 192.168.1.1.
                    return String.format("%d.%d.%d.%d", new Object[]{Integer.valueOf(ip & 255), Integer.valueOf(ip >> 8 & 255), Integer.valueOf(ip >> 16 & 255), Integer.valueOf(ip >> 24 & 255)});
                }
            }
        } catch (Throwable throwable) {
            // Failures reach the caller unchecked instead of turning into an empty result; an
            // empty string means no connected mobile or Wi-Fi address was found.
            throw sneakyThrow(throwable);
        }
        return "";
    }

    // 时间戳转成字符串时间
    public static String formatTime(long time) {
        Date date = new Date(time);
        // Uses the default locale and time zone, so time 0 prints "1970-01-01 00:00:00" only on a
        // UTC device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);// 转成年月日.
    }

    public static String getLocation(Context ctx) {
        // Both stay 0.0 when no fix is found, which the formatters print as "W0.000,S0.000"
        // because zero is not greater than zero.
        double longitude = 0.0D;
        double latitude = 0.0D;
        String location = null;

        LocationManager locManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled and fine permission granted the GPS fix is tried first and the network
        // fix only if it is missing.
        if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Returns null when neither fine nor coarse location permission is granted.
                return null;
            }

            // Only the last cached fix is read; no new location request is made, so the result can
            // be stale or missing.
            Location gpsLocation = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);   //从GPS获取经纬度

            if (gpsLocation == null) {
                locManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
                if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                Location networkLocation = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);   //未从GPS获取到经纬度时，从网络获取经纬度

                if (networkLocation != null) {
                    latitude = networkLocation.getLatitude();
                    longitude = networkLocation.getLongitude();
                }
                // The network fallback is also null-safe: a missing network fix still yields a
                // string, built from the zero coordinates.
                location = formatLongitude(longitude) + "," + formatLatitude(latitude);
                return location;
            } else {
                latitude = gpsLocation.getLatitude();
                longitude = gpsLocation.getLongitude();
                // Output puts longitude first, for example 121.4737 and 31.2304 give
                // "E121.474,N31.230".
                location = formatLongitude(longitude) + "," + formatLatitude(latitude);
                return location;
            }
        } else {
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location networkLocation = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);   //从网络获取经纬度

            if (networkLocation != null) {
                latitude = networkLocation.getLatitude();
                longitude = networkLocation.getLongitude();
            }
            location = formatLongitude(longitude) + "," + formatLatitude(latitude);
            return location;
        }
    }

    private static String formatLatitude(double latitude) {
        String temp = String.valueOf(latitude);
        // At least one integer digit and exactly three decimals, rounded half-even by
        // DecimalFormat's default; 31.23456 gives "N31.235".
        DecimalFormat decimalFormat = new DecimalFormat("######0.000");//格式化设置
        if (latitude > 0) {
            return "N" + decimalFormat.format(latitude);
        } else {
            // Negative values and zero take the "S" prefix with the absolute value, so -0.5 gives
            // "S0.500".
            return "S" + decimalFormat.format(Math.abs(latitude));
        }
    }

    private static String formatLongitude(double longitude) {

        String temp = String.valueOf(longitude);
        DecimalFormat decimalFormat = new DecimalFormat("######0.000");//格式化设置
        if (longitude > 0) {
            return "E" + decimalFormat.format(longitude);
        } else {
            // Same rule for longitude: -73.9857 gives "W73.986" and 0.0 gives "W0.000".
            return "W" + decimalFormat.format(Math.abs(longitude));
        }
    }

    /**
     * 获取设备序列号
     */
    public static String getDeviceId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Null means either the telephony service is absent or READ_PHONE_STATE is not
                // granted; callers cannot tell which.
                return null;
            }
            return manager.getDeviceId();
        }
        return null;
    }

    /**
     * 获取设备序列号长度
     */
    public static int getDeviceIdLength(Context context) {
        String deviceId = getDeviceId(context);
        int deviceIdLength = 0;
        if (deviceId != null) {
            // Whitespace is trimmed before counting, and a null id counts as length 0.
            deviceIdLength = deviceId.trim().length();
        }
        return deviceIdLength;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getMeid(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // Requires API 26; null when the service or READ_PHONE_STATE is missing.
            return manager.getMeid();
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static Map getImeis(Context context) {
        Map<String, String> map = new HashMap<>();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Without READ_PHONE_STATE an empty map is returned, not null.
            return map;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Reads system properties through reflection; if any reflective step fails the trace
            // is printed and an empty map is returned, since nothing is put before both reads
            // succeed.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String imeiValue = (String) (get.invoke(null, "ril.gsm.imei", ""));
            String meidValue = (String) (get.invoke(null, "ril.cdma.meid", ""));
            // The "meid" key is always present on success, possibly as an empty string when the
            // property is unset.
            map.put("meid", meidValue);
            if (!TextUtils.isEmpty(imeiValue)) {
                // The property may hold several comma-separated values: "a,b" gives imei1 "a" and
                // imei2 "b", while a lone "," splits to an empty array and falls to the per-slot
                // lookup.
                String imeis[] = imeiValue.split(",");
                if (imeis != null && imeis.length > 0) {
                    map.put("imei1", imeis[0]);
                    if (imeis.length > 1) {
                        map.put("imei2", imeis[1]);
                    } else {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            // This early exit returns null rather than the map, so callers must
                            // handle both null and empty results.
                            return null;
                        }
                        // With one value in the property, the second slot is read from the
                        // telephony service by slot index 1.
                        map.put("imei2", tm.getDeviceId(1));
                    }
                } else {
                    map.put("imei1", tm.getDeviceId(0));
                    map.put("imei2", tm.getDeviceId(1));
                }
            } else {
                // An empty property means both slots come from the telephony service, by slot
                // indices 0 and 1.
                map.put("imei1", tm.getDeviceId(0));
                map.put("imei2", tm.getDeviceId(1));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取手机号
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String number = null;

        // Any one of the three permissions is enough; without all of them the result stays null.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            number = manager.getLine1Number();// 取出手机号码
            // An 11-character number is kept as is, a null stays null, and a 14-character one
            // keeps its last 11 characters, so "+xx" plus 11 digits drops the prefix; every other
            // length becomes "".
            if (number != null && number.length() != 11) {
                if (number.length() == 14) {
                    number = number.substring(3, 14);
                } else {
                    number = "";
                }
            }
        }
        return number;
    }

    /**
     * 获取sim卡的IMSI编码
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String imsi = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Null when READ_PHONE_STATE is missing, or when the service reports no subscriber id.
        imsi = manager.getSubscriberId();// 获取sim卡的IMSI编码

        return imsi;
    }

    /**
     * 获取SIM卡号
     */
    public static String getSimSerialNumber(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String iccid = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Follows the same null rule as getSubscriberId, on the SIM serial instead.
        iccid = manager.getSimSerialNumber();// 取出ICCID

        return iccid;
    }

    /**
     * 获取运营商名称
     */
    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String operatorName = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String operator = manager.getSubscriberId();// 获取sim卡的IMSI编码

        if (operator != null) {
            // The first five digits of the IMSI pick one of three fixed carrier names; any other
            // prefix, or a null IMSI, leaves the result null.
            if (operator.startsWith("46000") || operator.startsWith("46002")|| operator.startsWith("46007")) {
                operatorName = "中国移动";
            } else if (operator.startsWith("46001")|| operator.startsWith("46006")) {
                operatorName = "中国联通";
            } else if (operator.startsWith("46003")) {
                operatorName = "中国电信";
            }
        }
        return operatorName;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler needs no throws
        // clause; the unchecked cast is erased and the original throwable is thrown unchanged, and
        // the return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
