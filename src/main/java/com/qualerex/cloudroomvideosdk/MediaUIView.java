/*
 * Shows media playback frames for whichever user the meeting layer reports as playing, drawing
 * through the YUVView base class. The view registers a callback when it is attached. Start and
 * stop events clear the view and set or reset the current user under a write lock, while data
 * events post a frame fetch to a private handler thread. getDrawingImg reads the user under the
 * read lock and asks the meeting for an RGB image. Detaching unregisters the callback, quits the
 * thread and swaps in a fresh one, which the next attach starts.
 */
package com.qualerex.cloudroomvideosdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;

import com.qualerex.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.qualerex.cloudroomvideosdk.model.MediaFrame;
import com.qualerex.cloudroomvideosdk.model.ScreenShareImg;
import com.qualerex.cloudroomvideosdk.model.Size;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MediaUIView extends YUVView {
    private final static String TAG = "VideoUIView";
    private HandlerThread mMediaUIThread = new HandlerThread(TAG);
    Handler mMediaUIHandler = null;
    
    /**
     * Guards mMediaUserID, which callback events write and getDrawingImg reads.
     */
    ReentrantReadWriteLock mMediaLock = new ReentrantReadWriteLock();
    String mMediaUserID = null;
    
    private MeetingCallback.MediaUICallback mCallback = new MeetingCallback.MediaUICallback() {
    	private MediaDataRunnable mMediaDataRunnable = new MediaDataRunnable();

		@Override
		public void notifyMediaOpened(int pos, Size size) {
		}

		@Override
		public void notifyMediaStart(String user) {
			clear();
			mMediaLock.writeLock().lock();
			mMediaUserID = user;
			mMediaLock.writeLock().unlock();
		}

		@Override
		public void notifyMediaStop(String user, MEDIA_STOP_REASON reason) {
			clear();
			mMediaLock.writeLock().lock();
			mMediaUserID = null;
			mMediaLock.writeLock().unlock();
		}

		@Override
		public void notifyMediaData(String user, int pos) {
			mMediaDataRunnable.userID = user;
			// One runnable is reused, and its pending copy is removed before posting, so a burst
			// of data events collapses into a single fetch for the latest user.
			mMediaUIHandler.removeCallbacks(mMediaDataRunnable);
			mMediaUIHandler.post(mMediaDataRunnable);
		}
		
		@Override
		public void notifyMediaPause(String user, boolean pause) {
		}

		@Override
		public void notifyPlayPosSetted(int pos) {
		}
		
		class MediaDataRunnable implements Runnable 
		{
			public String userID = null;
			@Override
			public void run() {
				MediaFrame img = QualerexVideoMeeting.getInstance().getMediaImg(userID);
				// Frames with a null or empty buffer are skipped, and update is not called for
				// them.
				boolean bImgValid = (null != img && null != img.buf && img.buf.length > 0);
				if(bImgValid){
					update(img.buf, img.w, img.h);
				}
			}		
		}
	};
    
    public MediaUIView(Context context) {
        super(context);
        init();
    }

    public MediaUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
    	mMediaUIThread.start();
    	mMediaUIHandler = new Handler(mMediaUIThread.getLooper());
    	mMediaUIHandler.post(new Runnable() {
			@Override
			public void run() {
				CRCrashHandler.initThreadCrashHandler();
			}
		});
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A HandlerThread cannot be started twice, so only a thread still in NEW state is started
        // here, such as the one a detach put in place.
        if (mMediaUIThread.getState() == Thread.State.NEW) {
            init();
        }
        MeetingCallback.getInstance().registerMediaUICallback(mCallback);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MeetingCallback.getInstance().unregisterMediaUICallback(mCallback);
        mMediaUIThread.quit();
        mMediaUIThread = new HandlerThread(TAG);
    }

    @Override
    protected void clear() {
    	mMediaUIHandler.post(mClearRunnable);
    }

    @Override
    protected ScreenShareImg getDrawingImg() {
    	mMediaLock.readLock().lock();
		String mediaUserId = mMediaUserID;
		mMediaLock.readLock().unlock();

    	ScreenShareImg showImg = new ScreenShareImg();
    	boolean ret = false;
    	if (mediaUserId != null) {
    		ret = QualerexVideoMeeting.getInstance().getMediaRGBImg(mediaUserId, showImg);
    	}
    	// Returns null when no user is playing or the RGB fetch fails.
    	return (ret ? showImg : null);
    }
}
