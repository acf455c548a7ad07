/*
 * Records app analytics events into a local store and starts a background service that uploads
 * them. A single lazily created instance is set up once by init, which fills the static
 * CountlyInfo fields, the static user, strategy and store, and the "networks-countly" preferences
 * that the service reads. After that, the session, page, event, user and runtime methods each
 * build a JSON event stamped with device ID, user ID, sessionId and an optional consumerId, wrap
 * it in a StoreEntity and insert it into store. Calls made before init succeeds hit null statics
 * and are swallowed by their catch blocks.
 */
package com.dorvalia.countly;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 网络传播分析统计工具类（NetworksCountly，简称NC）.
 * 使用单例模式
 *
 */
public class NetworksCountly implements HSCountlyInf {

    private static final String TAG = "NetworksCountly";
    private static final String SDK_VERSION = "0.5.0";
    /**
     * A startSession within this many milliseconds of the last endSession keeps the current
     * session. For example, closing at t and reopening at t+20000 keeps sessionId, while reopening
     * at t+31000 starts a new one.
     */
    public static final long SESSION_INTERVAL_MS = 30000;// 30s

    /********************
     * END CONST
     ********************/

    /********************
     * 会话配置属性
     ********************/
    protected static SendingStrategy sendingStrategy = null;
    /**
     * These statics stay null until init completes. Record methods called earlier throw inside
     * their try blocks, and nothing is stored.
     */
    protected static CountlyUser countlyUser = null;
    protected static NetworksCountlyStore store = null;

    protected static final String USER_INFO_TYPE = "USERINFO";
    protected static final String PAGE_TYPE = "PAGE";
    protected static final String INCIDENT_TYPE = "INCIDENT";
    protected static final String CLIENT_TYPE = "CLIENT";
    protected static final String RUNTIME_TYPE = "RUNTIME";
    /**
     * Passed as the uptime argument of sendRuntimeInfo, where "1" makes the stored entity type 1
     * and any other value makes it 0.
     */
    protected static final String TYPE_START = "0";
    protected static final String TYPE_END = "1";

    private Context context = null;
    /**
     * Set only at the very end of a successful first init. Once it is true, later init calls skip
     * all setup, but they still clear consumerId.
     */
    private boolean initialized = false;
    private boolean autoTracking = false;

    WebView webView;
    String jsScript;

    /**
     * Null until the first startSession. Every stored entity carries it both as its source and as
     * its session.
     */
    String sessionId = null;

    // 用于标识注册ID
    String consumerId = null;

    private List<AutoCountlyEventTypeEnum> autoEventTypes;

    /**
     * 发送策略
     */
    public enum SendingStrategyEnum {
        WIFE_ONLY, WHOLE_NETWORK, WHOLE_LIFE, STOP_WITH_DESTROY
    }

    /********************
     * END SENDING_STRATEGY
     ********************/

    /********************
     * CONST
     *
     * 统计核心参数
     ********************/
    public static final String GENDER_MALE = "m";
    public static final String GENDER_FEMALE = "f";

    /**
     * Starts at 0, so the first startSession always counts as new, because the current time minus
     * 0 is far above 30000.
     */
    private long lastCloseTime = 0;

    private String lastPageId = "";

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily, and JVM class initialization creates it exactly once even across threads.
     */
    private static class SingletonHolder {
        static final NetworksCountly instance = new NetworksCountly();
    }

    private NetworksCountly() {
    }

    public static NetworksCountly getInstance() {
        return SingletonHolder.instance;
    }

    /********************
     * 核心方法
     ********************/

    protected static void log(String TAG, String message) {

        // The flag is copied from init's isDebug, so nothing is logged before init or when debug
        // is off.
        if (CountlyInfo.debug) {
            Log.d(TAG, message);
        }
    }

    /**
     * Returns the ID cached in preferences, or else generates one and caches it. For a null
     * context it returns null.
     */
    public String getDeviceId(Context context) {
        String deviceId = null;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("networks-countly", Context.MODE_PRIVATE);
            deviceId = sharedPreferences.getString("deviceId", null);
            if (isEmpty(deviceId)) {
                deviceId = generateDeviceId(context);
            }
        }
        return deviceId;
    }

    /**
     * 获取设备ID
     */
    private static String generateDeviceId(Context context) {
        // Preference order is: a non-blank IMEI (only with READ_PHONE_STATE granted), then the
        // Wi-Fi MAC, then ANDROID_ID when the chosen value is blank or rejected by isInvalidId.
        String deviceId;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            // The permission check comes first because TelephonyManager.getDeviceId throws
            // SecurityException without READ_PHONE_STATE.
            if (telephonyManager != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = telephonyManager.getDeviceId();
            }

            // deviceId
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wifi.getConnectionInfo();
            deviceId = wInfo.getMacAddress();
            // 1、判断imei
            if (imei != null && imei.trim().length() != 0) {
                deviceId = imei;
            }

            // 2、判断Wifi，无效时使用AndroidId
            if (deviceId == null || deviceId.trim().length() == 0 || isInvalidId(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            // 3、存储deviceId
            SharedPreferences sharedPreferences = context.getSharedPreferences("networks-countly", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("deviceId", deviceId);
            // apply writes asynchronously, and getDeviceId reads this key on later calls instead
            // of generating again.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above, such as a null WifiManager, falls back to ANDROID_ID, and that
            // fallback is not written to preferences.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    private static boolean isInvalidId(String deviceId) {
        // Rejects null or blank values, values made only of zeros (for example "0000", which
        // becomes "" once every '0' is removed), and the exact fixed colon-separated literal
        // compared last.
        return deviceId == null || deviceId.trim().length() == 0 || deviceId.trim().replaceAll("0", "").trim().length() == 0
                || "02:00:00:00:00:00".equals(deviceId.trim());
    }

    /**
     * 获取第一次的实例对象（当前方法仅供第一次的时候初始化使用！）
     *
     * @param context      应用程序上下文对象
     * @param appKey       应用公钥
     * @param strategy     存储策略
     * @param interval     存储时间间隔
     * @param platform     应用发布的渠道（如华为、小米等）
     * @param isDebug      开启debug调式
     */
    public synchronized NetworksCountly init(Context context, String appKey, SendingStrategyEnum strategy, int interval, String platform, boolean isDebug) {

        // Cleared before the initialized check, so every call drops any previous consumerId unless
        // the calling overload sets it again afterwards.
        consumerId = null;

        try {
            if (!initialized) {
                log(TAG, "[" + appKey + "],[" + strategy + "],[" + isDebug + "]");

                // 一些基本数据校验
                if (context == null) {
                    log(TAG, "valid context is required");
                    // Returns without setting initialized, so a later call can retry the whole
                    // setup.
                    return this;
                }
                // Kept for enableAutoTracking, which casts it to Application. This means init must
                // receive the application context.
                this.context = context;

                if (appKey == null || appKey.length() == 0) {
                    log(TAG, "valid appKey is required");
                    return this;
                }

                // 初始化应用信息
                CountlyInfo.appKey = appKey;
                CountlyInfo.channel = platform == null ? "" : platform;
                CountlyInfo.appPackage = context.getPackageName();
                CountlyInfo.debug = isDebug;

                PackageManager packageManager = context.getPackageManager();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(CountlyInfo.appPackage, 0);
                    // If the package lookup fails, appVersion keeps its default "0.0.0".
                    CountlyInfo.appVersion = packageInfo.versionName;
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
                // 去掉设备ID中的"-"
                CountlyInfo.deviceId = getDeviceId(context).replace("-","");

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String netOperator = telephonyManager.getSimOperator();

                // A null SIM operator is stored as "0". This value is later sent as netOpr in
                // every event's parameters.
                CountlyInfo.netOperator = netOperator == null ? "0" : netOperator;

                // 初始化用户
                countlyUser = new CountlyUser();

                // 初始化发送策略参数
                sendingStrategy = new SendingStrategy(strategy, interval, SendingStrategyEnum.WHOLE_LIFE);

                // 初始化存储文件
                store = new NetworksCountlyStore(context, CountlyInfo.appKey);

                // 存储数据中
                SharedPreferences sharedPreferences = context.getSharedPreferences("networks-countly", Context.MODE_PRIVATE);
                // The service reads these keys once in its initialize. secretCode holds the
                // package name, networks holds the strategy name, and timeInterval holds the
                // upload period in seconds.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("appKey", CountlyInfo.appKey);
                editor.putString("secretCode", CountlyInfo.appPackage);
                editor.putString("networks", sendingStrategy.getStrategy().name());
                editor.putInt("timeInterval", sendingStrategy.getThreshold());
                editor.putBoolean("isDebug", isDebug);
                editor.apply();

                Intent intent = new Intent(context, NetworksCountlyService.class);
                // The preferences must be written before this line, because the service reads them
                // only in onCreate.
                context.startService(intent);

                // Reached only if nothing above threw. Otherwise the stack trace is printed and
                // initialized stays false.
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public NetworksCountly init(Context context, String appKey, boolean isDebug) {
        // The defaults are a null strategy, a 180-second upload interval and a null platform,
        // which init turns into an empty channel.
        return init(context, appKey, null, 180, null, isDebug);
    }

    public NetworksCountly init(Context context, String appKey, SendingStrategyEnum strategy, String platform, boolean isDebug) {

        return init(context,appKey,strategy,180,platform,isDebug);
    }

    public NetworksCountly init(Context context, String appKey, String platform, boolean isDebug) {
        return init(context,appKey,null,180,platform,isDebug);
    }

    public synchronized NetworksCountly init(Context context, String appKey, SendingStrategyEnum strategy, int interval, String platform) {
        return init(context, appKey, strategy, interval, platform, false);
    }

    public synchronized NetworksCountly init(Context context, String appKey, SendingStrategyEnum strategy, int interval, String platform, boolean isDebug,String consumerId) {
        NetworksCountly networksCountly = init(context, appKey, strategy, interval, platform, isDebug);
        // Assigned after the inner init because that call resets consumerId to null.
        this.consumerId = consumerId;
        return networksCountly;
    }


    /**
     * 初始化库
     *
     * @param context       应用程序上下文
     * @param appKey        应用KEY
     * @param strategy      提交日志的策略(可选值:SendingStrategyEnum.WIFE_ONLY|SendingStrategyEnum.WHOLE_NETWORK|SendingStrategyEnum.WHOLE_LIFE其中之一)
     * @param interval      提交日志的时间间隔(单位：秒)
     * @param platform      应用所在平台（如小米、华为、Android等）
     * @param isDebug       开启debug调试模式
     * @param consumerId    用于上传用户ID
     * @param logServerUrl  日志提交服务地址
     * @param jsUrl         WebView注入脚本地址
     */
    public synchronized NetworksCountly init(Context context, String appKey, SendingStrategyEnum strategy, int interval, String platform, boolean isDebug, String consumerId, String logServerUrl, String jsUrl) {

        // These static URLs are overwritten even when the instance is already initialized, since
        // this happens outside the initialized check.
        if (logServerUrl != null && !"".equals(logServerUrl)) {
            CountlyServiceInfo.logServerUrl = logServerUrl;
        }

        if (jsUrl != null && !"".equals(jsUrl)) {
            CountlyServiceInfo.jsUrl = jsUrl;
        }

        NetworksCountly networksCountly = init(context, appKey, strategy, interval, platform, isDebug);

        // A null or empty consumerId leaves the field null, as the inner init cleared it.
        if (consumerId != null && !"".equals(consumerId)) {
            this.consumerId = consumerId;
        }

        return networksCountly;
    }

    public synchronized NetworksCountly init(Context context, String appKey, SendingStrategyEnum strategy, int interval, String platform, boolean isDebug,String logServerUrl, String jsUrl) {
        if (logServerUrl != null && !"".equals(logServerUrl)) {
            CountlyServiceInfo.logServerUrl = logServerUrl;
        }

        if (jsUrl != null && !"".equals(jsUrl)) {
            CountlyServiceInfo.jsUrl = jsUrl;
        }

        return init(context, appKey, strategy, interval, platform, isDebug);
    }


    /********************
     * END 核心方法
     ********************/

    /********************
     * 客户端信息参数（app、user、device）
     ********************/

    /**
     * 发送客户端（app)信息
     *
     * @param context 应用程序上下文
     */
    public void sendClientInfo(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // Above API 13 the size comes from getSize, otherwise from the older
            // getWidth/getHeight. Both give strings like "1080x1920". Until a new session runs
            // this, appendDefaultParams sends the default "0x0".
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(point);
                CountlyInfo.resolution = point.x + "x" + point.y;
            } else {
                int width = display.getWidth();
                int height = display.getHeight();
                CountlyInfo.resolution = width + "x" + height;
            }

            StoreEntity storeEntity = new StoreEntity(getCurrentTime());

            CountlyClient countlyClient = new CountlyClient();

            countlyClient.setTimestamp(getCurrentTime());
            countlyClient.setPlatform(CountlyInfo.channel);
            countlyClient.setDeviceModel(android.os.Build.BRAND);
            countlyClient.setOsName(android.os.Build.MODEL);
            countlyClient.setLocale(android.os.Build.VERSION.RELEASE);
            countlyClient.setAppVersion(CountlyInfo.resolution);
            countlyClient.setSdkVersion(CountlyInfo.appVersion);

            // action存储的是设备ID
            countlyClient.setAction(CountlyInfo.deviceId);
            // id存储的是用户ID
            countlyClient.setId(countlyUser.getId());
            // source存储的是会话ID
            countlyClient.setSource(sessionId);

            // consumerId is attached only when it is non-blank, so events carry no value field
            // before it is set.
            if (!isEmpty(consumerId)) {
                countlyClient.setValue(consumerId);
            }

            // 构造Entity
            storeEntity.setEvent(countlyClient.toJson());
            // Client, user, page and event entries all use type 2. Only runtime entries use 0 or
            // 1.
            storeEntity.setType(2);
            storeEntity.setSession(sessionId);

            // 往DB库插入一条数据
            store.insertEntity(storeEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用运行情况
     */
    public void sendRuntimeInfo(String storageFree, String uptime) {
        // startSession and endSession pass "AppOpen"/"AppClose" (or the caller's storageFree) and
        // TYPE_START/TYPE_END as uptime.
        try {
            StoreEntity storeEntity = new StoreEntity(getCurrentTime());
            // 构建事件主体
            CountlyRuntime countlyRuntime = new CountlyRuntime();
            countlyRuntime.setTimestamp(getCurrentTime());
            countlyRuntime.setStorageFree(storageFree);
            countlyRuntime.setUptime(uptime);
            countlyRuntime.setCpuModel(CountlyInfo.netOperator);
            countlyRuntime.setNetworkType(CountlyInfo.location);
            countlyRuntime.setBatteryLevel("");

            // action存储的是设备ID
            countlyRuntime.setAction(CountlyInfo.deviceId);
            // id存储的是用户ID
            countlyRuntime.setId(countlyUser.getId());
            // source存储的是会话ID
            countlyRuntime.setSource(sessionId);

            if (!isEmpty(consumerId)) {
                countlyRuntime.setValue(consumerId);
            }

            countlyRuntime.setMemoryUsage(SDK_VERSION);

            // 构造Entity
            storeEntity.setEvent(countlyRuntime.toJson());
            // 会话结束为1，其余为0
            storeEntity.setType("1".equals(uptime) ? 1 : 0);
            storeEntity.setSession(sessionId);

            // 往DB库插入一条数据
            store.insertEntity(storeEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户信息（user）
     *
     * @param userId 用户ID
     * @param name   用户称呼
     * @param age    用户年龄
     * @param email  用户电子邮箱
     * @param others 用户其他扩展信息
     */
    public synchronized void updateUser(String userId, String name, Integer age, String email, Map others) {
        try {
            // A blank userId is only logged. The user is still replaced and stored with an empty
            // ID.
            if (userId == null || userId.length() == 0) {
                log(TAG, "valid appKey is required");
            }
            // When the caller passes a map, that same map is filled in place and kept by the user
            // object.
            others = appendDefaultParams(others);

            // Replaces the shared user, so every later page, event and runtime entry carries this
            // user's ID.
            countlyUser = new CountlyUser();
            countlyUser.setTimestamp(getCurrentTime());
            countlyUser.setName(name == null ? "" : name);
            countlyUser.setId(userId == null ? "" : userId);
            countlyUser.setAge(age == null ? 0 : age);
            countlyUser.setEmail(email == null ? "" : email);
            countlyUser.setParameters(others);

            // action存储的是设备ID
            countlyUser.setAction(CountlyInfo.deviceId);
            // id存储的是用户ID
            countlyUser.setId(countlyUser.getId());
            // source存储的是会话ID
            countlyUser.setSource(sessionId);

            if (!isEmpty(consumerId)) {
                countlyUser.setValue(consumerId);
            }

            // 往DB库插入一条数据
            StoreEntity storeEntity = new StoreEntity(getCurrentTime());
            storeEntity.setEvent(countlyUser.toJson());
            storeEntity.setType(2);
            storeEntity.setSession(sessionId);

            // 往DB库插入一条数据
            store.insertEntity(storeEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录页面事件
     *
     * @param pageId     页面ID
     * @param visitCount 进入为0，离开为1
     * @param others
     */
    private void recordPage(String pageId, int visitCount, Map others) {
        try {
            // A blank pageId is only logged and is stored as an empty path.
            if (pageId == null || pageId.length() == 0) {
                log(TAG, "valid pageId is required");
                pageId = "";
            }

            others = appendDefaultParams(others);

            // 构建需要插入的DB对象
            StoreEntity storeEntity = new StoreEntity(getCurrentTime());
            // 构建事件主体
            CountlyPage countlyPage = new CountlyPage();
            countlyPage.setTimestamp(getCurrentTime());
            countlyPage.setVisitCount(visitCount);
            countlyPage.setPagePath(pageId);

            // action存储的是设备ID
            countlyPage.setAction(CountlyInfo.deviceId);
            // id存储的是用户ID
            countlyPage.setId(countlyUser.getId());
            // extParams 存储扩展属性
            countlyPage.setParameters(others);
            // source存储的是会话ID
            countlyPage.setSource(sessionId);
            if (!isEmpty(consumerId)) {
                countlyPage.setValue(consumerId);
            }

            // 构造Entity
            storeEntity.setEvent(countlyPage.toJson());
            storeEntity.setType(2);
            storeEntity.setSession(sessionId);

            // 往DB库插入一条数据
            store.insertEntity(storeEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录页面事件(进入页面)
     *
     * @param pageId 页面ID
     */
    public void enterPage(String pageId) {
        this.enterPage(pageId, null);
    }

    /**
     * 记录页面事件(进入页面)
     *
     * @param pageId      页面ID
     * @param extParams
     */
    public void enterPage(String pageId, Map extParams) {
        // lastPageId is updated only on enter, after the entry has been stored.
        this.recordPage(pageId, 0, extParams);
        this.lastPageId = pageId;
    }

    /**
     * 记录页面事件(离开页面)
     *
     * @param pageId 页面ID
     */
    public void leavePage(String pageId) {
        this.leavePage(pageId, null);
    }


    /**
     * 记录页面事件(离开页面)
     *
     * @param pageId      页面ID
     * @param extParams
     */
    public void leavePage(String pageId, Map extParams) {
        this.recordPage(pageId, 1, extParams);
    }

    /********************
     * END 会话信息（session、runtime、page）
     ********************/

    /********************
     * 统计事件
     ********************/


    /**
     * 会话开始
     *
     * @param context
     */
    public void startSession(Context context) {
        this.startSession(context, null);
    }

    /**
     * 会话结束
     *
     * @param context
     */
    public void endSession(Context context) {
        this.endSession(context, null);
    }


    /**
     * 应用启动 for startSession
     *
     * @param context    上下文
     */
    public synchronized void startSession(Context context, String storageFree) {
        if (context == null) {
            return;
        }

        // When the session is not new, sessionId is kept and nothing is stored, so a quick reopen
        // produces no client or runtime entries.
        boolean isNew = (System.currentTimeMillis() - lastCloseTime) > SESSION_INTERVAL_MS;

        if (isNew) {
            // A random UUID with its hyphens removed gives 32 hex characters. It must be assigned
            // before the two sends below so both carry it.
            sessionId = UUID.randomUUID().toString().replace("-","");
            sendClientInfo(context);
            sendRuntimeInfo(isEmpty(storageFree) ? "AppOpen" : storageFree, TYPE_START);
        }
    }

    /**
     * 应用退出 for endSession
     *
     * @param context    应用程序上下文
     */
    public synchronized void endSession(Context context, String storageFree) {
        if (context == null) {
            return;
        }

        // sessionId is not cleared here, so events recorded after endSession still carry the ended
        // session's ID.
        lastCloseTime = System.currentTimeMillis();
        sendRuntimeInfo(isEmpty(storageFree) ? "AppClose" : storageFree, TYPE_END);
    }

    /**
     * 记录事件
     *
     * @param eventId 事件ID
     */
    public void recordEvent(String eventId) {
        this.recordEvent(eventId, null);
    }


    /**
     * 记录事件
     *
     * @param eventId 事件ID
     * @param others  事件附属信息
     */
    public void recordEvent(String eventId, Map others) {
        // Events without a duration are stored with duration 0.
        this.recordEvent(eventId, 0, others);
    }

    /**
     * 记录事件
     *
     * @param eventId  事件ID
     * @param duration 事件持续时间
     */
    public void recordEvent(String eventId, long duration) {
        this.recordEvent(eventId, duration, null);
    }

    /**
     * 记录事件
     *
     * @param eventId  事件ID
     * @param duration 事件持续时间
     * @param others   事件附属信息
     */
    public void recordEvent(String eventId, long duration, Map others) {
        try {
            // A blank eventId is only logged. The event is still stored with that key.
            if (eventId == null || eventId.length() == 0) {
                log(TAG, "valid eventId is required");
            }
            others = appendDefaultParams(others);
            StoreEntity storeEntity = new StoreEntity(getCurrentTime());

            // 构建事件主体
            CountlyEvent countlyEvent = new CountlyEvent();
            countlyEvent.setTimestamp(getCurrentTime());
            // action存储的是设备ID
            countlyEvent.setAction(CountlyInfo.deviceId);
            // id存储的是用户ID
            countlyEvent.setId(countlyUser.getId());
            countlyEvent.setKey(eventId);
            countlyEvent.setDuration(duration);
            countlyEvent.setParameters(others);
            countlyEvent.setSource(sessionId);
            if (!isEmpty(consumerId)) {
                countlyEvent.setValue(consumerId);
            }

            // 构造Entity
            storeEntity.setEvent(countlyEvent.toJson());
            storeEntity.setType(2);
            storeEntity.setSession(sessionId);

            // 往DB库插入一条数据
            store.insertEntity(storeEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /********************
     * END 事件信息（incident）
     ********************/

    private long getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        // Epoch milliseconds, the same scale used by System.currentTimeMillis in startSession.
        return cal.getTimeInMillis();
    }

    /********************
     * 自动埋点事件
     ********************/

    @Override
    public void enableAutoTracking(List<AutoCountlyEventTypeEnum> autoEventTypes) {

        // Both overloads hand this instance to AutoCountly.init, but only this one sets
        // autoTracking.
        AutoCountly.init((Application) this.context, this);
        this.autoTracking = true;

    }

    @Override
    public void enableAutoTracking() {
        AutoCountly.init((Application) this.context, this);
    }
    /********************
     * END 自动埋点事件
     ********************/

    /********************
     * WebView事件
     ********************/
    public void setupWebView(WebView webView) {
        setupWebView(webView,null);
    }

    public void setupWebView(WebView webView, JSONObject settings) {
        try {
            // Below API 17 the method only logs and returns, leaving JavaScript settings
            // unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                log(TAG, "This feature is not supported in API level " + Build.VERSION.SDK_INT + ". Please upgrade the level to greater than 16 .");
                return;
            }

            if (webView == null) {
                return;
            }
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void injectWebTracking(WebView webView) {

        // The field is assigned before the checks, so even a rejected WebView replaces the
        // previous one.
        this.webView = webView;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            log(TAG, "This feature is not supported in API level " + Build.VERSION.SDK_INT + ". Please upgrade the level to greater than 16 .");
            return;
        }

        if (this.webView == null) {
            log(TAG, "WebView is null !");
            return;
        }

        try {

        // The script is built on a new thread and then posted to the WebView, because WebView
        // methods must run on its UI thread. jsScript is an instance field, so it is shared
        // between that thread and the posted runnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The session ID, device ID, appKey, consumerId and user ID are embedded as
                    // string literals, so a null sessionId or consumerId becomes the text "null".
                    // The script adds an async script tag before the page's first script element,
                    // and jsUrl plus jsQuery must already contain "?" for "&consumerId" to form a
                    // valid query.
                    jsScript = "var Countly = Countly || {}; Countly.q = Countly.q || []; Countly.sessionId ='" + sessionId + "';Countly.device_id = '" + CountlyInfo.deviceId + "'; (function () {" +
                            "var cly = document.createElement('script');" +
                            "cly.type = 'text/javascript';" +
                            "cly.async = true;" +
                            "cly.setAttribute('nc-appkey','" + CountlyInfo.appKey + "'); cly.src = '" + CountlyServiceInfo.jsUrl +
                            CountlyServiceInfo.jsQuery + "&consumerId=" + consumerId + "&userId=" + countlyUser.getId() + "';" +
                            "var s = document.getElementsByTagName('script')[0];" +
                            "s.parentNode.insertBefore(cly, s);" +
                            "})();";

                    NetworksCountly.this.webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The "javascript:" prefix makes loadUrl run the script in the page
                            // currently loaded in this WebView.
                            NetworksCountly.this.webView.loadUrl("javascript:" + jsScript);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 补全默认参数
     */
    private Map appendDefaultParams(Map others) {

        try {
            if (others == null) {
                // Only a null map is replaced. A caller's map is filled in place and returned.
                others = new HashMap(11);
            }

            // These "s." keys overwrite any caller values with the same names.
            others.put("s.sourceDomain", CountlyInfo.appPackage);
            others.put("s.deviceId", CountlyInfo.deviceId);
            others.put("s.sdkVersion", SDK_VERSION);
            others.put("s.channel", CountlyInfo.channel);
            others.put("s.version", CountlyInfo.appVersion);
            others.put("s.brand", android.os.Build.BRAND);
            others.put("s.deviceType", android.os.Build.MODEL);
            others.put("s.operSystem", android.os.Build.VERSION.RELEASE);
            others.put("s.resolution", CountlyInfo.resolution);
            others.put("s.location", CountlyInfo.location);
            others.put("s.netOpr", CountlyInfo.netOperator);

            // trackType defaults to 0 only when it is absent, so a caller's own value is kept.
            if (!others.containsKey("trackType")) {
                others.put("trackType", 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return others;
    }

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, so both "  " and null return true.
        return str == null || str.trim().length() == 0;
    }

    /********************
     * CountlyConfig配置类，辅助统计存储
     ********************/
    protected static class CountlyInfo {
        public static String appKey = "";
        public static String resolution = "0x0";
        public static String appPackage = "";
        public static String appVersion = "0.0.0";
        public static String location = "";
        public static String netOperator = "";
        public static String deviceId = "";
        public static String channel = "";
        public static long timestamp = 0L;

        public static boolean debug = false;
    }

    /**
     * countly core service params
     */
    protected static class CountlyServiceInfo {
        public static String jsUrl = "https://r.analytics.example/nc/nc.js";
        public static String jsQuery = "?debug=false&version=20.0.1";
        public static String logServerUrl = "http://r.analytics.example/logstorage";
        public static String logPath = "/log/handleWithValid.hsn";
    }
}
