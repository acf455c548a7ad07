/*
 * Fans meeting events out to one application callback and to three lists of in-package UI
 * listeners. A single shared instance, reached through getInstance, implements the SDK callback
 * interface. Each event with a matching list walks it under that list's read lock: video data,
 * media playback, or screen sharing and marking. It then passes the same arguments to the
 * application callback under a separate read lock. Registration changes a list only under its
 * write lock, and events with no list go straight to the application callback, skipped while it is
 * null.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;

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
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The constructor is private and getInstance is its only caller, so every lock, list and callback
 * below belongs to one object shared by everyone who calls getInstance.
 */
@SuppressLint("HandlerLeak")
class MeetingCallback implements QualerexVideoMeeting.QualerexVideoCallback
{
    /**
     * Besides naming the class, this string constant is the monitor that getInstance synchronizes
     * on.
     */
    private static final String TAG = "MeetingCallback";

    private Handler mMainHandler = new Handler();
    /**
     * Guards mVideoCallback. Dispatch holds the read lock for the whole forwarded call, so several
     * threads may forward events at once, while setVideoCallback waits for those on other threads
     * to finish.
     */
    private ReentrantReadWriteLock mCallbackLock = new ReentrantReadWriteLock();
    private QualerexVideoMeeting.QualerexVideoCallback mVideoCallback = null;

    /**
     * Guards mVideoUICallbacks: notifyVideoData walks the list under the read lock, while register
     * and unregister change it under the write lock, so a walk on one thread never sees the list
     * change underneath it.
     */
    private ReentrantReadWriteLock mVideoUILock = new ReentrantReadWriteLock();
    private LinkedList<VideoUICallback> mVideoUICallbacks = new LinkedList<VideoUICallback>();

    /**
     * Guards mMediaUICallbacks the same way; the six media events read it, and only the media
     * register and unregister methods write it.
     */
    private ReentrantReadWriteLock mMediaUILock = new ReentrantReadWriteLock();
    private LinkedList<MediaUICallback> mMediaUICallbacks = new LinkedList<MediaUICallback>();

    /**
     * Guards mScreenShareUICallbacks; the screen-share and mark events and enterMeetingRslt read
     * it, the screen-share register and unregister methods write it.
     */
    private ReentrantReadWriteLock mScreenShareUILock = new ReentrantReadWriteLock();
    private LinkedList<ScreenShareUICallback> mScreenShareUICallbacks = new LinkedList<ScreenShareUICallback>();

    private MeetingCallback()
    {

    }

    /**
     * 设置CloudroomVideoCallback回调。
     *
     * @param videoCallback 网络会议中用户通知的回调类。
     */
    public void setVideoCallback(QualerexVideoMeeting.QualerexVideoCallback videoCallback)
    {
        // The write lock blocks until every dispatch on another thread now holding the read lock
        // returns. After this returns, no event is forwarded to the previous callback. Passing null
        // stops forwarding, because every dispatch checks for null first. A read lock cannot be
        // upgraded, so when called from inside a forwarded event this thread's read holds are let
        // go first and taken again under the write lock before it is released.
        int readHolds = mCallbackLock.getReadHoldCount();
        for (int i = 0; i < readHolds; i++) {
            mCallbackLock.readLock().unlock();
        }
        mCallbackLock.writeLock().lock();
        mVideoCallback = videoCallback;
        // Read holds are restored while this thread still owns the write lock, which
        // ReentrantReadWriteLock permits as a downgrade, so the caller's own unlock calls stay
        // balanced. Example: called from inside audioDevChanged, readHolds is 1: one unlock, write
        // lock, assign, one relock, write unlock, and audioDevChanged's final unlock releases that
        // relocked hold.
        for (int i = 0; i < readHolds; i++) {
            mCallbackLock.readLock().lock();
        }
        mCallbackLock.writeLock().unlock();
    }

    /**
     * 注册视频画面的显示处理回调函数。
     * 应用层可以在此回调函数中，在用户自定义的的UI上显示视频图像。
     */
    protected void registerVideoUICallback(VideoUICallback callback)
    {
        // contains compares with equals, so registering the same listener twice keeps one entry
        // and it receives each event once. A thread holding the read lock cannot take the write
        // lock, so this must not be called from inside notifyVideoData on the same thread, or it
        // waits forever.
        mVideoUILock.writeLock().lock();
        if (!mVideoUICallbacks.contains(callback)) {
            try {
                mVideoUICallbacks.add(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mVideoUILock.writeLock().unlock();
    }

    /**
     * 注销视频画面的显示处理回调函数。
     */
    protected void unregisterVideoUICallback(VideoUICallback callback)
    {
        // Removes the first equal entry, which is the only one because register keeps entries
        // unique; a listener never registered leaves the list unchanged. Once this returns the
        // listener gets no more frames, since any walk on another thread that still saw it had to
        // finish before the write lock was granted.
        mVideoUILock.writeLock().lock();
        try {
            mVideoUICallbacks.remove(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVideoUILock.writeLock().unlock();
    }

    /**
     * 注册多媒体UI回调。
     * 应用层可以在此回调函数中，在用户自定义的的UI上显示多媒体文件的打开，播放情况。
     */
    protected void registerMediaUICallback(MediaUICallback callback)
    {
        // Same rules as registerVideoUICallback, for the media list: duplicates by equals are
        // ignored, and calling this from inside a media event on the same thread would block on
        // the write lock. Here the try also covers the contains check.
        mMediaUILock.writeLock().lock();
        try {
            if (!mMediaUICallbacks.contains(callback)) {
                mMediaUICallbacks.add(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaUILock.writeLock().unlock();
    }

    /**
     * 注销多媒体UI回调。
     */
    protected void unregisterMediaUICallback(MediaUICallback callback)
    {
        // After this returns, no media event on another thread is still delivering to the removed
        // listener, because delivery holds the read lock this write lock waits out.
        mMediaUILock.writeLock().lock();
        try {
            mMediaUICallbacks.remove(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaUILock.writeLock().unlock();
    }

    /**
     * 注册屏幕共享UI回调。
     * 应用层可以在此回调函数中，在用户自定义的的UI上显示屏幕共享图像。
     */
    protected void registerScreenShareUICallback(ScreenShareUICallback callback)
    {
        // Screen-share listeners registered here also receive enterMeetingRslt, not only sharing
        // and marking events; duplicates by equals are ignored.
        mScreenShareUILock.writeLock().lock();
        try {
            if (!mScreenShareUICallbacks.contains(callback)) {
                mScreenShareUICallbacks.add(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mScreenShareUILock.writeLock().unlock();
    }

    /**
     * 注销屏幕共享UI回调。
     */
    protected void unregisterScreenShareUICallback(ScreenShareUICallback callback)
    {
        // As with the other unregister methods, must not be called from inside a screen-share
        // event on the same thread, since that thread already holds the read lock.
        mScreenShareUILock.writeLock().lock();
        try {
            mScreenShareUICallbacks.remove(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mScreenShareUILock.writeLock().unlock();
    }

    /**
     * Stays null until the first getInstance call creates the one object.
     */
    private static MeetingCallback mInstance = null;
    /**
     * 获取单例对象。
     */
    public static MeetingCallback getInstance()
    {
        // Creation happens while holding the TAG monitor, and the null test sits inside that
        // block, so two threads making the first call at once still construct a single instance.
        // Every later call returns that same object.
        synchronized(TAG) {
            if (mInstance == null) {
                mInstance = new MeetingCallback();
            }
        }
        return mInstance;
    }

    @Override
    public void audioDevChanged()
    {
        // Forwarding pattern used by every event that has no UI listener list. The null test is
        // made under the lock, so the callback tested is the one invoked; testing before locking
        // would let another thread clear it in between.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.audioDevChanged();
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyAllAudioClose(String who)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyAllAudioClose(who);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void openVideoRslt(String videoName, boolean bSuccess)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.openVideoRslt(videoName, bSuccess);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void audioStatusChanged(String userID, ASTATUS oldStatus, ASTATUS newStatus)
    {
        // Old and new status are forwarded as given with no comparison, so an event whose two
        // statuses are equal still reaches the callback.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.audioStatusChanged(userID, oldStatus, newStatus);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void defVideoChanged(String userID, short width)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.defVideoChanged(userID, width);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void stopMeetingRslt(CRVIDEOSDK_ERR_DEF err)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.stopMeetingRslt(err);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF err)
    {
        // Screen-share listeners learn the enter result before the application callback does; this
        // is the only event outside sharing and marking that reaches that list. Each listener call
        // has its own try, so an exception from one is dropped and the rest, then the application
        // callback, still run.
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.enterMeetingRslt(err);
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        // The list lock is released before the callback lock is taken, so the application callback
        // runs with no listener list locked and may register or unregister UI listeners from
        // inside it without blocking.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.enterMeetingRslt(err);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void meetingDropped()
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.meetingDropped();
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void meetingStopped()
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.meetingStopped();
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void micEnergyUpdate(String resource, int energy, int min_energy)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.micEnergyUpdate(resource, energy, min_energy);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyRoomStateChanged(boolean lock)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyRoomStateChanged(lock);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyLockRoomFail(boolean lock)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyLockRoomFail(lock);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void netStateChanged(int state)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.netStateChanged(state);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyScreenShareData(String userID, Rect rect, Size size)
    {
        // rect and size are handed to each listener and then to the application callback as the
        // same objects, so a listener that changes them changes what the application callback
        // receives.
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.notifyScreenShareData(userID, rect, size);
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyScreenShareData(userID, rect, size);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyScreenShareStarted()
    {
        // Listeners are called in registration order, because the LinkedList is walked from its
        // head and add appends at the tail; an empty list means only the application callback
        // hears of it.
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.notifyScreenShareStarted();
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyScreenShareStarted();
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyScreenShareStopped()
    {
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.notifyScreenShareStopped();
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyScreenShareStopped();
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyVideoData(UsrVideoId usrId, long mediaId)
    {
        // Per-frame path: frames raised on several threads can reach video listeners at once,
        // since all hold only the read lock, while a register or unregister waits for those walks
        // to end.
        mVideoUILock.readLock().lock();
        for (VideoUICallback callback : mVideoUICallbacks) {
            try {
                callback.notifyVideoData(usrId, mediaId);
            } catch (Exception e) {
            }
        }
        mVideoUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyVideoData(usrId, mediaId);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyScreenMarkStarted()
    {
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.notifyScreenMarkStarted();
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyScreenMarkStarted();
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyScreenMarkStopped()
    {
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.notifyScreenMarkStopped();
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyScreenMarkStopped();
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void enableOtherMark(boolean enable)
    {
        // The enable flag reaches every screen-share listener first, and the application callback
        // only after the last listener returns or throws.
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.enableOtherMark(enable);
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.enableOtherMark(enable);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void sendMarkData(ScreenMarkData markData)
    {
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.sendMarkData(markData);
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.sendMarkData(markData);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void sendAllMarkData(ArrayList<ScreenMarkData> marksData)
    {
        // The same list object goes to each listener and then to the application callback; this
        // method makes no copy, so an empty list is forwarded as it is and a listener that changes
        // the list changes what later receivers see.
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.sendAllMarkData(marksData);
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.sendAllMarkData(marksData);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void clearAllMarks()
    {
        mScreenShareUILock.readLock().lock();
        for (ScreenShareUICallback callback : mScreenShareUICallbacks) {
            try {
                callback.clearAllMarks();
            } catch (Exception e) {
            }
        }
        mScreenShareUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.clearAllMarks();
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void userEnterMeeting(String UserName)
    {
        // User join and leave events have no UI listener list; only the application callback
        // receives them, and nothing happens while it is null.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.userEnterMeeting(UserName);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void userLeftMeeting(String UserName)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.userLeftMeeting(UserName);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void videoDevChanged(String who)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.videoDevChanged(who);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void videoStatusChanged(String resource, VSTATUS oldStatus, VSTATUS newStatus)
    {
        // As with audio status, both states pass through unchanged; this method keeps no record of
        // earlier states.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.videoStatusChanged(resource, oldStatus, newStatus);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyMediaOpened(int mediaId, Size size)
    {
        // Media listeners hear the open result before the application callback, in registration
        // order; size is shared by reference with every receiver.
        mMediaUILock.readLock().lock();
        for (MediaUICallback callback : mMediaUICallbacks) {
            try {
                callback.notifyMediaOpened(mediaId, size);
            } catch (Exception e) {
            }
        }
        mMediaUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyMediaOpened(mediaId, size);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyMediaPause(String mediaFile, boolean pause)
    {
        mMediaUILock.readLock().lock();
        for (MediaUICallback callback : mMediaUICallbacks) {
            try {
                callback.notifyMediaPause(mediaFile, pause);
            } catch (Exception e) {
            }
        }
        mMediaUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyMediaPause(mediaFile, pause);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyMediaStart(String mediaFile)
    {
        mMediaUILock.readLock().lock();
        for (MediaUICallback callback : mMediaUICallbacks) {
            try {
                callback.notifyMediaStart(mediaFile);
            } catch (Exception e) {
            }
        }
        mMediaUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyMediaStart(mediaFile);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyMediaStop(String mediaFile, MEDIA_STOP_REASON reason)
    {
        // The stop reason reaches each media listener unchanged; an exception from one listener is
        // caught and the loop moves on to the next.
        mMediaUILock.readLock().lock();
        for (MediaUICallback callback : mMediaUICallbacks) {
            try {
                callback.notifyMediaStop(mediaFile, reason);
            } catch (Exception e) {
            }
        }
        mMediaUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyMediaStop(mediaFile, reason);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyPlayPosSetted(int pos)
    {
        // pos is forwarded with no range check, to the media listeners first and then to the
        // application callback.
        mMediaUILock.readLock().lock();
        for (MediaUICallback callback : mMediaUICallbacks) {
            try {
                callback.notifyPlayPosSetted(pos);
            } catch (Exception e) {
            }
        }
        mMediaUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyPlayPosSetted(pos);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyMediaData(String path, int index)
    {
        mMediaUILock.readLock().lock();
        for (MediaUICallback callback : mMediaUICallbacks) {
            try {
                callback.notifyMediaData(path, index);
            } catch (Exception e) {
            }
        }
        mMediaUILock.readLock().unlock();
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyMediaData(path, index);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyIMmsg(String senderAccount,String sender, int msg)
    {
        // Instant messages, and the page, video-wall and whiteboard events that follow, reach only
        // the application callback; no UI listener list receives them.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyIMmsg(senderAccount,sender,  msg);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void sendIMmsgRlst(String receiver, CRVIDEOSDK_ERR_DEF rlst,String senderAccount)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.sendIMmsgRlst(receiver, rlst,senderAccount);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifySwitchToPage(MAIN_PAGE mainPage, SubPage subPage)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifySwitchToPage(mainPage, subPage);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyVideoWallMode(VIDEO_WALL_MODE mode)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyVideoWallMode(mode);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyMainVideo(String userID)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyMainVideo(userID);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyInitBoards(ArrayList<SubPageInfo> subPageList)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyInitBoards(subPageList);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyInitBoardPageDat(SubPage page, int dataLen, String pageDat,String msgId,String sender)
    {
        // dataLen and pageDat travel as separate values; nothing here checks one against the
        // other, so a receiver must decide which to rely on.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyInitBoardPageDat(page, dataLen, pageDat,msgId,sender);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyCreateBoard(SubPageInfo subPageInfo, String creator)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyCreateBoard(subPageInfo, creator);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyCloseBoard(SubPage page, String sender)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyCloseBoard(page, sender);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyAddBoardElement(SubPage page, int eleLen, byte[] elementDat,String sender)
    {
        // eleLen and elementDat are passed side by side as received, with the same byte array
        // reference and no copy or length check in this method.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyAddBoardElement(page, eleLen, elementDat, sender);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyDelBoardElement(SubPage page, int dataLen, ArrayList<ElementID> elementList, String msgId)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyDelBoardElement(page, dataLen, elementList, msgId);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyMouseHotSpot(SubPage page, int dataLen, int x, int y, String msgId)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyMouseHotSpot(page, dataLen, x, y, msgId);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyNetDiskFileDeleteRslt(String fileId, Boolean success)
    {
        // success is a boxed Boolean and is passed through without unboxing, so a null value
        // reaches the callback unchanged instead of failing here.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyNetDiskFileDeleteRslt(fileId, success);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyNetDiskTransforProgress(String fileId, int pos, Boolean download)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyNetDiskTransforProgress(fileId, pos, download);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void recordErr(int operation)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.recordErr(operation);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void recordStateChanged(int state)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.recordStateChanged(state);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void cancelUploadRecordFileErr(int errCode)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.cancelUploadRecordFileErr(errCode);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyRecordFileStateChanged(String filePath, RECORD_FILE_STATE state)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyRecordFileStateChanged(filePath, state);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyRecordFileUploadProgress(String filePath, int percent)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyRecordFileUploadProgress(filePath, percent);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void uploadRecordFileErr(String filePath, int errCode)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.uploadRecordFileErr(filePath, errCode);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyAudioPCMData(int type, byte[] data)
    {
        // The byte array is handed over without a copy, and the callback runs while the read lock
        // is held, so a slow handler delays any setVideoCallback call on another thread until it
        // returns.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyAudioPCMData(type, data);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void getNetDiskSummaryRslt(DiskSummary out)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.getNetDiskSummaryRslt(out);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void getNetDiskFileListRslt(ArrayList<FileInfo> out)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.getNetDiskFileListRslt(out);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyNetDiskIsFull()
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyNetDiskIsFull();
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void clientInviteRslt(String PhoneNum, CRVIDEOSDK_ERR_DEF reason, String where)
    {
        // Invite results, like the net-disk and recording events above, go only to the application
        // callback, with the arguments in the order received.
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.clientInviteRslt(PhoneNum, reason,where);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void clientCancelInviteRslt(String PhoneNum, CRVIDEOSDK_ERR_DEF reason, String where)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.clientCancelInviteRslt(PhoneNum, reason, where);
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void notifyInviteStatus(String guestNum, INVITE_STATUS status)
    {
        mCallbackLock.readLock().lock();
        if (mVideoCallback != null)
            mVideoCallback.notifyInviteStatus(guestNum, status);
        mCallbackLock.readLock().unlock();
    }

    /**
     * In-package listener for video data notices. Instances come in through
     * registerVideoUICallback and are called from notifyVideoData, before the application
     * callback, on whatever thread raised the event, since nothing here posts to another thread.
     */
    interface VideoUICallback
    {
        /**
         * 收到视频数据的通知
         *
         * @param usrId 视频用户ID
         * @param mediaId 视频数据ID
         */
        void notifyVideoData(UsrVideoId usrId, long mediaId);
    }

    /**
     * Receives the six media events, each from the MeetingCallback method of the same name. An
     * exception thrown by an implementation is caught and dropped by the dispatch loop, so it
     * neither reaches the event source nor stops the other listeners.
     */
    interface MediaUICallback
    {
        /**
         * notifyMediaOpened 视频文件打开结果
         *
         * @param mediaId 视频文件ID
         * @param mediaSize 视频文件尺寸
         */
        void notifyMediaOpened(int mediaId, Size mediaSize);

        /**
         * notifyMediaPause
         *
         * @param mediaFile 视频文件路径
         * @param paused 视频文件是否暂停
         */
        void notifyMediaPause(String mediaFile, boolean paused);

        /**
         * notifyMediaStart
         *
         * @param resource 播放视频文件的用户
         */
        void notifyMediaStart(String resource);

        /**
         * notifyMediaStop
         *
         * @param resource 播放视频文件的用户
         * @param reason 视频文件终止原因
         */
        void notifyMediaStop(String resource, MEDIA_STOP_REASON reason);

        /**
         * notifyPlayPosSetted 视频播放进度
         */
        void notifyPlayPosSetted(int pos);

        /**
         * notifyMediaData 视频数据
         *
         * @param resource 播放视频文件的用户
         * @param mediaId 视频文件ID
         */
        void notifyMediaData(String resource, int mediaId);
    }

    /**
     * Receives the screen-share and screen-mark events plus the enter-meeting result. Each of its
     * ten methods is called from the MeetingCallback method of the same name, ahead of the
     * application callback, while the screen-share list's read lock is held.
     */
    interface ScreenShareUICallback
    {
        /**
         * notifyScreenShareData
         *
         * @param resource 屏幕共享用户
         * @param rect 屏幕共享区域大小
         * @param imageData 屏幕共享图像尺寸
         */
        void notifyScreenShareData(String resource, Rect rect, Size imageData);

        /**
         * notifyScreenShareStarted
         */

        void notifyScreenShareStarted();

        /**
         * notifyScreenShareStopped
         */
        void notifyScreenShareStopped();

        /**
         * notifyScreenMarkStarted
         */
        void notifyScreenMarkStarted();

        /**
         * notifyScreenMarkStopped
         */
        void notifyScreenMarkStopped();

        /**
         * enableOtherMark
         *
         * @param bAllow 是否允许其他人在屏幕共享时标注
         */
        void enableOtherMark(boolean bAllow);

        /**
         * sendMarkData
         *
         * @param markData 屏幕标注数据
         */
        void sendMarkData(ScreenMarkData markData);

        /**
         * sendAllMarkData
         *
         * @param marksData 所有屏幕标注数据
         */
        void sendAllMarkData(ArrayList<ScreenMarkData> marksData);

        /**
         * clearAllMarks
         */
        void clearAllMarks();

        /**
         * EnterMeetingRslt
         *
         * @param reason 进入房间的结果
         */
        void enterMeetingRslt(CRVIDEOSDK_ERR_DEF reason);
    }
}
