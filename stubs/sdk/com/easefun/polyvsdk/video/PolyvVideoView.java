// Stand-in for the Polyv video SDK (PolyvVideoView): the play clock of a video (no decoder here, so no picture).
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PolyvVideoView extends FrameLayout {
    private final ProgressBar mBuffering;
    private int mPosition;
    private long mStartedAt = -1;

    public PolyvVideoView(Context context) {
        this(context, null);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBuffering = new ProgressBar(context);
        mBuffering.setVisibility(View.GONE);
        addView(mBuffering, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void start() {
        if (mStartedAt < 0) {
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    /** Pauses; fromUser tells whether the user asked for it. */
    public void pause(boolean fromUser) {
        mPosition = getCurrentPosition();
        mStartedAt = -1;
    }

    public void seekTo(int millis) {
        mPosition = Math.max(0, millis);
        if (mStartedAt >= 0) {
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    /**
     * Position here is uptime elapsed since start plus the seek offset, never stopping at the
     * video's end as a real player does.
     */
    public int getCurrentPosition() {
        return mStartedAt < 0 ? mPosition : mPosition + (int) (SystemClock.uptimeMillis() - mStartedAt);
    }

    public void setPlayerBufferingViewVisibility(int visibility) {
        mBuffering.setVisibility(visibility);
    }
}
