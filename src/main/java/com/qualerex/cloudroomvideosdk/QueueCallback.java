/*
 * Gives the queue module one shared receiver for queuing and service events. Every handler body is
 * empty, so the events are ignored. The message codes 1001 to 1011 follow the eleven handlers in
 * declaration order, one code for each.
 */
package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.QueueStatus;
import com.qualerex.cloudroomvideosdk.model.QueuingInfo;
import com.qualerex.cloudroomvideosdk.model.UserInfo;

class QueueCallback implements QualerexQueue.QualerexQueueCallback
{
	public static final int MSG_INIT_QUEUEDAT_RSLT = 1001;
	public static final int MSG_QUEUESTATUS_CHANGED = 1002;
	public static final int MSG_QUEUINGINFO_CHANGED = 1003;
	public static final int MSG_START_QUEUING_RSLT = 1004;
	public static final int MSG_STOP_QUEUING_RSLT = 1005;
	public static final int MSG_START_SERVICE_RSLT = 1006;
	public static final int MSG_STOP_SERVICE_RSLT = 1007;
	public static final int MSG_RESPONSE_ASSIGNUSER_RSLT = 1008;
	public static final int MSG_AUTO_ASSIGNUSER = 1009;
	public static final int MSG_REQ_ASSIGNUSER_RSLT = 1010;
	public static final int MSG_CANCEL_ASSIGNUSER = 1011;

	private static final String TAG = "QueueCallback";
	private static QueueCallback mInstance = null;
	
	private QueueCallback() { }
    
    /**
     * Creates the single instance lazily while holding a lock on TAG.
     */
    public static QueueCallback getInstance() {
        synchronized (TAG) {
        	if (mInstance == null) {
                mInstance = new QueueCallback();
            }
        }
    	
    	return mInstance;
    }

	/**
	 * The queue data setup result and the status and queuing info change events are all ignored.
	 */
	@Override
	public void initQueueDatRslt(CRVIDEOSDK_ERR_DEF error, String reqID) {
	}

	@Override
	public void queueStatusChanged(QueueStatus status) {
	}

	@Override
	public void queuingInfoChanged(QueuingInfo info) {
	}

	/**
	 * Start and stop results for queuing and for serving; the serving results also carry a user
	 * ID.
	 */
	@Override
	public void startQueuingRslt(CRVIDEOSDK_ERR_DEF error, String reqID) {
		
	}

	@Override
	public void stopQueuingRslt(CRVIDEOSDK_ERR_DEF error, String reqID) {
		
	}

	@Override
	public void startServiceRslt(int userID, CRVIDEOSDK_ERR_DEF error, String reqID) {
		
	}

	@Override
	public void stopServiceRslt(int userID, CRVIDEOSDK_ERR_DEF error, String reqID) {
		
	}

	/**
	 * User assignment events are dropped, whether the assignment was answered, made automatically,
	 * requested or cancelled.
	 */
	@Override
	public void responseAssignUserRslt(CRVIDEOSDK_ERR_DEF error, String reqID) {
		
	}

	@Override
	public void autoAssignUser(UserInfo user) {
		
	}

	@Override
	public void reqAssignUserRslt(CRVIDEOSDK_ERR_DEF error, UserInfo user, String reqID) {
		
	}

	/**
	 * A cancelled assignment carries the user ID and the request tag.
	 */
	@Override
	public void cancelAssignUser(int userID, String reqID) {
		
	}

	
}
