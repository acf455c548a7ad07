/*
 * Supplies one shared receiver for the manager's login, meeting, call, user status and data
 * transfer events. Every handler has an empty body, so the events are accepted and ignored and the
 * class only fills the QualerexVideoMgrCallback contract.
 */
package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.UserStatus;

import java.util.ArrayList;

class MgrCallback implements QualerexVideoMgr.QualerexVideoMgrCallback
{
	private static final String TAG = "MgrCallback";
	private static MgrCallback mInstance = null;
	
	private MgrCallback() { }
    
    /**
     * Creates the one instance lazily while holding a lock on TAG; later calls return that same
     * object.
     */
    public static MgrCallback getInstance() {
        synchronized (TAG) {
        	if (mInstance == null) {
                mInstance = new MgrCallback();
            }
        }
    	
    	return mInstance;
    }

	/**
	 * Login result events: a success carries the request tag and account ID, a failure carries an
	 * error code and message, and neither is acted on.
	 */
	@Override
    public void loginSuccess(String reqID, String accountID) {
    }
    
    @Override
    public void loginFail(CRVIDEOSDK_ERR_DEF error, String errMsg) {
    }

    /**
     * Loss of the connection arrives here with its error code and is ignored.
     */
    @Override
	public void lineOff(CRVIDEOSDK_ERR_DEF error) {
	}
    
    /**
     * Results of creating, destroying and listing meetings, each with its reqID, are ignored.
     */
    @Override
	public void createMeetingSuccess(MeetInfo meetInfo, String reqID) {
	}

	@Override
	public void createMeetingFail(CRVIDEOSDK_ERR_DEF error, String reqID) {
	}

	@Override
	public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF error, String reqID) {
	}

	@Override
	public void getMeetingSuccess(ArrayList<MeetInfo> meetlist, String reqID) {
	}

	@Override
	public void getMeetingFailed(CRVIDEOSDK_ERR_DEF error, String reqID) {
	}

	/**
	 * Results of an outgoing call, and of the hang-up, accept and reject requests, are dropped
	 * with no state change.
	 */
	@Override
	public void callSuccess(String ID, int callSling, String meetingNo,
			String reqID) {
	}

	@Override
	public void callFail(String reqID, CRVIDEOSDK_ERR_DEF error, String errMsg) {
	}

	@Override
	public void hangupCallSuccess(String callID, String reqID) {
	}

	@Override
	public void hangupCallFail(String callID, CRVIDEOSDK_ERR_DEF error, String reqID) {
	}

	@Override
	public void acceptCallSuccess(String callID, String reqID) {
	}

	@Override
	public void acceptCallFail(String callID, CRVIDEOSDK_ERR_DEF error, String reqID) {
	}

	@Override
	public void rejectCallSuccess(String callID, String reqID) {
	}

	@Override
	public void rejectCallFail(String callID, CRVIDEOSDK_ERR_DEF error, String reqID) {
	}

	/**
	 * Peer-side call events for an incoming call and for the remote side accepting, rejecting or
	 * hanging up.
	 */
	@Override
	public void notifyCallIn(String callID, MeetInfo meetInfo, String fromID, String info) {
	}

	@Override
	public void notifyCallAccepted(String callID, MeetInfo meetCfg, String cmd) {
	}

	@Override
	public void notifyCallRejected(String callID, CRVIDEOSDK_ERR_DEF rejectReason, String reqID) {
	}

	@Override
	public void notifyCallHungup(String callID, String reqID) {
	}

	/**
	 * Results and progress of sending commands, buffers and files are ignored.
	 */
	@Override
	public void sendCmdRlst(String toID, CRVIDEOSDK_ERR_DEF err, String cmd) {
	}

	@Override
	public void sendBufferRlst(String toID, CRVIDEOSDK_ERR_DEF err, String info) {
	}

	@Override
	public void sendProgress(String err, int nDownloadTotal, int nDownloadNow, String name) {
	}

	/**
	 * Command, buffer and file data arriving from other users is dropped here.
	 */
	@Override
	public void notifyCmdData(String fromID, String data) {
	}

	@Override
	public void notifyBufferData(String fromID, String data) {
	}

	@Override
	public void notifyFileData(String fileID, String filename, String fromID) {
	}

	@Override
	public void notifyCancelSend(String fileID) {
	}

	@Override
	public void cancelSendRlst(String fileID, CRVIDEOSDK_ERR_DEF Err, String reqID) {
	}
	
	@Override
	public void sendFileRlst(String toID, String reqID, CRVIDEOSDK_ERR_DEF err, String info) {
	}

	/**
	 * Results of user status queries, the do-not-disturb setting and status push requests are
	 * ignored as well.
	 */
	@Override
	public void getUserStatusRsp(CRVIDEOSDK_ERR_DEF err,
			ArrayList<UserStatus> usersStatus, String reqID) {
	}

	@Override
	public void setDNDStatusFail(CRVIDEOSDK_ERR_DEF err, String msg) {
	}

	@Override
	public void setDNDStatusSuccess(String msg) {
	}

	@Override
	public void notifyUserStatus(UserStatus s) {
	}

	@Override
	public void startStatusPushRsp(CRVIDEOSDK_ERR_DEF err, String reqID) {
	}

	@Override
	public void stopStatusPushRsp(CRVIDEOSDK_ERR_DEF err, String reqID) {
	}


}
