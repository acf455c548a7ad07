/*
 * Gives static access to app-wide settings. A static initializer builds server and resource-update
 * addresses from string resources and the package name, and most getters pass key constants from
 * this class to the HybridApplication config store. It also derives device identifiers:
 * generateGuid tries IMEI, then MAC address, then ANDROID_ID, then a hash-built UUID. It hashes
 * and hex-encodes the chosen value, appends hex-encoded random digits, and saves the result in
 * system settings or, if that throws, in a status file. Loading the class needs the
 * HybridApplication and GmuManager contexts to be ready, because the initializer reads both.
 */
package com.wellebex.gmubase.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.wellebex.gmubase.R;
import com.wellebex.hybrid.manager.HybridApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;

public class AppConfig {

    /**
     * Keys into the HybridApplication config store, each read by the matching getter below;
     * getHsid, for example, reads hsidKey.
     */
    public final static String hsidKey = "hsid";
    public final static String userTokenKey = "user_token";
    public final static String phoneNoKey = "phone_no";
    public final static String nikeNameKey = "nike_name";
    public final static String uidKey = "uid";
    public final static String userNameKey = "user_name";
    public final static String guestNameKey = "guest_name";
    public final static String guestIdKey = "guest_id";
    public final static String authIdKey = "auth_id";
    public final static String channelNameKey = "channel_name";
    public final static String maxVersionKey = "maxVersion";
    public final static String webServerRootKey = "web_server_root";

    public static final String headImageKey = "head_image";

    public static final HashMap<String, String> configCache = new HashMap<>();
    public static final String wechatAppId; //应用的AppId
    public static final String wechatAppSecret; //微信应用的密钥Secret
    public static final String webServerRoot; //GMU服务器地址
    public static final String resourceUpdateRoot; //GMU资源下载地址
    public static final String resourceUpdatePart; //GMU增量资源下载地址，拼参数src实现增量更新
    public static final String webServerImgAddress; //图片服务器地址
    public static final String manifestUrl; //GMU资源 manifest.xml 所在链接地址
    public static final String dataDir;
    public static final String updateZipUrl; //GMU更新资源zip 所在链接地址
    public static final String resourceUpdateUrl; // GMU 增量资源更新请求地址
    public static final String channelInfoPath;   //渠道的 info.json 文件
    public static final String discoveryPath;     //发现面板资源
    public static final String interDefaultPath;  //引导页资源


    static {
        // The package name feeds three of the URLs below, and the resources come from the
        // application context. Both are read when the class first loads, so touching AppConfig
        // before those contexts exist fails class initialization.
        String appid = getPackageName2();
        Resources resources = HybridApplication.getInstance().getContext().getResources();
        wechatAppId = "YOUR_WECHAT_APP_ID";
        wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
        webServerRoot = resources.getString(R.string.hlgb_web_server_root);
        resourceUpdateRoot = resources.getString(R.string.hlgb_web_server_root_resource_update);
        resourceUpdatePart = resources.getString(R.string.hlgb_web_server_root_resource_update_part);
        webServerImgAddress = resources.getString(R.string.hlgb_web_server_root_img_address);

        // dataDir is assigned before the three data paths that append to it. It ends in "/data/",
        // so channelInfoPath becomes the files dir plus "/data/channel/info.json".
        dataDir = HybridApplication.getInstance().getContext().getFilesDir().getAbsoluteFile() + "/data/";
        // The update URLs are plain concatenations, so the resource roots must end with "/". With
        // root ROOT/ and package a.b, updateZipUrl is ROOT/update/a.b/release/update.zip and
        // resourceUpdateUrl is the partial root plus "?src=a.b".
        updateZipUrl = resourceUpdateRoot + "update/" + appid + "/release/update.zip";
        resourceUpdateUrl = resourceUpdatePart + "?src=" + appid;
        manifestUrl = resourceUpdateRoot + "update/" + appid + "/release/manifest.xml";


        channelInfoPath = dataDir + "channel/info.json";
        discoveryPath   = dataDir + "center/discovery.json";
        interDefaultPath   = dataDir + "center/inter_default.json";
    }

    public static String getHsid() {
        return HybridApplication.getInstance().readConfig(hsidKey);
    }

    public static String getPhoneNo() {
        return HybridApplication.getInstance().readConfig(phoneNoKey);
    }

    public static String getNikeName() {
        return HybridApplication.getInstance().readConfig(nikeNameKey);
    }

    public static String getUserToken() {
        return HybridApplication.getInstance().readConfig(userTokenKey);
    }

    /**
     * Reads the same key as getUserToken, so both return the same stored token.
     */
    public static String getSessionToken() {
        return HybridApplication.getInstance().readConfig(userTokenKey);
    }

    public static String getUid() {
        return HybridApplication.getInstance().readConfig(uidKey);
    }

    public static String getUserName() {
        return HybridApplication.getInstance().readConfig(userNameKey);
    }

    public static String getGuestName() {
        return HybridApplication.getInstance().readConfig(guestNameKey);
    }

    public static String getGuestId() {
        return HybridApplication.getInstance().readConfig(guestIdKey);
    }

    public static String getMaxVersion() {
        return HybridApplication.getInstance().readConfig(maxVersionKey);
    }

    /**
     * Builds the avatar path from the app's internal files directory plus "/head.jpg".
     */
    public static String getHeadImagePath() {
        return String.format("%s/head.jpg", GmuManager.getInstance().getContext().getFilesDir());
    }

    public static String getPackageName2() {
        return GmuManager.getInstance().getContext().getPackageName();
    }

    public static String getAppLabel() {
        Context context = GmuManager.getInstance().getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAuthId() {
        return HybridApplication.getInstance().readConfig(authIdKey);
    }

    public static String getChannelName() {
        return HybridApplication.getInstance().readConfig(channelNameKey);
    }

    public static String readConfig2(String key) {
        return HybridApplication.getInstance().readConfig(key);
    }

    public static void writeConfig2(String key, String value) {
        HybridApplication.getInstance().writeConfig(key, value);
    }

    public static void deleteConfig2(String key) {
        HybridApplication.getInstance().deleteConfig(key);
    }

    public static String getWebServerRoot() {
        return webServerRoot;
    }


    public static String getLoginUrl() {
        // Appends "login.jsp" directly to webServerRoot, so the root needs a trailing slash for a
        // valid path.
        return getWebServerRoot() + "login.jsp";
    }

    public static String readAppDataString(String key) {
        // String.valueOf turns a missing (null) entry into the four-character text "null" rather
        // than returning null; use readAppData when absence must be detected.
        return String.valueOf(HybridApplication.getInstance().readAppDataForKey(key));
    }

    public static void writeAppDataString(String key, String value) {
        HybridApplication.getInstance().writeAppDataForKey(key, value);
    }

    public static Object readAppData(String key) {
        return HybridApplication.getInstance().readAppDataForKey(key);
    }

    public static void writeAppData(String key, Object value) {
        HybridApplication.getInstance().writeAppDataForKey(key, value);
    }

    /**
     * 获取当前设备的MAC地址
     *
     * @return MAC地址，获取不到时返回默认值
     */
    public static String getMacAddress() {
        String macSerial = "";
        try {
            //wlan0是手机WiFi的无线接口 eth1是模拟器上的接口
            NetworkInterface nif = NetworkInterface.getByName("eth1");
            if (nif == null) {
                nif = NetworkInterface.getByName("wlan0");
            }
            if (nif == null) {
                return "02:00:00:00:00:02"; // Default MAC
            }

            byte[] macByte = nif.getHardwareAddress();
            if (macByte == null) {
                return "02:00:00:00:00:02"; // Default MAC
            }
            StringBuffer macHex = new StringBuffer();

            // Each byte becomes two uppercase hex digits and a colon; the trailing colon is then
            // removed, so bytes 0A 1B yield "0A:1B".
            for (byte b : macByte) {
                macHex.append(String.format("%02X:", b));
            }

            if (macHex.length() > 0) {
                macHex.deleteCharAt(macHex.length() - 1);
            }
            macSerial = macHex.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            macSerial = "02:00:00:00:00:02";
        }
        return macSerial;
    }


    /**
     * 生成GUID
     *
     * @return GUID
     */
    public static String generateGuid() {
        String guid = "";
        Context context = HybridApplication.getInstance().getContext();
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An IMEI is accepted only when it has exactly 15 characters; anything else, including
        // null or empty, falls through to the MAC address step.
        String szImei = TelephonyMgr.getDeviceId();
        //检测IMEI是否合法
        if (TextUtils.isEmpty(szImei) || szImei.length() != 15) { //或者使用wifi的无线接口mac地址
            szImei = getMacAddress();
            // A blank MAC or the fallback address moves on to ANDROID_ID, which is read here
            // through Settings.System using the Secure key name.
            if (TextUtils.isEmpty(szImei) || szImei.equals("02:00:00:00:00:02")) { //使用ANDROID_ID代替
                szImei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(szImei)) { //再由设备号、SIM序列号和ANDROID_ID拼出UUID
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    final String tmDevice, tmSerial, androidId;
                    // Concatenating with "" turns a null device ID or SIM serial into the text
                    // "null", so the hashCode calls below cannot fail on null.
                    tmDevice = "" + tm.getDeviceId();
                    tmSerial = "" + tm.getSimSerialNumber();
                    androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    // The UUID's high 64 bits come from the ANDROID_ID hash, and its low bits
                    // combine the device ID hash shifted left 32 with the SIM serial hash.
                    UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                    szImei = deviceUuid.toString();
                }
            }
        }
        //唯一GUID
        szImei = sha224Hex(szImei);
        String hex = bytesToHex(szImei);
        String random = "";
        for (int i = 0; i < 32; i++) {
            // Math.random() * 10 cast to int gives a digit from 0 to 9.
            int r = (int) (Math.random() * 10);
            random += String.valueOf(r);
        }
        hex += bytesToHex(random);
        //保存到系统设置，失败时写入文件
        guid = hex;
        String java_file = "{\n" +
                "\t\t\tudid:\"" + hex + "\"\n" +
                "\t\t}";
        // The GUID is stored under a fixed system-settings name. Any exception there, such as a
        // refused write, sends the JSON-like udid text to saveStatusFile instead.
        try {
            Settings.System.putString(context.getContentResolver(), "com.wellebex.status.GUID", guid);
        } catch (Exception e) {
            saveStatusFile(java_file);
        }
        return guid;
    }

    public static void saveStatusFile(String data) {
        String filepath = "";
        // Uses external storage when it is mounted and the download cache directory otherwise; the
        // leading dot makes the file hidden on both.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filepath = Environment.getExternalStorageDirectory().toString() + File.separator + ".com.wellebex.status.txt";
        } else {
            filepath = Environment.getDownloadCacheDirectory().toString() + File.separator + ".com.wellebex.status.txt";
        }
        try {
            File file = new File(filepath);
            if (!file.exists()) {  //不存在则创建“com.wellebex.status.txt”文件
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            // FileOutputStream truncates an existing file, so each call replaces the previous
            // contents. Any exception is only printed.
            FileOutputStream out = new FileOutputStream(file);
            out.write(data.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always uses the hash-built UUID path that generateGuid uses only as its last fallback. It
     * reads the same three values, so for unchanged device values it yields the same string.
     */
    public static String getDeviceUuid() {
        Context context = HybridApplication.getInstance().getContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * 把字符串转成16进制表示
     *
     * @param str 字符串
     * @return 以空格分隔的16进制字符串
     */
    public static String bytesToHex(String str) {
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        StringBuilder hex = new StringBuilder("");
        // getBytes uses the platform default charset, and each byte is split into its high and low
        // nibble; "AB" becomes "41 42". trim drops the final space.
        byte raw[] = str.getBytes();
        for (int i = 0; i < raw.length; i++) {
            hex.append(hexDigits[(raw[i] & 0xF0) >> 4]);
            hex.append(hexDigits[(raw[i] & 0x0F)]);
            hex.append(' ');
        }
        return hex.toString().trim();
    }

    /**
     * 计算SHA-224摘要
     *
     * @param input 输入字符串
     * @return 16进制摘要，输入为空或算法不可用时返回空串
     */
    public static String sha224Hex(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String out = "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("sha-224");
            byte[] bytes = digest.digest(input.getBytes());
            // Masking with 0xFF keeps bytes positive, and single-digit results get a leading zero,
            // so the 28-byte SHA-224 digest always gives 56 lowercase hex chars.
            for (byte b : bytes) {
                String shaHex = Integer.toHexString(b & 0xFF);
                if (shaHex.length() == 1) {
                    shaHex = "0" + shaHex;
                }
                out += shaHex;
            }
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            out = "";
        }
        return out;
    }

    /**
     * 获取uuid
     *
     * @return 随机uuid
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns true only when the session token, user name and uid are all non-empty after
     * trimming; null counts as empty. The context argument is not read.
     */
    public static boolean isLoggedIn(Context context) {
        String token = getSessionToken();
        String user = getUserName();
        String uid = getUid();
        if (token != null) {
            token = token.trim();
        }
        if (user != null) {
            user = user.trim();
        }
        if (uid != null) {
            uid = uid.trim();
        }
        return (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(uid));
    }

    /**
     * Requires hsid, phone number and session token all non-empty after trimming. Like isLoggedIn,
     * it ignores the context argument.
     */
    public static boolean isPhoneVerified(Context context) {
        String phone = getPhoneNo();
        String hsid = getHsid();
        String token = getSessionToken();
        if (phone != null) {
            phone = phone.trim();
        }
        if (hsid != null) {
            hsid = hsid.trim();
        }
        if (token != null) {
            token = token.trim();
        }

        return (!TextUtils.isEmpty(hsid) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token));
    }

    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    public static String getAppVersionName(Activity context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi.versionName;
    }

    public static Boolean getGestureStatus() {
        // Only the exact stored text "true" gives true; null, empty, "TRUE" or any other value
        // gives false.
        String status = HybridApplication.getInstance().readConfig("gestureStatus");
        if (!TextUtils.isEmpty(status)){
            if ("true".equals(status)){
                return true;
            }
        }
        return Boolean.valueOf(false);
    }

    public static void setGestureStatus(Boolean status) {
        // Stores "true" or "false" via toString, so status must not be null.
        HybridApplication.getInstance().writeConfig("gestureStatus", status.toString());
    }

    public static String getGestureLock() {
        return HybridApplication.getInstance().readConfig("gestureLock");
    }

    public static void setGestureLock(String content) {
        // An empty string deletes the stored lock, a non-empty one overwrites it, and null leaves
        // the store unchanged. setOpenFinger follows the same rule.
        if (content != null && content.length() == 0) {
            HybridApplication.getInstance().deleteConfig("gestureLock");
        } else if (content != null && content.length() > 0) {
            HybridApplication.getInstance().writeConfig("gestureLock", content);
        }
    }


    public static void setOpenFinger(String content) {
        if (content != null && content.length() == 0) {
            HybridApplication.getInstance().deleteConfig("OpenFinger");
        } else if (content != null && content.length() > 0) {
            HybridApplication.getInstance().writeConfig("OpenFinger", content);
        }
    }


    public static String getOpenFinger() {
        return HybridApplication.getInstance().readConfig("OpenFinger");
    }

}
