/*
 * Receives the video SDK's manager callbacks through one shared instance and turns login,
 * meeting-creation, line-off and several call events into Messages on the inherited handler. Each
 * message carries an error code or data object in obj, and strings such as the cookie or callID go
 * in its Bundle. The remaining callbacks only log. notifyCmdData reads result commands from the
 * remote side and passes them to JavaScript through QualeRexUtils.sendResultToJs. For some
 * commands it also starts a logout that runs on a background thread after one second.
 */
package com.wellebex.qualerex.common;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.UserStatus;
import com.wellebex.qualerex.tools.CRLog;
import com.wellebex.qualerex.util.QualeRexUtils;

import java.util.ArrayList;

public class MgrCallback extends SDKMsgCallback implements QualerexVideoMgr.QualerexVideoMgrCallback {

	private static final String TAG = "tag:MgrCallback";

	/**
	 * Codes 11 to 20 are the Message.what values the handler receives; QueueCallback uses 1001 and
	 * up, so the two sets never collide.
	 */
	public static final int MSG_LINE_OFF = 11;//线断线
	public static final int MSG_LOGIN_SUCCESS = 12;//登录成功
	public static final int MSG_LOGIN_FAIL = 13;//登录失败
	public static final int MSG_CREATE_MEETING_SUCCESS = 14;//创建会议成功
	public static final int MSG_CREATE_MEETING_FAIL = 15;//创建会议失败

	public static final int MSG_ACCEPT_CALL_SUCCESS = 16;//接入视频成功
	public static final int MSG_HANGUP_CALL_SUCCESS = 17;//挂断视频成功
	public static final int MSG_CALL_HUNGUP = 18;//对方挂断视频
	public static final int MSG_CALL_ACCEPTED = 19;//对方接受视频
	public static final int MSG_CALL_IN = 20;//对方呼叫

	private static MgrCallback instance = null;

	private MgrCallback() {

	}

	public static MgrCallback getInstance() {
		// Locks on the TAG string constant. Because the null check sits inside the lock,
		// concurrent first calls create only one instance.
		synchronized (TAG) {
			if (instance == null) {
				instance = new MgrCallback();
			}
		}
		return instance;
	}

	@Override
	public void createMeetingFail(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "createMeetingFail");
		// obtainMessage binds the message to handler, so sendToTarget delivers it there. The
		// receiver gets the error code in obj and no cookie.
		Message msg = handler.obtainMessage(MSG_CREATE_MEETING_FAIL);
		msg.obj = errCode;
		msg.sendToTarget();

	}

	@Override
	public void createMeetingSuccess(MeetInfo meetInfo, String cookie) {
		CRLog.debug(TAG, "createMeetingSuccess");
		Message msg = handler.obtainMessage(MSG_CREATE_MEETING_SUCCESS);
		msg.obj = meetInfo;
		// getData creates an empty Bundle when the message has none, so the cookie can be added
		// without a null check.
		Bundle bundle = msg.getData();
		bundle.putString("cookie", cookie);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@Override
	public void lineOff(CRVIDEOSDK_ERR_DEF errCode) {
		CRLog.debug(TAG, "lineOff");
		Message msg = handler.obtainMessage(MSG_LINE_OFF);
		msg.obj = errCode;
		msg.sendToTarget();
	}

	@Override
	public void loginFail(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "loginFail");
		Message msg = handler.obtainMessage(MSG_LOGIN_FAIL);
		// The cookie goes in a fresh Bundle while obj carries the error code.
		Bundle bundle = new Bundle();
		bundle.putString("cookie", cookie);
		msg.setData(bundle);
		msg.obj = errCode;
		msg.sendToTarget();
	}

	@Override
	public void loginSuccess(String strUserID, String cookie) {
		CRLog.debug(TAG, "loginSuccess");
		Message msg = handler.obtainMessage(MSG_LOGIN_SUCCESS);
		// The user id is sent both as obj and under the "userID" key, next to the cookie.
		msg.obj = (Object) strUserID;
		Bundle bundle = new Bundle();
		bundle.putString("userID", strUserID);
		bundle.putString("cookie", cookie);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@Override
	public void setDNDStatusFail(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "setDNDStatusFail");
	}

	@Override
	public void setDNDStatusSuccess(String cookie) {
		CRLog.debug(TAG, "setDNDStatusSuccess");
	}

	@Override
	public void getUserStatusRsp(CRVIDEOSDK_ERR_DEF errCode, ArrayList<UserStatus> userStatus, String cookie) {
		CRLog.debug(TAG, "getUserStatusRsp userStatus:" + userStatus.size());
	}

	@Override
	public void notifyUserStatus(UserStatus userStatus) {
		CRLog.debug(TAG, "notifyUserStatus");
	}

	@Override
	public void startStatusPushRsp(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "startStatusPushRsp");
	}

	@Override
	public void stopStatusPushRsp(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
	}

	@Override
	public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "stopMeetingRslt");
	}

	@Override
	public void getMeetingSuccess(ArrayList<MeetInfo> meetingsInfo, String cookie) {
		CRLog.debug(TAG, "getMeetingSuccess " + meetingsInfo.size());

	}

	@Override
	public void getMeetingFailed(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "getMeetingFailed " + errCode);

	}

	@Override
	public void acceptCallFail(String callID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "acceptCallFail");
	}

	@Override
	public void acceptCallSuccess(String callID, String cookie) {
		Log.i(TAG,"############接入视频成功##############"+callID);
		CRLog.debug(TAG, "acceptCallSuccess");

		// callID travels as obj. The result for JavaScript is sent right after the message is
		// queued, without waiting for the handler to run.
		Message msg = handler.obtainMessage(MSG_ACCEPT_CALL_SUCCESS);
		msg.obj = callID;
		msg.sendToTarget();

		//发送本地消息给js
		QualeRexUtils.getInstance();
		QualeRexUtils.sendResultToJs("6", "接入成功",7);
	}

	@Override
	public void callFail(String callID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "callFail");
	}

	@Override
	public void callSuccess(String callID, int winID, String remoteUserID, String cookie) {
		CRLog.debug(TAG, "callSuccess");
	}

	@Override
	public void hangupCallFail(String callID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "hangupCallFail");
	}

	@Override
	public void hangupCallSuccess(String callID, String cookie) {
		CRLog.debug(TAG, "hangupCallSuccess");
		// Only the what code reaches the handler; callID and cookie are dropped.
		handler.sendEmptyMessage(MSG_HANGUP_CALL_SUCCESS);
	}

	@Override
	public void notifyCallAccepted(String callID, MeetInfo meetInfo, String useExtDat) {
		CRLog.debug(TAG, "notifyCallAccepted callID:" + callID + " useExtDat:" + useExtDat);
		// meetInfo goes in obj and callID in the Bundle.
		Message msg = handler.obtainMessage(MSG_CALL_ACCEPTED);
		msg.obj = meetInfo;
		Bundle bundle = msg.getData();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("callID", callID);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@Override
	public void notifyCallHungup(String callID, String cookie) {
		CRLog.debug(TAG, "notifyCallHungup");
		// As with hangupCallSuccess, only the code is sent; callID is not passed on.
		handler.sendEmptyMessage(MSG_CALL_HUNGUP);
	}

	@Override
	public void notifyCallIn(String callID, MeetInfo meetInfo, String callerID, String param) {
		CRLog.debug(TAG, "notifyCallIn");
		// Same layout as notifyCallAccepted, with callerID and param added to the Bundle.
		Message msg = handler.obtainMessage(MSG_CALL_IN);
		msg.obj = meetInfo;
		Bundle bundle = msg.getData();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("callID", callID);
		bundle.putString("callerID", callerID);
		bundle.putString("param", param);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@Override
	public void notifyCallRejected(String callID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "notifyCallRejected");
	}

	@Override
	public void rejectCallFail(String callID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "rejectCallFail");
	}

	@Override
	public void rejectCallSuccess(String callID, String cookie) {
		CRLog.debug(TAG, "rejectCallSuccess");
	}

	@Override
	public void sendCmdRlst(String sendID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "sendCmdRlst");
	}

	@Override
	public void sendBufferRlst(String sendID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "sendBufferRlst");
	}

	@Override
	public void sendFileRlst(String sendID, String strLocal, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "sendFileRlst");
	}

	@Override
	public void sendProgress(String sendID, int currentSize, int totalSize, String cookie) {
		CRLog.debug(TAG, "sendProgress");
	}

	@Override
	public void cancelSendRlst(String sendID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
		CRLog.debug(TAG, "cancelSendRlst");
	}

	@Override
	public void notifyCmdData(String strUserID, String cmd) {

		CRLog.debug(TAG, "notifyCmdData");
		Log.d(TAG, "############结果消息##############" + cmd);

		// A null cmd is ignored. "1" and "2" are matched exactly. Any other string containing
		// error_no:-1|| is handled as a rejection, and every remaining string is forwarded whole
		// as a failed result. Only the "2" branch and the rejection branch start logout.
		if (cmd != null) {
			try {
				if (cmd.equals("1"))// 见证通过
				{
					QualeRexUtils.getInstance();
					QualeRexUtils.sendResultToJs("1", "见证通过",4);
					Log.d(TAG, "############见证通过##############");

				} else if (cmd.equals("2"))// 坐席掉线
				{
					QualeRexUtils.getInstance();
					QualeRexUtils.sendResultToJs("4", "",0);
					Log.d(TAG, "############坐席主动断开连接##############");
					logout();

				} else {
					Log.d("tag", "===========" + cmd);
					Log.d("tag", "===========" + cmd.indexOf("error_no:-1||"));
					if (cmd.indexOf("error_no:-1||") != -1)// 拒绝
					{

						Log.d(TAG, "############拒接##############" + cmd);

						// Drops the first 13 characters, the length of "error_no:-1||". For
						// "error_no:-1||busy", the message sent is "busy".
						String message = cmd.substring(13, cmd.length());
						QualeRexUtils.getInstance();
						QualeRexUtils.sendResultToJs("2", message,6);
						logout();

					} else// 审核不通过
					{

						Log.i(TAG, "############见证不通过##############" + cmd);

						QualeRexUtils.getInstance();
						QualeRexUtils.sendResultToJs("2", cmd,6);

					}

				}

			} catch (Exception e) {

				// Any exception from the string handling or from sendResultToJs is logged here and
				// not passed back to the SDK.
				Log.d("tag", "【notifyCmdData】报错:" + e.getLocalizedMessage());
			}

		}

	}

	/**
	 * Runs QualeRexUtils.logout2 on a new thread after a one-second sleep, so the callback returns
	 * at once. An interrupt or any exception from logout2 is swallowed without logging.
	 */
	public void logout() {
		Log.d(TAG, "退出登录");
		Thread thread = new Thread() {

			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(1000);
					QualeRexUtils.getInstance();
					QualeRexUtils.logout2();

				} catch (Exception e) {
				}

			}

		};
		thread.start();
	}

	@Override
	public void notifyBufferData(String strUserID, String buffer) {
		CRLog.debug(TAG, "notifyBufferData");
	}

	@Override
	public void notifyFileData(String strUserID, String remoteName, String extdat) {
		CRLog.debug(TAG, "notifyFileData");
	}

	@Override
	public void notifyCancelSend(String sendInfo) {
		CRLog.debug(TAG, "notifyCancelSend");
	}

	/**
	 * Does the same delayed logout2 as the thread started in logout, as a named class. The
	 * callback reference is stored, but run does not read it.
	 */
	static class DelayedLogoutThread extends Thread {
	    final MgrCallback callback;

	    DelayedLogoutThread(MgrCallback mgrCallback) {
	        super();
	        this.callback = mgrCallback;
	    }

	    @Override
	    public void run() {
	        super.run();
	        try {
	            Thread.sleep(1000);
	            QualeRexUtils.getInstance();
	            QualeRexUtils.logout2();
	        } catch (Exception e) {
	        }
	    }
	}
}
