/*
 * A horizontal pager. Children are measured with the container's own size specs and laid side by
 * side, and the view scrolls so the current page fills it. onInterceptTouchEvent takes over a
 * gesture once a move shows a speed above 150 px/s on either axis, keeping a copy of the down
 * event. onTouchEvent replays that copy first, drags the content with scrollBy within the bounds
 * canMove allows, and on release picks a page from the fling speed or from the nearest page.
 * snapToScreen starts a Scroller animation that computeScroll advances frame by frame, and it
 * notifies the change listener.
 */
package com.wellebex.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SwitchLayout extends ViewGroup {

    /**
     * Called by snapToScreen with the target page index as soon as a scroll toward a different
     * page starts, not when the animation ends.
     */
    public interface OnViewChangeListener {
        void onViewChange(int viewIndex);
    }

    /**
     * Horizontal release speed in pixels per second (the velocity is computed with units of 1000)
     * above which a release moves exactly one page instead of snapping to the nearest one.
     */
    private static final int SNAP_VELOCITY = 600;
    private Scroller mScroller;
    /**
     * Page being shown or animated to; onMeasure scrolls to it and the fling logic moves it by
     * one.
     */
    private int mCurScreen;
    private float mLastMotionX;
    /**
     * Velocity tracker used only for the intercept decision; recycled on up, on cancel and in
     * onTouchEvent's release branch.
     */
    VelocityTracker mVelocityTracker;
    private OnViewChangeListener onViewChangeListener;
    /**
     * Copy of the down event seen while intercepting, replayed by onTouchEvent because a child
     * received the original.
     */
    MotionEvent mDownEvent;
    /**
     * Separate tracker for drag velocity in onTouchEvent; created on down and recycled after each
     * release.
     */
    private VelocityTracker tracker;

    public SwitchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mCurScreen = 0;
        mScroller = new Scroller(context);
    }

    /**
     * While the animation runs, this applies its current offset and requests another frame; once
     * computeScrollOffset returns false the view stops at the final position.
     */
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public void setOnViewChangeListener(OnViewChangeListener onViewChangeListener) {
        this.onViewChangeListener = onViewChangeListener;
    }

    /**
     * Runs only when the bounds change. Each visible child is placed right after the previous one
     * at its measured width, from the top edge; GONE children take no slot. For example, three
     * children 400 wide start at x 0, 400 and 800.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            int childLeft = 0;
            final int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View childView = getChildAt(i);
                if (childView.getVisibility() != View.GONE) {
                    final int childWidth = childView.getMeasuredWidth();
                    childView.layout(childLeft, 0, childLeft + childWidth,
                            childView.getMeasuredHeight());
                    childLeft += childWidth;
                }
            }
        }
    }

    /**
     * Scrolls to whichScreen times the width: with width 400, scrollX 300 and whichScreen 1, delta
     * is 100. When already there, nothing happens and the listener is not called. The index is not
     * range-checked, so callers keep it within 0 to childCount - 1.
     */
    public void snapToScreen(int whichScreen) {
        if (getScrollX() != (getWidth() * whichScreen)) {
            final int delta = getWidth() * whichScreen - getScrollX();
            mScroller.startScroll(getScrollX(), 0, delta, 0);
            mCurScreen = whichScreen;
            invalidate();
            if (onViewChangeListener != null) {
                onViewChangeListener.onViewChange(mCurScreen);
            }
        }
    }

    /**
     * A positive moveX scrolls toward later pages. Only the current position is tested, not the
     * position after the move, so a drag is blocked only once the view already sits at or beyond
     * an edge.
     */
    private boolean canMove(int moveX) {
        if ((getScrollX() <= 0 && moveX < 0)
                || (getScrollX() >= (getChildCount() - 1) * getWidth() && moveX > 0)) {
            return false;
        }
        return true;
    }

    /**
     * A down is never intercepted, so children still see it. A move is taken over once either
     * velocity component exceeds 150 px/s. Up returns false, and any other action returns true.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean result = false;

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            // A copy is needed because the framework may recycle the original event after
            // dispatch.
            mDownEvent = MotionEvent.obtain(event);
            break;
        case MotionEvent.ACTION_UP:
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            mVelocityTracker.computeCurrentVelocity(1000);
            if ((Math.abs(mVelocityTracker.getXVelocity()) > 150)
                    || (Math.abs(mVelocityTracker.getYVelocity()) > 150)) {
                result = true;
            }
            break;
        default:
            result = true;
            break;

        }

        return result;

    }

    public boolean onTouchEvent(MotionEvent event) {

        // Replays the saved down before the current event, so mLastMotionX and the tracker start
        // from the touch-down point. The field is cleared first so the recursive call does not
        // replay it again.
        if (mDownEvent != null) {
            MotionEvent downEvent = mDownEvent;
            mDownEvent = null;
            onTouchEvent(downEvent);
            downEvent.recycle();
        }

        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // The tracker is only created on down; if no down arrives, the release speed stays 0
            // and the release snaps to the nearest page.
            if (tracker == null) {
                tracker = VelocityTracker.obtain();
                tracker.addMovement(event);
            }
            // Touching during a snap animation stops the content where it is.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mLastMotionX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves left, which reveals the next page. mLastMotionX is
            // only updated when the move is accepted, so blocked movement builds up in the next
            // delta.
            int deltaX = (int) (mLastMotionX - x);
            if (canMove(deltaX)) {
                if (tracker != null) {
                    tracker.addMovement(event);
                }
                mLastMotionX = x;
                scrollBy(deltaX, 0);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Once the gesture has been intercepted, up and cancel arrive here rather than at
            // onInterceptTouchEvent, so the intercept tracker is also released here.
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            int velocityX = 0;
            if (tracker != null) {
                tracker.addMovement(event);
                tracker.computeCurrentVelocity(1000);
                velocityX = (int) tracker.getXVelocity();
            }
            // A positive speed means the finger moved right, toward the previous page. For
            // example, 800 on page 2 goes to page 1, while 800 on page 0 falls through to the
            // nearest-page snap.
            if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                snapToScreen(mCurScreen - 1);
            } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                snapToScreen(mCurScreen + 1);
            } else if(velocityX ==0 && mCurScreen == getChildCount()-1){
                // released on the last screen without a fling: snap to the nearest screen
                snapToDestination();
            }else {
                snapToDestination();
            }
            if (tracker != null) {
                tracker.recycle();
                tracker = null;
            }
            break;
        }
        return true;
    }

    /**
     * Rounds the scroll position to the nearest page: with width 400 and scrollX 650, (650 + 200)
     * / 400 gives page 2.
     */
    private void snapToDestination() {
        final int screenWidth = getWidth();
        final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
        snapToScreen(whichScreen);
    }

    /**
     * Each page is measured with the container's specs. The scroll is then reset to the current
     * page, so a size change keeps the same page in view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        scrollTo(mCurScreen * width, 0);
    }

}
