// Stand-in for the video SDK's VideoUIView: shows the frames of one user's video, fetched when the meeting reports new video data.
package com.qualerex.cloudroomvideosdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;

import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.cloudroomvideosdk.model.ScreenShareImg;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;

public class VideoUIView extends YUVView {
    private final HandlerThread mThread = new HandlerThread("VideoUIThread");
    private Handler mHandler;
    private volatile UsrVideoId mUsrVideoId;

    private final Runnable mFetch = new Runnable() {
        @Override
        public void run() {
            UsrVideoId id = mUsrVideoId;
            RawFrame frame = id == null ? null : QualerexVideoMeeting.getInstance().getVideoImg(id);
            if (frame != null && frame.buf != null && frame.buf.length > 0) {
                update(frame.buf, frame.w, frame.h);
            }
        }
    };

    private final MeetingCallback.VideoUICallback mCallback = new MeetingCallback.VideoUICallback() {
        @Override
        public void notifyVideoData(UsrVideoId usrId, long mediaId) {
            if (usrId != null && usrId.equals(mUsrVideoId)) {
                mHandler.removeCallbacks(mFetch);
                mHandler.post(mFetch);
            }
        }
    };

    public VideoUIView(Context context) {
        super(context);
        init();
    }

    public VideoUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public void setUsrVideoId(UsrVideoId id) {
        mUsrVideoId = id;
        clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MeetingCallback.getInstance().registerVideoUICallback(mCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MeetingCallback.getInstance().unregisterVideoUICallback(mCallback);
    }

    @Override
    protected void clear() {
        mHandler.post(mClearRunnable);
    }

    @Override
    protected ScreenShareImg getDrawingImg() {
        UsrVideoId id = mUsrVideoId;
        ScreenShareImg img = new ScreenShareImg();
        return id != null && QualerexVideoMeeting.getInstance().getVideoRGBImg(id, img) ? img : null;
    }
}
