/*
 * Turns meeting SDK callbacks into main-thread messages for the video screens. The singleton is
 * the QualerexVideoCallback, and each event it handles goes through send to the inherited handler,
 * which passes it to every registered Handler.Callback. Listeners tell events apart by msg.what
 * and read a user id or an error code from msg.obj; for mic energy they read the level from
 * msg.arg2, and arg1 is always 0. Callbacks with an empty body produce no message at all.
 */
package com.wellebex.qualerex.common;

import android.graphics.Rect;
import android.os.Message;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.DiskSummary;
import com.qualerex.cloudroomvideosdk.model.ElementID;
import com.qualerex.cloudroomvideosdk.model.FileInfo;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.qualerex.cloudroomvideosdk.model.RECORD_FILE_STATE;
import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;
import com.qualerex.cloudroomvideosdk.model.Size;
import com.qualerex.cloudroomvideosdk.model.SubPage;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.VIDEO_WALL_MODE;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;

import java.util.ArrayList;

/**
 * 会议回调：视频界面关心的事件转为消息（进入结果、麦克风与摄像头状态、掉线、会议结束、默认视频、设备变化），其余事件不处理
 */
public class VideoCallback extends SDKMsgCallback implements QualerexVideoMeeting.QualerexVideoCallback {

    /**
     * Values put into msg.what; listeners compare against them, so they must stay distinct from
     * each other.
     */
    public static final int MSG_ENTER_RESULT = 101;
    public static final int MSG_UPDATE_MIC_STATUS = 102;
    public static final int MSG_UPDATE_SWITCHCAMERA = 103;
    /**
     * Sent both for a user's audio status change, with that user id, and for an audio device
     * change, with a null obj.
     */
    public static final int MSG_UPDATE_MIC_LEVEL = 105;
    public static final int MSG_UPDATE_CAMERA_STATUS = 106;
    public static final int MSG_SERVER_DISCONNECT = 107;
    /**
     * Shared by stopMeetingRslt, which carries the error code, and meetingStopped, which carries
     * null, so a listener must handle a null obj.
     */
    public static final int MSG_STOP_MEETING = 110;
    public static final int MSG_UPDATE_DEFAULT_VIDEO = 111;

    private static VideoCallback instance;

    /**
     * Creates the instance lazily; synchronized so that two threads cannot create two instances,
     * each with its own handler and callback list.
     */
    public static synchronized VideoCallback getInstance() {
        if (instance == null) {
            instance = new VideoCallback();
        }
        return instance;
    }

    /**
     * obtainMessage returns a pooled Message with its fields reset, so arg1 is 0; sendToTarget
     * queues it on the main looper, and the SDK thread returns at once.
     */
    private void send(int what, Object obj, int arg2) {
        Message msg = handler.obtainMessage(what);
        msg.obj = obj;
        msg.arg2 = arg2;
        msg.sendToTarget();
    }

    @Override
    public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF errcode) {
        // obj carries the CRVIDEOSDK_ERR_DEF result of entering the meeting.
        send(MSG_ENTER_RESULT, errcode, 0);
    }

    @Override
    public void notifyLockRoomFail(boolean canRetry) {
    }

    @Override
    public void stopMeetingRslt(CRVIDEOSDK_ERR_DEF errcode) {
        send(MSG_STOP_MEETING, errcode, 0);
    }

    @Override
    public void netStateChanged(int netState) {
    }

    @Override
    public void meetingDropped() {
        // Carries no payload; the message code alone tells listeners the connection was dropped.
        send(MSG_SERVER_DISCONNECT, null, 0);
    }

    @Override
    public void meetingStopped() {
        send(MSG_STOP_MEETING, null, 0);
    }

    @Override
    public void audioStatusChanged(String userId, ASTATUS oldStatus, ASTATUS newStatus) {
        // Only the user id is sent; the old and new ASTATUS values are not passed on.
        send(MSG_UPDATE_MIC_LEVEL, userId, 0);
    }

    @Override
    public void videoStatusChanged(String userId, VSTATUS oldStatus, VSTATUS newStatus) {
        // Only the user id is sent here too; the VSTATUS values are dropped.
        send(MSG_UPDATE_CAMERA_STATUS, userId, 0);
    }

    /**
     * Users entering or leaving the meeting produce no message.
     */
    @Override
    public void userEnterMeeting(String userId) {
    }

    @Override
    public void userLeftMeeting(String userId) {
    }

    @Override
    public void notifyVideoData(UsrVideoId vid, long watchSize) {
    }

    @Override
    public void audioDevChanged() {
        send(MSG_UPDATE_MIC_LEVEL, null, 0);
    }

    @Override
    public void notifyScreenShareData(String userId, Rect rect, Size viewSize) {
    }

    @Override
    public void notifyScreenShareStarted() {
    }

    @Override
    public void notifyScreenShareStopped() {
    }

    @Override
    public void notifyIMmsg(String from, String msg, int type) {
    }

    @Override
    public void sendIMmsgRlst(String receiver, CRVIDEOSDK_ERR_DEF err, String extra) {
    }

    @Override
    public void sendMarkData(ScreenMarkData data) {
    }

    @Override
    public void notifyScreenMarkStarted() {
    }

    @Override
    public void notifyScreenMarkStopped() {
    }

    @Override
    public void clearAllMarks() {
    }

    @Override
    public void sendAllMarkData(ArrayList<ScreenMarkData> mdata) {
    }

    @Override
    public void notifyInviteStatus(String userid, INVITE_STATUS invStatus) {
    }

    @Override
    public void clientInviteRslt(String userid, CRVIDEOSDK_ERR_DEF err, String desc) {
    }

    @Override
    public void clientCancelInviteRslt(String userid, CRVIDEOSDK_ERR_DEF err, String desc) {
    }

    @Override
    public void notifyMainVideo(String userid) {
    }

    @Override
    public void micEnergyUpdate(String userid, int type, int energy) {
        // The energy value goes into arg2, and the type argument is dropped.
        send(MSG_UPDATE_MIC_STATUS, userid, energy);
    }

    @Override
    public void notifyMediaStart(String fileId) {
    }

    @Override
    public void notifyMediaPause(String fileId, boolean bPause) {
    }

    @Override
    public void notifyMediaStop(String fileId, MEDIA_STOP_REASON reason) {
    }

    @Override
    public void notifyMediaOpened(int length, Size resolution) {
    }

    @Override
    public void notifyPlayPosSetted(int position) {
    }

    @Override
    public void notifyMediaData(String fileId, int position) {
    }

    @Override
    public void notifyAudioPCMData(int mode, byte[] buf) {
    }

    @Override
    public void defVideoChanged(String userid, short anyType) {
        // The anyType argument is dropped; obj carries the user id.
        send(MSG_UPDATE_DEFAULT_VIDEO, userid, 0);
    }

    @Override
    public void cancelUploadRecordFileErr(int errcode) {
    }

    @Override
    public void uploadRecordFileErr(String filepath, int errcode) {
    }

    @Override
    public void recordErr(int errcode) {
    }

    @Override
    public void recordStateChanged(int state) {
    }

    @Override
    public void getNetDiskSummaryRslt(DiskSummary ds) {
    }

    @Override
    public void getNetDiskFileListRslt(ArrayList<FileInfo> fileList) {
    }

    @Override
    public void notifyRoomStateChanged(boolean recording) {
    }

    @Override
    public void notifyRecordFileStateChanged(String fileid, RECORD_FILE_STATE state) {
    }

    @Override
    public void notifyRecordFileUploadProgress(String fileid, int percentage) {
    }

    @Override
    public void enableOtherMark(boolean enable) {
    }

    @Override
    public void notifyNetDiskFileDeleteRslt(String remoteFilename, Boolean success) {
    }

    @Override
    public void notifyNetDiskTransforProgress(String fileName, int percentage, Boolean isUpload) {
    }

    @Override
    public void notifyNetDiskIsFull() {
    }

    @Override
    public void notifyInitBoards(ArrayList<SubPageInfo> boards) {
    }

    @Override
    public void notifyCreateBoard(SubPageInfo spinfo, String creator) {
    }

    @Override
    public void notifyCloseBoard(SubPage subPage, String closer) {
    }

    @Override
    public void notifySwitchToPage(MAIN_PAGE page, SubPage subPage) {
    }

    @Override
    public void notifyInitBoardPageDat(SubPage subPage, int index, String img, String replot, String fileId) {
    }

    @Override
    public void notifyAddBoardElement(SubPage subPage, int index, byte[] elements, String id) {
    }

    @Override
    public void notifyDelBoardElement(SubPage subPage, int index, ArrayList<ElementID> elements, String id) {
    }

    @Override
    public void notifyAllAudioClose(String closer) {
    }

    @Override
    public void notifyMouseHotSpot(SubPage subpage, int x, int y, int index, String userId) {
    }

    @Override
    public void notifyVideoWallMode(VIDEO_WALL_MODE mode) {
    }

    @Override
    public void openVideoRslt(String userId, boolean success) {
    }

    @Override
    public void videoDevChanged(String userID) {
        // obj carries the id of the user whose video device changed.
        send(MSG_UPDATE_SWITCHCAMERA, userID, 0);
    }
}
