/*
 * Holds shared state for the cloud video SDK session: the login identity and credentials, whether
 * a meeting is joined and when, and cached queue lists. One lazily created instance registers
 * itself with MgrCallback, VideoCallback and QueueCallback, so SDK results reach handleMessage as
 * numeric message codes that update these fields. handleMessage also serves this class's own
 * Handler, which runs a ten-second foreground check that fires a callback once the app has stayed
 * in the background for over three minutes. Callers read state through getters, enter meetings
 * under the stored login id and turn SDK error codes into display text.
 */
package com.wellebex.qualerex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qualerex.cloudroomvideosdk.QualerexQueue;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.QueueInfo;
import com.qualerex.tool.AndroidTool;
import com.wellebex.qualerex.tools.CRLog;
import com.wellebex.qualerex.util.QualeRexUtils;

import java.util.ArrayList;

/**
 *  云视频sdk业务相关处理的帮助类
 *
 */
@SuppressLint("HandlerLeak")
public class VideoSDKHelper implements Handler.Callback {

	/**
	 * Passed to startBackgroundCheck; onBackgroundTimeout runs on the handler's thread from
	 * checkBackground.
	 */
	public interface CheckBackgroundCallback{
		void onBackgroundTimeout();
	}
	
    private static final String TAG = "HStag:VideoSDKHelper--";//日志输出统一标志

    /**
     * Private message code for the background loop; it differs from every SDK code switched on in
     * handleMessage.
     */
    private static final int MSG_CHECK_BACKGROUND = 10001;	//检测是否在后台

    private static VideoSDKHelper instance = null;//该类的唯一实例

    /**
     * Created during construction with the calling thread's Looper, so the first caller of
     * getInstance must be on a thread with a Looper or construction throws; its messages are
     * routed to handleMessage.
     */
    private Handler handler = new Handler(this);

    /**
     * Zero means no background stretch is being timed; otherwise it holds the millis of the first
     * check that found the app in the background.
     */
    private long backgroundStartTime = 0;//最开始后台的时间
    private CheckBackgroundCallback backgroundCallback = null;

    private boolean meetingJoined = false;//是否已进会

    private String loginId = null;			//登录的用户id
    /**
     * Set true only when the login-success message carries the bundle string "cookie" equal to
     * "server".
     */
    private boolean serverLogin = false;	// 当前登录是否来自服务器登录
    private String account = null;	// 当前登录账号
    private String password = null;// 当前登录密码
    /**
     * Millis of the last successful enter-meeting result; codes 17 and 18 reset it to 0.
     */
    private long meetingEnterTime = 0;

    /**
     * getQueueInfos and getServiceQueueIds return these same list objects, so callers see the
     * in-place refill done by updateQueueData.
     */
    private ArrayList<QueueInfo> queueInfos = new ArrayList<QueueInfo>();
    private ArrayList<Integer> serviceQueueIds = new ArrayList<Integer>();

    /**
     * 私有的构造函数，为单例模式服务
     */
    private VideoSDKHelper() {
        // Registration happens once, when the single instance is built, so SDK callbacks flow to
        // handleMessage from then on.
        MgrCallback.getInstance().registerCallback(this);
        VideoCallback.getInstance().registerCallback(this);
        QueueCallback.getInstance().registerCallback(this);
    }

    /**
     * 外部创建sdk帮助类的唯一方式
     * @return 返回该类的唯一实例
     */
    public static VideoSDKHelper getInstance() {
        // The check and creation share one lock, so concurrent first calls cannot build two
        // instances.
        synchronized (TAG) {
            if (instance == null) {
                instance = new VideoSDKHelper();
            }
        }
        return instance;
    }


    /**
     * 消息处理函数
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12:// 登录成功
                Log.i(TAG, "********************MSG_LOGIN_SUCCESS********************");
                // 设置是否为服务器登录
                Bundle data = msg.getData();
                String cookie = data.getString("cookie");
                // equals on the literal also gives false when the cookie is absent.
                this.serverLogin = "server".equals(cookie);
                loginId = (String) msg.obj;// 设置当前登录用户id
                break;
            // Codes 11 and 13 both wipe the login id, account and password, so no stale
            // credentials outlive a failed login.
            case 11:
            case 13: {// 登录失败
                Log.i(TAG, "********************MSG_LOGIN_FAIL********************");
                this.serverLogin = false;
                this.account = null;
                this.password = null;
                this.loginId = null;// 设置当前登录用户id
            }
            break;
            case 101:// 进会消息
                Log.i(TAG, "********************MSG_ENTERMEETING_RSLT********************");
                CRVIDEOSDK_ERR_DEF result = (CRVIDEOSDK_ERR_DEF) msg.obj;
                onEnterMeetingResult(result);
                break;
            case 17:
            case 18:// 挂断
                Log.i(TAG, "********************MSG_HANGUPCALL_SUCCESS********************");
                this.meetingEnterTime = 0;
                break;
            case 107:
            case 110:// 系统停止
                Log.i(TAG, "********************MSG_SYSTEM_STOPED********************");
                this.meetingJoined = false;
                break;
            case 1001: {// 排队数据初始化结果
                Log.i(TAG, "********************MSG_INIT_QUEUEDAT_RSLT********************");
                // arg1 is used as an ordinal into the error enum; a value outside its range throws
                // ArrayIndexOutOfBoundsException.
                CRVIDEOSDK_ERR_DEF error = CRVIDEOSDK_ERR_DEF.values()[msg.arg1];
                String message = (String) msg.obj;
                updateQueueData(error, message);
            }
            break;
            case MSG_CHECK_BACKGROUND:
            {
                Log.i(TAG, "********************MSG_CHECK_BACKGROUND********************");
                checkBackground();
            }
            break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * 	开始检测是否在后台，每10秒检查一次
     */
    public void startBackgroundCheck(CheckBackgroundCallback callback){
    	this.backgroundStartTime = 0;
        this.backgroundCallback = callback;
        // The first check runs 10000 ms later; a repeated start queues another message, but
        // checkBackground removes all pending ones before re-posting, so only one loop survives.
        handler.sendEmptyMessageDelayed(MSG_CHECK_BACKGROUND, 10000);
    }
    
    /**
     * 	停止检测是否在后台
     */
    public void stopBackgroundCheck(){
        this.backgroundStartTime = 0;
		// With the pending message removed, nothing re-posts it and the loop ends.
		handler.removeMessages(MSG_CHECK_BACKGROUND);
        this.backgroundCallback = null;
    }

    /**
     * 	检测是否在后台，后台超过3分钟则回调
     */
    private void checkBackground() {
        // Removing before posting keeps exactly one check pending, so the loop keeps its
        // ten-second period however it was entered.
        handler.removeMessages(MSG_CHECK_BACKGROUND);
        handler.sendEmptyMessageDelayed(MSG_CHECK_BACKGROUND, 10000);

        Context context = QualeRexUtils.getInstance().getContext();
        boolean forground = AndroidTool.isAppForground(context, context.getPackageName());
        CRLog.debug(TAG, "checkBackground forground:" + forground);
        if (forground) {
            backgroundStartTime = 0;
        } else {
            // Example: first background check at time t starts timing; the check at t+180 s is not
            // over 180000 ms, so the callback fires at t+190 s; the timer then resets, timing
            // restarts at t+200 s and, if still in the background, it fires again at t+390 s.
            if (backgroundStartTime == 0) {
                backgroundStartTime = System.currentTimeMillis();
            } else if(System.currentTimeMillis() - backgroundStartTime > 3 * 60 * 1000){
                CRLog.debug(TAG, "checkBackground exitVideoCall");
                backgroundStartTime = 0;
                if(this.backgroundCallback != null){
                    this.backgroundCallback.onBackgroundTimeout();
                }
            }
        }
    }

    /**
     * 返回此次登录的用户id
     * @return 用户id
     */
    public String getLoginId() {
        return loginId;
    }


    /**
     * 判断是否已经进会
     * @return 是否已经进会
     */
    public boolean isMeetingJoined() {
        return meetingJoined;
    }

    /**
     * 获取当前登录是否来自服务器登录
     */
    public boolean isServerLogin() {
        return serverLogin;
    }

    /**
     * 获取登录账号
     * @return 登录账号
     */
    public String getAccount() {
        return account;
    }

    /**
     * 设置登录账号
     * @param account 登录账号
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 获取登录密码
     * @return 登录密码
     */
    public String getPassword() {
        return password;
    }


    /**
     * 设置登录密码
     * @param password 登录密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public long getMeetingEnterTime() {
        return meetingEnterTime;
    }

    /**
     * 获取排队队列信息（多个）
     * @return ArrayList<QueueInfo>
     */
    public ArrayList<QueueInfo> getQueueInfos() {
        return queueInfos;
    }


	/**
     * 获取服务队列ID的集合
	 */
	public ArrayList<Integer> getServiceQueueIds(){
		return this.serviceQueueIds;
	}
	
	/**
	 * 查询排队数据返回之后，更新数据
	 */
	private void updateQueueData(CRVIDEOSDK_ERR_DEF error, String message){
        queueInfos.clear();
        // Both lists are rebuilt from the QualerexQueue singleton whatever error and message were
        // passed.
        queueInfos.addAll(QualerexQueue.getInstance().getAllQueueInfo());
		
		this.serviceQueueIds.clear();
		this.serviceQueueIds.addAll(QualerexQueue.getInstance().getServiceQueues());
	}

    
    /**
     * The stored loginId is passed for both identity arguments; it is null before a login succeeds
     * or after one fails, and the outcome arrives later as message 101.
     */
    public void enterMeeting2(int num, String enterPassword) {
        QualerexVideoMeeting.getInstance().enterMeeting(num, enterPassword, this.loginId, this.loginId);
    }


    private void onEnterMeetingResult(CRVIDEOSDK_ERR_DEF error) {
        // Only CRVIDEOSDK_NOERR marks the meeting joined and stamps the enter time; any other code
        // clears the flag and leaves the previous enter time as it was.
        if (error == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
            meetingJoined = true;
            this.meetingEnterTime = System.currentTimeMillis();
        }
        else {
            meetingJoined = false;
        }
    }


    /**
     *  获取错误描述
     */
    public String getErrorMessage(CRVIDEOSDK_ERR_DEF error) {

        // A null error makes this switch throw NullPointerException; codes with no case,
        // CRVIDEOSDK_NOERR included, map to the unknown-error text.
        switch (error) {
            case CRVIDEOSDK_OUTOF_MEM:
                return "内存不足";
            case CRVIDEOSDK_INNER_ERR:
                return "SDK内部错误";
            case CRVIDEOSDK_MISMATCHCLIENTVER:
                return "不支持的sdk版本";
            case CRVIDEOSDK_MEETPARAM_ERR:
                return "参数错误";
            case CRVIDEOSDK_ERR_DATA:
                return "无效数据";
            case CRVIDEOSDK_ANCTPSWD_ERR:
                return "帐号密码不正确";
            case CRVIDEOSDK_LOGINSTATE_ERROR:
                return "状态错误";
            case CRVIDEOSDK_USER_BEEN_KICKOUT:
                return "被挤下线（帐号在别处登录）";
            case CRVIDEOSDK_SERVER_EXCEPTION:
                return "服务异常";
            case CRVIDEOSDK_NETWORK_INITFAILED:
                return "网络初始化失败";
            case CRVIDEOSDK_NO_SERVERINFO:
                return "没有服务器信息";
            case CRVIDEOSDK_NOSERVER_RSP:
                return "服务器无响应";
            case CRVIDEOSDK_CREATE_CONN_FAILED:
                return "创建连接失败";
            case CRVIDEOSDK_SOCKETEXCEPTION:
                return "socket异常";
            case CRVIDEOSDK_SOCKETTIMEOUT:
                return "网络超时";
            case CRVIDEOSDK_FORCEDCLOSECONNECTION:
                return "连接被关闭";
            case CRVIDEOSDK_CONNECTIONLOST:
                return "连接丢失";
            case CRVIDEOSDK_QUE_ID_INVALID:
                return "队列ID错误";
            case CRVIDEOSDK_QUE_NOUSER:
                return "没有用户在排队";
            case CRVIDEOSDK_QUE_USER_CANCELLED:
                return "排队用户已取消";
            case CRVIDEOSDK_QUE_SERVICE_NOT_START:
                return "队列服务没有初始化";
            case CRVIDEOSDK_ALREADY_OTHERQUE:
                return "已在其它队列排队(客户只能在一个队列排队)";
            case CRVIDEOSDK_INVALID_CALLID:
                return "无效的呼叫ID";
            case CRVIDEOSDK_ERR_CALL_EXIST:
                return "已在呼叫中";
            case CRVIDEOSDK_ERR_BUSY:
                return "对方忙";
            case CRVIDEOSDK_ERR_OFFLINE:
                return "对方不在线";
            case CRVIDEOSDK_ERR_NOANSWER:
                return "对方无应答";
            case CRVIDEOSDK_ERR_USER_NOT_FOUND:
                return "用户不存在";
            case CRVIDEOSDK_ERR_REFUSE:
                return "对方拒接";
            case CRVIDEOSDK_MEETNOTEXIST:
                return "会话不存在或已结束";
            case CRVIDEOSDK_AUTHERROR:
                return "会话密码不正确";
            case CRVIDEOSDK_MEMBEROVERFLOWERROR:
                return "会话终端数量已满（购买的license不够)";
            case CRVIDEOSDK_RESOURCEALLOCATEERROR:
                return "分配会议资源失败";
            case CRVIDEOSDK_MEETROOMLOCKED:
                return "会话已加锁";
            case CRVIDEOSDK_CATCH_SCREEN_ERR:
                return "抓屏失败";
            case CRVIDEOSDK_RECORD_MAX:
                return "单次录制达到最大时长(8h)";
            case CRVIDEOSDK_RECORD_NO_DISK:
                return "磁盘空间不够";
            default:
                return "未知错误";
        }

    }

}
