/*
 * Builds analytics reports as one-element JSON arrays, URL-encodes them and sends them by GET to
 * the web server root plus "stat.gif?userinfo=", followed by a query tail with appKey, platform
 * and secretCode. Each report method reads user, device and session values from the getters below
 * and sends the request on a new thread, so callers never wait on the network. Every report calls
 * refreshTimestamp before getSessionId, so the shared session state can rotate first. App-close
 * reports are split: reportAppClose stores the payload, and sendPendingClose later fills in the
 * session id and sends it.
 */
package com.wellebex.gmubase.buryingPoint;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.gmubase.network.HttpManager;
import com.wellebex.hybrid.app.SingletonManagerApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuryingPointTool {

    public static final String keyType = "type";
    public static final String keyAppKey = "appKey";
    public static final String keyIpAddr = "ipAddr";
    public static final String keyNetOpr = "netOpr";
    public static final String keyTime = "time";
    public static final String keyUserId = "userId";
    public static final String keyDeviceId = "deviceId";
    public static final String keyPageId = "pageId";
    public static final String keyMode = "mode";
    public static final String keyOther = "other";
    public static final String keySessionId = "sessionId";
    public static final String keySdkVersion = "sdkVersion";

    //用户属性
    public static final String keyUserName = "userName";
    public static final String keyAge = "age";
    public static final String keyGender = "gender";

    // 应用客户端设备信息
    public static final String keyChannel = "channel";
    public static final String keyVersion = "version";
    public static final String keyBrand = "brand";
    public static final String keyDeviceType = "deviceType";
    public static final String keyOperSystem = "operSystem";
    public static final String keyResolution = "resolution";

    // INCIDENT
    public static final String keyEventId = "eventId";
    public static final String keyDuration = "duration";
    public static final String keySecretCode = "secretCode";
    /**
     * Static, so it holds the last close payload across instances; reportAppClose writes it and
     * sendPendingClose reads it.
     */
    private static String closePayload;
    public static final String keyPlatform = "platform";

    /**
     * Created lazily by getInstance.
     */
    private static BuryingPointTool instance = null;

    /**
     * Turns each entry into "&key=value" with no encoding, in HashMap iteration order; for
     * {platform=android} the result is "&platform=android", and an empty map gives "". The leading
     * "&" lets the result follow the JSON value of userinfo directly.
     */
    private String buildQuery(HashMap<String, String> map){
        Iterator iter = map.entrySet().iterator();
        StringBuilder qs = new StringBuilder();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key  = (String) entry.getKey();
            String val = (String) entry.getValue();
            qs.append("&"+key+"="+val);
        }
        return qs.toString();
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static BuryingPointTool getInstance() {
        if (null == instance) {
            instance = new BuryingPointTool();
        }
        return instance;
    }

    /**
     * Read once when the instance is built, so later changes to the web server root do not reach
     * this object.
     */
    String statUrl = AppConfig.getWebServerRoot() + "stat.gif?userinfo=";


    private BuryingPointTool() {}

    /**
     * APP运行情况上报(启动)
     *
     * @param cxt 上下文环境 type 信息类型(RUNTIME) mode 模式( 0-进入APP，1-退出APP)
     */
    public void reportAppOpen(final Context cxt) {
        // The object is put into the array before it is filled; the array holds that same object,
        // so later puts still appear in the sent JSON. A JSONException skips the send and only
        // prints the stack trace.
        try {
            final JSONArray array = new JSONArray();
            final JSONObject object = new JSONObject();
            array.put(0, object);
            object.put(keyType, "RUNTIME");
            object.put(keyIpAddr, getIpAddress());
            object.put(keyNetOpr, getNetOperator(cxt));
            // refreshTimestamp runs before getSessionId, so after more than thirty idle minutes
            // the new session id it creates is the one reported here.
            object.put(keyTime, refreshTimestamp());
            object.put(keyUserId, getUserId());
            object.put(keyDeviceId, getDeviceId());
            object.put(keyPageId, "AppOpen");
            object.put(keyMode, 0);
            object.put(keyOther, passThroughJson(new JSONObject()));
            object.put(keySessionId, getSessionId());
            object.put(keySdkVersion, getSdkVersion());

            HashMap<String, String> map = new HashMap<>();
            map.put(keyAppKey, getAppKey());
            map.put(keyPlatform, "android");
            map.put(keySecretCode, cxt.getPackageName());
            final String extra = buildQuery(map);
            // The JSON is encoded inside the new thread, then "%3A" is turned back into ":" so
            // colons stay literal in the URL; extra was built on the caller's thread and is
            // appended unencoded.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpManager.sendGet(statUrl + URLEncoder.encode(array.toString()).replace("%3A", ":") + extra);
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户信息上报
     *
     * @param cxt 上下文环境 userId userName
     */
    public void reportUserInfo(final Context cxt) {
        // Same send path as reportAppOpen with type USERINFO; age and gender are always "" because
        // getAge and getGender return "".
        try {
            final JSONArray array = new JSONArray();
            final JSONObject object = new JSONObject();
            array.put(0, object);
            object.put(keyType, "USERINFO");
            object.put(keyUserId, getUserId());
            object.put(keyUserName, getUserName());
            object.put(keyTime, refreshTimestamp());
            object.put(keyAge, getAge());
            object.put(keyGender, getGender());
            object.put(keyOther, passThroughJson(new JSONObject()));
            object.put(keyDeviceId, getDeviceId());
            object.put(keySessionId, getSessionId());

            HashMap<String, String> map = new HashMap<>();
            map.put(keyAppKey, getAppKey());
            map.put(keyPlatform, "android");
            map.put(keySecretCode, cxt.getPackageName());
            final String extra = buildQuery(map);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpManager.sendGet(statUrl + URLEncoder.encode(array.toString()).replace("%3A", ":") + extra);
                }
            }).start();
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 客户端信息上报
     *
     * @param cxt 上下文环境 cxt
     */
    public void reportClientInfo(final Context cxt) {
        try {
            final JSONArray array = new JSONArray();
            final JSONObject object = new JSONObject();
            array.put(0, object);
            // Carries channel, app version, brand, model, OS release and screen size, all read at
            // call time.
            object.put(keyType, "CLIENT");
            object.put(keyChannel, getChannel());
            object.put(keyVersion, getAppVersion(cxt));
            object.put(keyBrand, getBrand());
            object.put(keyDeviceType, getDeviceModel());
            object.put(keyOperSystem, getOperatingSystem());
            object.put(keyResolution, getResolution(cxt));
            object.put(keyTime, refreshTimestamp());
            object.put(keyUserId, getUserId());
            object.put(keyDeviceId, getDeviceId());
            object.put(keyOther, passThroughJson(new JSONObject()));
            object.put(keySessionId, getSessionId());

            HashMap<String, String> map = new HashMap<>();
            map.put(keyAppKey, getAppKey());
            map.put(keyPlatform, "android");
            map.put(keySecretCode, cxt.getPackageName());
            final String extra = buildQuery(map);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpManager.sendGet(statUrl + URLEncoder.encode(array.toString()).replace("%3A", ":") + extra);
                }
            }).start();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * APP运行情况上报(退出)
     *
     * @param cxt 上下文环境
     */
    public void reportAppClose(final Context cxt) {
        // Builds the same RUNTIME record as reportAppOpen with mode 1 but sends nothing; the
        // encoded payload is kept in closePayload instead.
        try {
            final JSONArray array = new JSONArray();
            final JSONObject object = new JSONObject();
            array.put(0, object);
            object.put(keyType, "RUNTIME");
            object.put(keyIpAddr, getIpAddress());
            object.put(keyNetOpr, getNetOperator(cxt));
            object.put(keyTime, refreshTimestamp());
            object.put(keyUserId, getUserId());
            object.put(keyDeviceId, getDeviceId());
            object.put(keyPageId, "AppClose");
            object.put(keyMode, 1);
            object.put(keyOther, passThroughJson(new JSONObject()));
            // The placeholder is plain letters, so URL encoding leaves it intact and
            // sendPendingClose can find and replace it in the encoded text.
            object.put(keySessionId, "sessionIDReplacePosition");
            object.put(keySdkVersion, getSdkVersion());

            HashMap<String, String> map = new HashMap<>();
            map.put(keyAppKey, getAppKey());
            map.put(keyPlatform, "android");
            map.put(keySecretCode, cxt.getPackageName());
            final String extra = buildQuery(map);
            closePayload = URLEncoder.encode(array.toString()).replace("%3A", ":") + extra;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendPendingClose() {
        // Must follow reportAppClose, which fills closePayload. The placeholder gets the session
        // id current at send time, not at close time. The request runs on the calling thread,
        // unlike the other reports.
        closePayload = closePayload.replace("sessionIDReplacePosition", getSessionId());
        HttpManager.sendGet(statUrl + closePayload);
    }


    /**
     * 事件上报
     *
     * @param cxt     上下文环境
     * @param eventId 事件Id
     */
    public void reportIncident(final Context cxt, final String eventId) {
        try {
            final JSONArray array = new JSONArray();
            final JSONObject object = new JSONObject();
            array.put(0, object);
            object.put(keyType, "INCIDENT");
            // A null eventId is sent as "" rather than dropped; duration is always the string "1".
            object.put(keyEventId, eventId == null ? "" : eventId);
            object.put(keyDuration, "1");
            object.put(keyUserId, getUserId());
            object.put(keyTime, refreshTimestamp());
            object.put(keyDeviceId, getDeviceId());
            object.put(keySessionId, getSessionId());

            HashMap<String, String> map = new HashMap<>();
            map.put(keyAppKey, getAppKey());
            map.put(keyPlatform, "android");
            map.put(keySecretCode, cxt.getPackageName());
            final String extra = buildQuery(map);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpManager.sendGet(statUrl + URLEncoder.encode(array.toString()).replace("%3A", ":") + extra);
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面访问情况上报(进入)
     *
     * @param cxt    上下文环境
     * @param pageId 页面Id
     */
    public void reportPageEnter(final Context cxt, final String pageId) {
        try {
            final JSONArray array = new JSONArray();
            final JSONObject object = new JSONObject();
            array.put(0, object);
            object.put(keyType, "PAGE");
            object.put(keyPageId, pageId == null ? "" : pageId);
            // Mode is the string "0" here, while the RUNTIME reports put integer modes.
            object.put(keyMode, "0");
            object.put(keyUserId, getUserId());
            object.put(keyTime, refreshTimestamp());
            object.put(keyDeviceId, getDeviceId());
            object.put(keySessionId, getSessionId());

            HashMap<String, String> map = new HashMap<>();
            map.put(keyAppKey, getAppKey());
            map.put(keyPlatform, "android");
            map.put(keySecretCode, cxt.getPackageName());
            final String extra = buildQuery(map);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpManager.sendGet(statUrl + URLEncoder.encode(array.toString()).replace("%3A", ":") + extra);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 页面访问情况上报（退出）
     *
     * @param cxt    上下文环境
     * @param pageId 页面Id
     */
    public void reportPageLeave(final Context cxt, final String pageId) {
        try {
            final JSONArray array = new JSONArray();
            final JSONObject object = new JSONObject();
            array.put(0, object);
            object.put(keyType, "PAGE");
            object.put(keyPageId, pageId == null ? "" : pageId);
            // "1" marks leaving the page, pairing with the "0" that reportPageEnter sends for the
            // same pageId.
            object.put(keyMode, "1");
            object.put(keyUserId, getUserId());
            object.put(keyTime, refreshTimestamp());
            object.put(keyDeviceId, getDeviceId());
            object.put(keySessionId, getSessionId());

            HashMap<String, String> map = new HashMap<>();
            map.put(keyAppKey, getAppKey());
            map.put(keyPlatform, "android");
            map.put(keySecretCode, cxt.getPackageName());
            final String extra = buildQuery(map);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpManager.sendGet(statUrl + URLEncoder.encode(array.toString()).replace("%3A", ":") + extra);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    


    /** 设置崩溃handler */
    Context context = null;
    /**
     * Set together with context by registerCrashHandler; both keep the values from the last call.
     */
    private Handler exceptionHandler = null;

    /**
     *  收集崩溃日志
     * @param cxt
     */
    public void registerCrashHandler(final Context cxt) {
        try {
            // Stored on the instance because handleThrowable reads this field, not the parameter.
            context = cxt;
            // The no-argument Handler constructor binds to the calling thread's Looper and throws
            // if that thread has none; the catch below then only prints the trace and no handler
            // is set. handleMessage ignores all messages; only handleThrowable reaches
            // reportCaughtException.
            exceptionHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                }

                public void handleThrowable(Throwable e) {
                    reportCaughtException(context, e);
                }
            };
            SingletonManagerApplication.setCrashExceptionHandler(exceptionHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 崩溃上报处理
     * @param cxt 上下文环境
     */
    public void reportCaughtException(final Context cxt, final Throwable e) {
        try {
            final JSONArray array = new JSONArray();
            final JSONObject object = new JSONObject();
            array.put(0, object);
            // Sent as an INCIDENT with one fixed eventId, so all crashes share one event and are
            // told apart only by the fields in other.
            object.put(keyType, "INCIDENT");
            object.put(keyEventId, "APP_UNCAUGHT_EXCEPTION_HANDLED");
            object.put(keyUserId, getUserId());
            object.put(keyTime, refreshTimestamp());
            object.put(keyDeviceId, getDeviceId());
            object.put(keySessionId, getSessionId());

            HashMap<String, String> map = new HashMap<>();
            map.put(keyAppKey, getAppKey());
            map.put(keyPlatform, "android");
            map.put(keySecretCode, cxt.getPackageName());

            final String extra = buildQuery(map);

            JSONObject otherObj = new JSONObject();
            object.put(keyOther, otherObj);
            String reason = "";
            String uniqueName = "";
            String stackSymbol = "";
            // With a null throwable all three strings stay "". getMessage can return null, and
            // JSONObject.put with a null value removes the key, so exception_reason is then left
            // out; getClass().toString() gives "class " plus the full class name.
            if(e != null) {
                reason = e.getMessage();
                uniqueName = e.getClass().toString();
                stackSymbol = stackTraceOf(e);
            }
            otherObj.put("exception_reason", reason);  // 异常原因, throwable.getMessage()
            otherObj.put("exception_name", uniqueName);    // 异常名字，throwable.getClass()
            otherObj.put("exception_callStackReturnAddresses", "");    // 崩溃堆栈地址，手机没有地返回
            otherObj.put("exception_userInfo", "");      // 异常信息，手机没有地返回
            otherObj.put("exception_callStackSymbols", stackSymbol);     // 崩溃堆栈符号



            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpManager.sendGet(statUrl + URLEncoder.encode(array.toString()).replace("%3A", ":") + extra);
                }
            }).start();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prints the full stack trace, including causes, into an in-memory writer and returns that
     * text.
     */
    private String stackTraceOf(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter  printWriter  = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        return stringWriter.getBuffer().toString();
    }

    /**
     * Returns its argument unchanged, as do passThroughInt, passThroughJson and echoText; the
     * reports call passThroughJson with a new empty JSONObject to fill the other field.
     */
    public String passThrough (String cxt) {
        return cxt;
    }

    public int passThroughInt (int cxt) {
        return cxt;
    }

    public JSONObject passThroughJson(JSONObject object) {
        return object;
    }

    /** 复制函数*/
    public String echoText(String cxt) {
    return cxt;
    }

    /**
     * Checks only interfaces named eth0 or wlan0 in any case, and returns the first non-loopback
     * address whose text has no "::". If every such address contains "::", the last one seen is
     * returned; with no match, or on a SocketException, the result is "".
     */
    public String getIpAddress() {
        String hostIp = "";
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                if (ni.getName().toLowerCase().equals("eth0") || ni.getName().toLowerCase().equals("wlan0")) {
                    Enumeration<InetAddress> ias = ni.getInetAddresses();
                    while (ias.hasMoreElements()) {
                        ia = ias.nextElement();
                        if (!ia.isLoopbackAddress()) {
                            hostIp = ia.getHostAddress().toString();
                            if (!hostIp.contains("::")) {
                                return hostIp;
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return hostIp;

    }

    /**
     * Maps a few SIM operator code strings to fixed carrier names; any other code, including an
     * empty one, gives "". getSimOperator reads the SIM, not the network in use.
     */
    public String getNetOperator(Context cxt) {
        TelephonyManager telManager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                return "中国移动";
            } else if (operator.equals("46001")) {
                return "中国联通";
            } else if (operator.equals("46003")) {
                return "中国电信";
            }
        }
        return "";
    }

    /** 上一次活动的时间戳 */
    private long lastActiveTime=0;

    /**
     * 保留app运行最后一个时间戳，
     * 时间间隔大于30分钟时刷新sessionId，否则不作处理。
     *
     * @return 当前时间
     */
    public long refreshTimestamp() {
        // A lastActiveTime of 0 means no earlier call, so the first call only records the time and
        // never rotates the session. After that, a gap over 1,800,000 ms (30 minutes) replaces
        // sessionId: last at 1,000,000 and now at 2,900,000 is a gap of 1,900,000, so a new UUID
        // is made. The time is updated on every call, so steady activity keeps one session.
        long timestamp;
        if (lastActiveTime==0) {
            lastActiveTime=System.currentTimeMillis();
            timestamp=lastActiveTime;
        } else {
            long curTime=System.currentTimeMillis();
            if (curTime-lastActiveTime>1800000) {
                sessionId=UUID.randomUUID().toString();
            }
            timestamp=curTime;
            lastActiveTime=curTime;
        }
        return timestamp;
    }

    /**
     * 取登陆帐户的用户ID
     *
     * @return 用户ID
     */
    public String getUserId() {
        String userId = "";
        // An empty or null auth id gives "", so the report always carries a string.
        String session = AppConfig.getAuthId();
        if (!TextUtils.isEmpty(session)) {
            userId = session;
        }
        return userId;
    }

    /** 取登陆帐户的用户名称 */
    public String getUserName() {
        return AppConfig.getUserName();
    }

    /** 取登陆客户的设备ID */
    public String getDeviceId() {
        return AppConfig.getDeviceUuid();
    }

    public String getOther() {
        return "";
    }

    /** 本次会话sessionId */
    public String sessionId = null;

    /** 取本次会话sessionId,每次应用一次启动都会产生 */
    public String getSessionId() {
        // Creates a UUID on first use; it stays until refreshTimestamp replaces it after an idle
        // gap.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    /** 取SDK版本 */
    public String getSdkVersion() {
        // Holds the platform API level number, e.g. "androidSDK-30" on API level 30.
        return "androidSDK-" + Build.VERSION.SDK_INT;
    }

    /** 取应用程序KEY */
    public String getAppKey() {
        // The app key comes from AppConfig.getPackageName2, while secretCode in each report is the
        // context's package name.
        return AppConfig.getPackageName2();
    }

    /** 取应用客户端设备的品牌 */
    public String getBrand() {
        return Build.BRAND;
    }

    /** 取应用所运行设备的机型 */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /** 取应用所运行设备的操作系统版本 */
    public String getOperatingSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** 取用户所运行的设备上屏幕分辨率 */
    public String getResolution(Context cxt) {
        // Width and height of the default display in pixels, joined by "X", e.g. "1080X1920"; the
        // values follow the current orientation.
        WindowManager windowManager = (WindowManager) cxt
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int h_pixels = outSize.x;
        int v_pixels = outSize.y;
        return h_pixels + "X" + v_pixels;
    }

    /** 取应用发布渠道名称 */
    public String getChannel() {
        return AppConfig.getChannelName();
    }

    /** 取应用的版本号 */
    public String getAppVersion(Context context) {
        // Returns "" when the package cannot be found.
        String versionName = "";
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getAge() {
        return "";
    }

    /** 取用户性别 */
    public String getGender() {
        return "";
    }
}
