/*
 * Receives the video SDK's queue callbacks through one shared instance and posts each one as a
 * Message on the inherited handler, using a what code from 1001 to 1011. Result callbacks put the
 * error code's ordinal in arg1 and the cookie in obj, and the two service results also put winID
 * in arg2. Events that carry data put it in obj instead. reqAssignUserRslt has both data and a
 * cookie, so it moves the cookie into the Bundle. No callback here does more than log and post.
 */
package com.wellebex.qualerex.common;

import android.os.Bundle;
import android.os.Message;

import com.qualerex.cloudroomvideosdk.QualerexQueue;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.QueueStatus;
import com.qualerex.cloudroomvideosdk.model.QueuingInfo;
import com.qualerex.cloudroomvideosdk.model.UserInfo;
import com.wellebex.qualerex.tools.CRLog;

public class QueueCallback extends SDKMsgCallback implements QualerexQueue.QualerexQueueCallback {
    private static final String TAG = "QueueCallback";

    /**
     * These values sit apart from MgrCallback's 11 to 20, so a what code alone tells which
     * callback class and event a message came from.
     */
    public static final int MSG_INIT_QUEUE_DAT = 1001;
    public static final int MSG_QUEUE_STATUS_CHANGED = 1002;
    public static final int MSG_QUEUING_INFO_CHANGED = 1003;
    public static final int MSG_START_QUEUING = 1004;
    public static final int MSG_STOP_QUEUING = 1005;
    public static final int MSG_START_SERVICE = 1006;
    public static final int MSG_STOP_SERVICE = 1007;
    public static final int MSG_RESPONSE_ASSIGN_USER = 1008;
    public static final int MSG_AUTO_ASSIGN_USER = 1009;
    public static final int MSG_REQ_ASSIGN_USER = 1010;
    public static final int MSG_CANCEL_ASSIGN_USER = 1011;

    private static QueueCallback instance = null;

    private QueueCallback() {

    }

    public static QueueCallback getInstance() {
        // Same lazy creation with a lock on TAG as MgrCallback; after the first call, getInstance
        // always returns the same object.
        synchronized (TAG) {
            if (instance == null) {
                instance = new QueueCallback();
            }
        }
        return instance;
    }

    @Override
    public void initQueueDatRslt(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
        CRLog.debug(TAG, "initQueueDatRslt");
        Message msg = handler.obtainMessage(QueueCallback.MSG_INIT_QUEUE_DAT);
        // arg1 holds the ordinal, not the enum, so the receiver must map it back with
        // CRVIDEOSDK_ERR_DEF.values()[arg1]. This mapping depends on the enum's declaration order.
        msg.arg1 = errCode.ordinal();
        msg.obj = cookie;
        msg.sendToTarget();
    }

    @Override
    public void queueStatusChanged(QueueStatus queueStatus) {
        CRLog.debug(TAG, "queueStatusChanged");
        Message msg = handler.obtainMessage(QueueCallback.MSG_QUEUE_STATUS_CHANGED);
        // Status events have no error code or cookie; the whole QueueStatus object rides in obj.
        msg.obj = queueStatus;
        msg.sendToTarget();
    }

    @Override
    public void queuingInfoChanged(QueuingInfo queuingInfo) {
        CRLog.debug(TAG, "queuingInfoChanged");
        Message msg = handler.obtainMessage(QueueCallback.MSG_QUEUING_INFO_CHANGED);
        msg.obj = queuingInfo;
        msg.sendToTarget();
    }

    @Override
    public void startQueuingRslt(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
        CRLog.debug(TAG, "startQueuingRslt");
        Message msg = handler.obtainMessage(QueueCallback.MSG_START_QUEUING);
        msg.arg1 = errCode.ordinal();
        msg.obj = cookie;
        msg.sendToTarget();
    }

    @Override
    public void stopQueuingRslt(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
        CRLog.debug(TAG, "stopQueuingRslt");
        Message msg = handler.obtainMessage(QueueCallback.MSG_STOP_QUEUING);
        msg.arg1 = errCode.ordinal();
        msg.obj = cookie;
        msg.sendToTarget();
    }

    @Override
    public void startServiceRslt(int winID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
        CRLog.debug(TAG, "startServiceRslt");
        Message msg = handler.obtainMessage(QueueCallback.MSG_START_SERVICE);
        msg.arg1 = errCode.ordinal();
        // arg2 carries the window id next to the error ordinal in arg1; stopServiceRslt below uses
        // the same layout.
        msg.arg2 = winID;
        msg.obj = cookie;
        msg.sendToTarget();
    }

    @Override
    public void stopServiceRslt(int winID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
        CRLog.debug(TAG, "stopServiceRslt");
        Message msg = handler.obtainMessage(QueueCallback.MSG_STOP_SERVICE);
        msg.arg1 = errCode.ordinal();
        msg.arg2 = winID;
        msg.obj = cookie;
        msg.sendToTarget();
    }

    @Override
    public void responseAssignUserRslt(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
        CRLog.debug(TAG, "responseAssignUserRslt");
        Message msg = handler.obtainMessage(QueueCallback.MSG_RESPONSE_ASSIGN_USER);
        msg.arg1 = errCode.ordinal();
        msg.obj = cookie;
        msg.sendToTarget();
    }

    @Override
    public void autoAssignUser(UserInfo userInfo) {
        CRLog.debug(TAG, "autoAssignUser");
        Message msg = handler.obtainMessage(QueueCallback.MSG_AUTO_ASSIGN_USER);
        msg.obj = userInfo;
        msg.sendToTarget();
    }

    @Override
    public void reqAssignUserRslt(CRVIDEOSDK_ERR_DEF errCode, UserInfo userInfo, String cookie) {
        CRLog.debug(TAG, "reqAssignUserRslt");
        Message msg = handler.obtainMessage(QueueCallback.MSG_REQ_ASSIGN_USER);
        msg.arg1 = errCode.ordinal();
        msg.obj = userInfo;
        // obj already holds userInfo, so the cookie goes in a new Bundle under "cookie".
        Bundle bundle = new Bundle();
        bundle.putString("cookie",cookie);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @Override
    public void cancelAssignUser(int userID, String cookie) {
        CRLog.debug(TAG, "cancelAssignUser");
        Message msg = handler.obtainMessage(QueueCallback.MSG_CANCEL_ASSIGN_USER);
        // arg1 here is the user id, not an error ordinal as in the other callbacks, so the
        // receiver must interpret arg1 according to the what code.
        msg.arg1 = userID;
        msg.obj = cookie;
        msg.sendToTarget();
    }

}
