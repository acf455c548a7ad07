/*
 * Singleton that connects the video SDK to the app's JavaScript bridge. initialize stores the
 * shared context, sets up the SDK and its callbacks on the first call, and then listens for login
 * results through callback. After a successful login that listener is swapped for this object,
 * which starts the queue service and from then on gets queue and call messages in handleMessage.
 * Incoming calls are accepted and open VideoActivity, while hang-up and line-off events are
 * reported to JavaScript through sendResultToJs. The class also tracks open activities for exitApp
 * and shows toasts on its handler's thread.
 */
package com.wellebex.qualerex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qualerex.cloudroomvideosdk.QualerexHttpFileMgr;
import com.qualerex.cloudroomvideosdk.QualerexQueue;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.QueueInfo;
import com.qualerex.cloudroomvideosdk.model.SdkInitDat;
import com.wellebex.qualerex.JSAPI.QualeRexJSAPI;
import com.wellebex.qualerex.activity.VideoActivity;
import com.wellebex.qualerex.common.MgrCallback;
import com.wellebex.qualerex.common.QueueCallback;
import com.wellebex.qualerex.common.VideoCallback;
import com.wellebex.qualerex.common.VideoSDKHelper;
import com.wellebex.qualerex.tools.CRLog;

import java.util.LinkedList;
import java.util.Set;

public class QualeRexUtils implements Handler.Callback {
    /**
     * Static and set by initialize, so it must be called before any method that uses context
     * (toasts, starting VideoActivity).
     */
    public static Context context;
    private static QualeRexUtils instance = null;
    private static final String TAG = "QualeRexUtils---";
    /**
     * Static, so the SDK is set up at most once per process, however many times initialize runs.
     */
    private static boolean initialized = false;
    /**
     * Filled by registerActivity and emptied by exitApp.
     */
    private LinkedList<Activity> activities = new LinkedList<Activity>();
    Toast toast = null;
    /**
     * Created with the instance, so it binds to the looper of the thread that first calls
     * getInstance; showToast posts its work there.
     */
    private Handler handler = new Handler();

    /**
     * Static although it is set through an instance method, so static sendResultToJs can reach it.
     */
    private static QualeRexJSAPI jsApi;

    public void setJsApi(QualeRexJSAPI api) {
        jsApi = api;
    }

    public static QualeRexUtils getInstance() {
        // Locks on the constant TAG string so that concurrent first calls create a single
        // instance.
        synchronized (TAG) {
            if (instance == null) {
                instance = new QualeRexUtils();
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void initialize(Context cxt) {
        context = cxt;
        if (!initialized) {
            initialized = true;
            // 初始化VideoSDKHelper
            VideoSDKHelper.getInstance();
            // 初始化sdk
            initSdk(context);
        }
        // Runs on every call, not only the first, so the login listener is registered again each
        // time.
        MgrCallback.getInstance().registerCallback(callback);
    }

    /**
     * 反初始化SDK
     */
    public static void uninitSdk() {
        QualerexVideoSDK.getInstance().uninit();
    }

    /**
     * 登录会议系统
     * 
     * @param serverAddr
     * @param nickName
     * @param authPswd
     * @param authAcnt
     */
    public static void login2(String serverAddr, String nickName, String authPswd, String authAcnt) {
        Log.i(TAG, "开始登录");
        // 设置服务器地址
        QualerexVideoSDK.getInstance().setServerAddr(serverAddr);
        // 构建登录数据
        LoginDat loginDat = new LoginDat();
        loginDat.nickName = nickName;
        loginDat.privAcnt = nickName;
        loginDat.authAcnt = authAcnt;
        // authAcnt must not be null here; an empty account falls back to a fixed default password
        // and ignores authPswd.
        if (authAcnt.equals("")) {
            loginDat.authPswd = "123456";
        } else {
            loginDat.authPswd = authPswd; // 密码
        }
        // 发出登录请求
        QualerexVideoMgr.getInstance().login(loginDat, "user");
    }

    /**
     * 退出登录
     */
    public static void logout2() {
        Log.i(TAG, "取消排队、退出登录");
        // Video and mic are closed for the current login ID, then queuing stops, then the session
        // logs out; the order keeps media released before logout.
        String myLoginID = VideoSDKHelper.getInstance().getLoginId();
        QualerexVideoMeeting.getInstance().closeVideo(myLoginID);
        QualerexVideoMeeting.getInstance().closeMic(myLoginID);
        QualerexQueue.getInstance().stopQueuing("");
        QualerexVideoMgr.getInstance().logout();
    }

    /**
     * 初始化sdk
     * 
     * @param context
     */
    public static void initSdk(Context context) {
        Log.i(TAG, "初始化SDK");
        // 初始化sdk
        SdkInitDat dat = new SdkInitDat();
        dat.oemID = "QUALEREX";
        dat.sdkDatSavePath = "/sdcard/VideoCallDemo";
        dat.showSDKLogConsole = true;
        // 初始化
        QualerexVideoSDK.getInstance().init(context, dat);
        // 设置返回接口
        QualerexVideoMgr.getInstance().setMgrCallBack(MgrCallback.getInstance());
        // The three SDK parts each report to their own callback singleton; this class then
        // registers with those singletons to get messages.
        QualerexVideoMeeting.getInstance().setMeetingCallBack(VideoCallback.getInstance());
        QualerexQueue.getInstance().setQueueCallback(QueueCallback.getInstance());

        CRLog.debug(TAG, "QualerexVideoSDKVer:" + QualerexVideoSDK.getInstance().GetQualerexVideoSDKVer());
        // 打开日志并启动日志上报
        QualerexVideoSDK.getInstance().setLogOpen(true);
        // Log reporting starts under a fixed "android" name; initCallQueue restarts it under the
        // login ID once that is known.
        QualerexVideoSDK.getInstance().startLogReport("android", "logserver.qualerex.com:12005");
        // 启动HTTP文件管理
        QualerexHttpFileMgr.getInstance().startMgr();
        Log.i(TAG, "初始化SDK完成");
    }

    /**
     * 初始化呼叫队列
     */
    public void initCallQueue() {
        Log.i(TAG, "初始化呼叫队列");
        // 接收队列回调
        QueueCallback.getInstance().registerCallback(this);
        // 接收登录回调
        MgrCallback.getInstance().registerCallback(this);
        // 初始化队列服务
        QualerexQueue.getInstance().initQueue("");
        String loginUserID = VideoSDKHelper.getInstance().getLoginId();
        // An empty login ID only triggers a warning; the report below still starts with it.
        if (TextUtils.isEmpty(loginUserID)) {
            Log.w(TAG, "LoginUserID is null");
        }
        QualerexVideoSDK.getInstance().startLogReport(loginUserID, "logserver.qualerex.com:12005");
    }

    /**
     * 登录成功
     * 
     * @param msg
     */
    private void onLoginSuccess(Message msg) {
        // 关闭登录回调
        MgrCallback.getInstance().unregisterCallback(callback);
        // 初始化队列
        initCallQueue();

        // Status "0" with state 1 means success to the JavaScript side; msg.obj is turned into
        // text, so null becomes "null".
        sendResultToJs("0", msg.obj + "", 1);

        Log.i(TAG, "登录成功:" + msg.toString());
    }

    /**
     * 登录失败
     * 
     * @param error
     */
    private void onLoginFailed(CRVIDEOSDK_ERR_DEF error) {
        Log.i(TAG, "登录失败：" + error);
        // Only a login-state error also forces a logout; every failure reports status "-1" with
        // state 0.
        if (error == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR) {
            QualerexVideoMgr.getInstance().logout();
        }
        sendResultToJs("-1", "登录失败", 0);
    }

    /**
     * 发送结果到js
     * 
     * @param statusCode 状态码
     * @param msg 消息
     * @param status 状态
     */
    public static void sendResultToJs(String statusCode, String msg, int status) {
        // Does nothing until setJsApi has been called, so results before then are dropped.
        if (jsApi != null) {
            jsApi.sendStatus(statusCode, msg, status);
        }
    }

    public void logBundle(String tag, Bundle bundle) {
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                // getString returns null for values that are not strings, so those keys log
                // "content=null".
                String data = bundle.getString(key);
                Log.i(tag, "@@@@@@@@@@@Key=" + key + ", content=" + data);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage run after this one as well.
        Log.i(TAG, "******************************handleMessage*****************************" + msg.what);
        switch (msg.what) {
        // Line-off is reported as status "3" with state 5 and a reconnect prompt.
        case 11: {
            // 掉线
            Log.i(TAG, "********************MSG_LINEOFF 掉线********************");
            sendResultToJs("3", "掉线了，请重新连接", 5);
            break;
        }
        // Both hang-up cases report status "4" and then log out through logout2.
        case 17: {
            on_HANGUP_SUCCESS();
            break;
        }
        case 18: {
            on_NOTIFY_CALL_HUNGUP();
            break;
        }
        case 19: {
            on_NOTIFY_CALL_ACCEPTED();
            break;
        }
        case 20: {
            on_NOTIFY_CALL_IN(msg);
            break;
        }
        /** >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>排队事件>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> */
        case 1001: {
            onInitQueueDatRlst(msg);
            break;
        }
        case 1002: {
            onQueueStatusChanged(msg);
            break;
        }
        case 1004: {
            onStartQueuingRslt(msg);
            break;
        }
        case 1006: {
            onStartServiceRslt(msg);
            break;
        }
        case 1007: {
            onStopServiceRslt(msg);
            break;
        }
        case 1008: {
            onResponseAssignUserRslt(msg);
            break;
        }
        case 1009: {
            onAutoAssignUser(msg);
            break;
        }
        case 1010: {
            onReqAssignUserRslt(msg);
            break;
        }
        case 1011: {
            onCancelAssignUser(msg);
            break;
        }
        default:
            break;
        }
        return false;
    }

    /**
     * 挂断成功
     */
    private void on_HANGUP_SUCCESS() {
        Log.i(TAG, "********************MSG_HANGUPCALL_SUCCESS********************");
        sendResultToJs("4", "", 0);
        logout2();
    }

    /**
     * 呼叫被挂断
     */
    private void on_NOTIFY_CALL_HUNGUP() {
        Log.i(TAG, "********************MSG_NOTIFYCALL_HUNGUP********************");
        sendResultToJs("4", "", 0);
        logout2();
    }

    /**
     * 收到接通
     */
    private void on_NOTIFY_CALL_ACCEPTED() {
        Log.i(TAG, "********************MSG_NOTIFYCALL_ACCEPTED********************");
    }

    /**
     * 收到呼叫
     * 
     * @param msg
     */
    private void on_NOTIFY_CALL_IN(Message msg) {
        Log.i(TAG, "********************MSG_NOTIFYCALL_IN 收到呼叫********************");
        String callID = msg.getData().getString("callID");
        String callerUserID = msg.getData().getString("callerID");
        String userCallData = msg.getData().getString("param");
        MeetInfo meetDat = (MeetInfo) msg.obj;
        // 接受呼叫
        handleCallIncoming(callID, meetDat, callerUserID, userCallData);

    }

    /**
     * 初始化排队列表结果
     */
    private void onInitQueueDatRlst(Message msg) {
        Log.i(TAG, "********************MSG_INIT_QUEUEDAT_RSLT 获取排队列表成功********************");
        // msg.arg1 is taken as an ordinal of the error enum; a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        CRVIDEOSDK_ERR_DEF error = CRVIDEOSDK_ERR_DEF.values()[msg.arg1];
        onQueueInitResult(error, (String) msg.obj);
    }

    /**
     * 排队状态改变
     */
    private void onQueueStatusChanged(Message msg) {
        Log.i(TAG, "********************MSG_QUEUESTATUS_CHANGED 队列状态变化********************");
    }

    /**
     * 开始排队结果
     */
    private void onStartQueuingRslt(Message msg) {
        Log.i(TAG, "********************MSG_START_QUEUING_RSLT 开始排队********************");
        CRVIDEOSDK_ERR_DEF error = CRVIDEOSDK_ERR_DEF.values()[msg.arg1];
        onStartQueuingResult(error, (String) msg.obj);
    }

    /**
     * 服务开始
     */
    private void onStartServiceRslt(Message msg) {
        Log.i(TAG, "********************MSG_START_SERVICE_RSLT********************");
    }

    /**
     * 服务结束
     */
    private void onStopServiceRslt(Message msg) {
        Log.i(TAG, "********************MSG_STOP_SERVICE_RSLT********************");
    }

    /**
     * 应答分配座席结果
     */
    private void onResponseAssignUserRslt(Message msg) {
        Log.i(TAG, "********************MSG_RESPONSE_ASSIGNUSER_RSLT********************");
    }

    /**
     * 自动分配座席
     */
    private void onAutoAssignUser(Message msg) {
        Log.i(TAG, "********************MSG_AUTO_ASSIGNUSER********************");
    }

    /**
     * 请求座席结果
     */
    private void onReqAssignUserRslt(Message msg) {
        Log.i(TAG, "********************MSG_REQ_ASSIGNUSER_RSLT********************");
    }

    /**
     * 取消分配座席
     */
    private void onCancelAssignUser(Message msg) {
        Log.i(TAG, "********************MSG_CANCEL_ASSIGNUSER********************");
    }

    /************************************************************************************** 下面是排队动作 **************************************************************************************************************************/

    /**
     * 初始化队列结果
     * 
     * @param error
     * @param content
     */
    private void onQueueInitResult(CRVIDEOSDK_ERR_DEF error, String content) {
        Log.i(TAG, "初始化队列结果");
    }

    /**
     * 开始排队
     * 
     * @param index
     */
    private void startQueuing(int index) {
        // index must be inside the helper's queue list, or get throws.
        QueueInfo queueInfo = VideoSDKHelper.getInstance().getQueueInfos().get(index);
        Log.i(TAG, "开始排队:" + queueInfo.queID);
        QualerexQueue.getInstance().startQueuing(queueInfo.queID, null);
    }

    /**
     * 开始排队结果
     * 
     * @param error
     * @param content
     */
    private void onStartQueuingResult(CRVIDEOSDK_ERR_DEF error, String content) {
        Log.i(TAG, "排队响应：" + error);
    }

    /**
     * 收到呼叫
     * 
     * @param callID
     * @param meetInfo
     * @param callerUserID
     * @param userCallData 呼叫端传递过来的附加数据
     */
    private void handleCallIncoming(String callID, MeetInfo meetInfo, String callerUserID, String userCallData) {
        Log.i(TAG, "收到呼叫");
        // The call is accepted before the helper fields are set and before the screen opens.
        QualerexVideoMgr.getInstance().acceptCall(callID, meetInfo, "");
        // The call ID is stored as the helper's password and the caller's ID as its account.
        VideoSDKHelper.getInstance().setPassword(callID);
        VideoSDKHelper.getInstance().setAccount(callerUserID);
        // meetInfo must not be null, since its ID and password are read here.
        openVideoActivity(meetInfo.ID, meetInfo.pswd);
    }

    /**
     * 打开视频界面
     * 
     * @param meetID
     * @param pswd
     */
    private void openVideoActivity(int meetID, String pswd) {
        Log.i(TAG, "进入视频界面");
        Intent intent = new Intent(context, com.wellebex.qualerex.activity.VideoActivity.class);
        intent.putExtra("meetID", meetID);
        intent.putExtra("password", pswd);
        // Uses the shared static context, whatever initialize last stored.
        context.startActivity(intent);
    }

    /************************************************************************************** 下面是公用代码 **************************************************************************************************************************/
    public void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        // The SDK is shut down first, then every registered activity is finished; errors from
        // finish are ignored so the rest still close.
        QualerexVideoSDK.getInstance().uninit();
        for (Activity activity : activities) {
            try {
                activity.finish();
            } catch (Exception e) {
            }
        }
        activities.clear();

    }

    public Context getContext() {
        return context;
    }

    public void showToast(final String message) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(message)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The previous toast is cancelled so only the newest message stays on
                        // screen.
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public void showToast(int resId) {
        showToast(context.getString(resId));
    }

    public void showErrorToast(String info, CRVIDEOSDK_ERR_DEF error) {
        // Produces text like "Login failed ( <SDK error text> )", where the part in brackets comes
        // from the helper's error lookup.
        showToast(String.format("%s ( %s )", info, VideoSDKHelper.getInstance().getErrorMessage(error)));
    }

    public void showErrorToast(int resId, CRVIDEOSDK_ERR_DEF error) {
        showErrorToast(context.getString(resId), error);
    }

    /**
     * Both start as "0" and are changed only through their setters.
     */
    private String statusCode = "0", statusMsg = "0";

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMsg;
    }

    public void setStatusMessage(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * Login-result listener registered by initialize: 12 goes to onLoginSuccess and 13 to
     * onLoginFailed, where msg.obj must hold the error enum.
     */
    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.i(TAG, "登录结果返回--" + msg.what);
            switch (msg.what) {
            case 12: {
                onLoginSuccess(msg);
                break;
            }
            case 13: {
                onLoginFailed((CRVIDEOSDK_ERR_DEF) msg.obj);
                break;
            }
            default:
                break;
            }
            return false;
        }
    };

}
