/*
 * Exposes the video manager's native calls from Java for login, meeting management, one-to-one
 * calls, user status and peer data transfer. Each request runs in native code, and the outcomes
 * are reported through the QualerexVideoMgrCallback that is passed to setMgrCallBack. Most
 * requests come as a native method that takes a reqID, plus Java overloads that fill the omitted
 * reqID, and sometimes cmd, with an empty string. The class is a singleton that is built on first
 * use.
 */
package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.UserStatus;

import java.util.ArrayList;

public class QualerexVideoMgr {
	private static String TAG = "QualerexMgr";
	private static QualerexVideoMgr mInstance = null;
    
    
    private QualerexVideoMgr() {
    
	}
    
    /**
     * Creates the singleton on first use while holding a lock on TAG.
     */
    public static QualerexVideoMgr getInstance() {
        synchronized (TAG) {
        	if (mInstance == null) {
                mInstance = new QualerexVideoMgr();
            }
        }
    	
    	return mInstance;
    }
    
    /**
     * Events reported to the registered receiver. Most of these methods take a reqID, the same
     * kind of tag the request methods accept, which lets a caller match a result to the request
     * that produced it.
     */
    public interface QualerexVideoMgrCallback {
        void loginSuccess(String reqID, String accountID);
        void loginFail(CRVIDEOSDK_ERR_DEF error, String errMsg);
        void lineOff(CRVIDEOSDK_ERR_DEF error);


        void createMeetingSuccess(MeetInfo meetInfo, String reqID);
        void createMeetingFail(CRVIDEOSDK_ERR_DEF error, String reqID);
        void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF error, String reqID);
        void getMeetingSuccess(ArrayList<MeetInfo> meetlist, String reqID);
        void getMeetingFailed(CRVIDEOSDK_ERR_DEF error, String reqID);

        void callSuccess(String ID, int callMode, String callID, String reqID);
        void callFail(String ID, CRVIDEOSDK_ERR_DEF error, String reqID);
        void hangupCallSuccess(String callID, String reqID);
        void hangupCallFail(String callID, CRVIDEOSDK_ERR_DEF error, String reqID);
        void acceptCallSuccess(String callID, String reqID);
        void acceptCallFail(String callID, CRVIDEOSDK_ERR_DEF error, String reqID);
        void rejectCallSuccess(String callID, String reqID);
        void rejectCallFail(String callID, CRVIDEOSDK_ERR_DEF error, String reqID);
        void notifyCallIn(String callID, MeetInfo meet, String ID, String info);
        void notifyCallAccepted(String callID, MeetInfo meet, String ID);
        void notifyCallRejected(String callID, CRVIDEOSDK_ERR_DEF rejectReason, String reqID);
        void notifyCallHungup(String callID, String reqID);
        
        void setDNDStatusSuccess(String reqID);
        void setDNDStatusFail(CRVIDEOSDK_ERR_DEF error, String reqID);
        void getUserStatusRsp(CRVIDEOSDK_ERR_DEF err, ArrayList<UserStatus> usersStatus, String reqID);
        void notifyUserStatus(UserStatus s);
        void startStatusPushRsp(CRVIDEOSDK_ERR_DEF err, String reqID);
        void stopStatusPushRsp(CRVIDEOSDK_ERR_DEF err, String reqID);
        
        void sendCmdRlst(String callID, CRVIDEOSDK_ERR_DEF err, String reqID);
        void sendBufferRlst(String callID, CRVIDEOSDK_ERR_DEF err, String reqID);
        void sendFileRlst(String callID, String reqID, CRVIDEOSDK_ERR_DEF err, String fileID);
        void sendProgress(String callID, int nDownloadTotal, int nDownloadNow, String reqID);
        void notifyCmdData(String callID, String cmdData);
        void notifyBufferData(String callID, String bufferData);
        void notifyFileData(String callID, String filename, String fileID);
        void notifyCancelSend(String fileID);
        void cancelSendRlst(String fileID, CRVIDEOSDK_ERR_DEF Err, String reqID);
    };

    /**
     * Forwards the receiver to the native setCallBack; no reference to it is kept in Java.
     */
    public void setMgrCallBack(QualerexVideoMgrCallback callback){
    	setCallBack(callback);
    }
    
    private native void setCallBack(QualerexVideoMgrCallback callback);
    
    
    /**
     * Logs in with an empty reqID; use the two-argument form to tag the request.
     */
    public void login(LoginDat data) {
    	login(data, "");
    }
    public native void login(LoginDat data, String reqID);
    public native void logout();

    
    public native void createMeeting(String subject, boolean passwordRequired, String reqID);
    public void createMeeting(String subject, boolean passwordRequired)
    {
    	createMeeting(subject, passwordRequired, "");
    }
    public native void destroyMeeting(int meetingID, String reqID);
    public void destroyMeeting(int meetingID)
    {
    	destroyMeeting(meetingID, "");
    }
    public native void getMeetings(String reqID);
    public void getMeetings()
    {
    	getMeetings("");
    }


    /**
     * Starts a call to ID with the given meeting settings and returns a String from native code;
     * the three-argument form sends an empty reqID.
     */
    public native String call(String ID, MeetInfo meetCfg, String info, String reqID);
    public String call(String ID, MeetInfo meetCfg, String info)
    {
    	return call(ID, meetCfg, info, "");
    }
    public native void acceptCall(String callID, MeetInfo meetCfg, String cmd, String reqID);
    public void acceptCall(String callID, MeetInfo meetCfg, String cmd)
    {
    	acceptCall(callID, meetCfg, cmd, "");
    }
    /**
     * Both cmd and reqID default to empty here, as they do in the one-argument rejectCall and
     * hangupCall.
     */
    public void acceptCall(String callID, MeetInfo meetCfg)
    {
    	acceptCall(callID, meetCfg, "", "");
    }
    /**
     * The rejectCall and hangupCall wrappers are declared before their native forms; declaration
     * order has no effect in Java.
     */
    public void rejectCall(String callID, String cmd)
    {
    	rejectCall(callID, cmd, "");
    }
    public void rejectCall(String callID)
    {
    	rejectCall(callID, "", "");
    }
    public native void rejectCall(String callID, String cmd, String reqID);
    public void hangupCall(String callID, String cmd)
    {
    	hangupCall(callID, cmd, "");
    }
    public void hangupCall(String callID)
    {
    	hangupCall(callID, "", "");
    }
    public native void hangupCall(String callID, String cmd, String reqID);
    
    /**
     * The int flag is passed to native code as it is, and this class applies no range check.
     */
    public native void setDNDStatus(int tbDndRct, String requestID);
    public void setDNDStatus(int tbDndRct)
    {
    	setDNDStatus(tbDndRct, "");
    }
    /**
     * Each of these status requests has a no-argument form that passes an empty requestID.
     */
    public native void getUserStatus(String requestID);
    public void getUserStatus()
    {
    	getUserStatus("");
    }
    public native void startUserStatusNotify(String requestID);
    public void startUserStatusNotify()
    {
    	startUserStatusNotify("");
    }
    public native void stopUserStatusNotify(String requestID);
    public void stopUserStatusNotify()
    {
    	stopUserStatusNotify("");
    }
    
	/**
	 * The peer data senders take no reqID, return a String from native code, and, unlike the other
	 * requests, have no overloads.
	 */
	public native String sendCmd(String calleeID, String cmdParam);
	public native String sendBuffer(String calleeID, String bufferParam);
	public native String sendFile(String calleeID, String filePath);
	/**
	 * Cancels a send by fileID, the same kind of ID that the file callbacks carry.
	 */
	public native void cancelSend(String fileID);
}
