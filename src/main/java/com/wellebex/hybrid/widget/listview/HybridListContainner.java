/*
 * Shows a list whose rows scroll sideways together like one table. Each row keeps its scrollable
 * part in child 1, and that part moves to a single horizontal offset stored in the DataAdapter;
 * child 1 of the title row follows the same offset. A GestureDetector takes horizontal drags and
 * changes that offset directly, horizontal flings hand it to a Scroller that computeScroll reads
 * frame by frame, and vertical movement goes to the list superclass. onInterceptTouchEvent buffers
 * the down event and slow moves so they can be replayed through onTouchEvent once a gesture turns
 * fast.
 */
package com.wellebex.hybrid.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 功能: 横向滑动的容器
 *
 */
public class HybridListContainner extends PaggingListView implements
        PaggingListView.OnPageMovedListener {
    /**
     * Title row given through setTitle; alignItem scrolls its child 1 along with the rows.
     */
    LinearLayout titleLayout;
    /**
     * The adapter passed to setAdapter; it holds the shared horizontal offset, the maximum offset
     * and the sizes the rows use.
     */
    DataAdapter dataAdapter;
    /**
     * Drives horizontal flings; computeScroll copies its position into the adapter offset.
     */
    Scroller scroller;
    int offset = 0;
    /**
     * Set when a horizontal drag moved the offset during the current gesture; on ACTION_UP it
     * blocks the item click and the context menu.
     */
    boolean gestureScroll = false;
    /**
     * Set when onFling has already called movePrevious, so ACTION_UP does not call it a second
     * time; reset at the start of each onTouchEvent.
     */
    boolean isFling = false;
    /**
     * Right margin subtracted from the adapter's maximum length, giving the upper bound of the
     * offset for drags and flings.
     */
    int margin = 0;
    /**
     * Set by a long press and cleared by any horizontal drag or fling; createContextMenu builds
     * the menu only while it is true.
     */
    boolean shouldShowContextMenu = false;
    private float contentTextSize;
    /**
     * False once a gesture scrolled or flung sideways, which makes performItemClick drop the
     * click; each ACTION_DOWN sets it back to true.
     */
    private boolean needPerform = true;
    private GestureDetector mGestureDetector;
    /**
     * Copy of the last ACTION_DOWN seen in onInterceptTouchEvent, kept until onTouchEvent replays
     * it or the gesture ends; clearDownEvent recycles it.
     */
    MotionEvent mDownEvent;
    /**
     * Row view under the finger at ACTION_DOWN, remembered so cancelSelect can clear its pressed
     * state later.
     */
    private View selectView;
    /**
     * Velocity tracker for onTouchEvent, created on demand and released on ACTION_UP;
     * onInterceptTouchEvent keeps its own in mVelocityTracker.
     */
    VelocityTracker velocityTracker;
    /**
     * Copies of slow ACTION_MOVE events buffered by onInterceptTouchEvent, replayed into
     * onTouchEvent and recycled once the gesture becomes fast.
     */
    ArrayList<MotionEvent> mEventList;
    VelocityTracker mVelocityTracker;

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public HybridListContainner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置翻页监听器
        this.setOnPageMovedListener(this);
        // Text size handed to the adapter in setAdapter.
        contentTextSize = 18f;
        scroller = new Scroller(context);
        // For horizontal drags onScroll returns true, so onTouchEvent does not pass those events
        // on to the list superclass.
        mGestureDetector = new GestureDetector(
                new GestureDetector.OnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // A fast downward fling (over 200 px/s down, under 200 px/s sideways)
                        // while the list sits at its very top calls movePrevious, once per
                        // gesture.
                        if (getFirstVisiblePosition() == 0
                                && Math.abs(velocityY) > 200
                                && Math.abs(velocityX) < 200
                                && velocityY > 0
                                && getScrollY() == 0
                                && !scrollActionJug) {
                            movePrevious();
                            scrollActionJug = true;
                            isFling = true;
                        }
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // Only allows createContextMenu to build the menu; a later drag clears the
                        // flag again.
                        shouldShowContextMenu = true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {

                        boolean result = false;
                        int maxLength = 0;
                        int offset = dataAdapter.getOffsetX();
                        shouldShowContextMenu = false;
                        // Only mostly horizontal movement scrolls the columns; vertical movement
                        // returns false and is left to the list.
                        if (Math.abs(distanceX) > Math.abs(distanceY)) {
                            cancelSelect(e2);

                            // distanceX is the previous x minus the current x, so a positive value
                            // raises the offset. A step that would take the offset below 0 is
                            // consumed without moving anything.
                            if ((offset + (int) distanceX) < 0) {
                                return true;
                            } else {
                                int target = offset + (int) distanceX;
                                // Clamp at the right end: with maxLength 900 and margin 60, an
                                // offset of 850 plus a step of 100 becomes 840.
                                if ((target) > dataAdapter.getMaxLength()
                                        - margin) {
                                    target = dataAdapter.getMaxLength() - margin;
                                }
                                maxLength = target;
                                // A running fling would overwrite the offset in computeScroll, so
                                // it is stopped and its end position applied before the drag step.
                                if (!scroller.isFinished()) {
                                    scroller.abortAnimation();
                                    dataAdapter.setOffsetX(scroller.getFinalX());
                                    alignItem();
                                }
                                dataAdapter.setOffsetX(maxLength);
                                alignItem();
                                gestureScroll = true;
                                requestLayout();
                                invalidate();
                                result = true;
                            }
                        }
                        return result;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                });
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.AbsListView#setAdapter(android.widget.ListAdapter)
     */

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only DataAdapter carries the shared offset, so any other adapter, or null, is rejected
        // with a RuntimeException.
        if (!(adapter instanceof DataAdapter)) {
            throw new RuntimeException("must use DataAdapter");
        }
        dataAdapter = (DataAdapter) adapter;
        dataAdapter.setTextSize(contentTextSize);
        // Any fling is stopped and the offset reset to 0, so new data starts at the leftmost
        // column.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        dataAdapter.setOffsetX(0);
        alignItem();
        super.setAdapter(adapter);
    }

    /**
     * 设置控件的右边距 说明：和scroller以及根据列数比列长度有关，在listcontainner中设置好能适用各种情况下的布局
     *
     * @param rightMargin
     * @return void
     */
    public void setMargin(int rightMargin) {
        margin = rightMargin;
    }

    /**
     * Recycles the cached down event and clears the reference; does nothing when none is cached.
     */
    void clearDownEvent() {
        if (mDownEvent != null) {
            mDownEvent.recycle();
            mDownEvent = null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.AdapterView#onInterceptTouchEvent(android.view.MotionEvent
     * )
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        // The tracker and the move buffer are created at the first event of a gesture and released
        // on ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();// 追踪速度
            mEventList = new ArrayList<MotionEvent>();
        }
        mVelocityTracker.addMovement(event);// 添加移动的追踪
        // Velocities are in pixels per second.
        mVelocityTracker.computeCurrentVelocity(1000);
        float velocityX = mVelocityTracker.getXVelocity();
        float velocityY = mVelocityTracker.getYVelocity();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The copy is replayed by onTouchEvent before the first later event it receives
                // for this gesture.
                mDownEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mEventList.clear();
                mEventList = null;
                // When the cached down was never replayed, the up is not intercepted and goes to
                // the child; the cached down is dropped.
                if (mDownEvent != null) {
                    clearDownEvent();
                    break;
                }
                // 没有缓存的按下事件时拦截抬起事件
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once either velocity passes 150 px/s the gesture is taken over: the buffered
                // slow moves are fed to onTouchEvent in order so the detector and superclass see
                // the whole path, then recycled.
                if (Math.abs(velocityX) > 150
                        || Math.abs(velocityY) > 150) {
                    for (int i = 0; i < mEventList.size(); i++) {
                        MotionEvent e = mEventList.get(i);
                        onTouchEvent(e);
                        e.recycle();
                    }
                    mEventList.clear();
                    result = true;
                } else {
                    // Slow moves stay with the children and are only copied for a later replay.
                    mEventList.add(MotionEvent.obtain(event));
                }
                break;
            // Any other action, such as ACTION_CANCEL or a second pointer, is intercepted.
            default:
                result = true;
                break;
        }
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#computeScroll()
     */
    @Override
    public void computeScroll() {
        // Runs on each redraw; alignItem ends with postInvalidate, which schedules the next frame
        // until the Scroller finishes. Negative positions are clamped to 0.
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            if (currX < 0) {
                currX = 0;
            }
            dataAdapter.setOffsetX(currX);
            alignItem();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // 不交给父类处理时的返回值
        boolean fallbackResult = false;
        // A gesture intercepted after its down was cached gets that down replayed first, so the
        // detector and list see a complete sequence. The cache is cleared before the recursive
        // call, so the replay does not recurse again.
        if (mDownEvent != null && event.getAction() != MotionEvent.ACTION_DOWN) {
            MotionEvent mEvent = MotionEvent.obtain(mDownEvent);
            clearDownEvent();
            onTouchEvent(mEvent);
            mEvent.recycle();
        }

        isFling = false;
        // True when the detector did not consume the event, for example when onScroll saw a mostly
        // vertical move.
        boolean needCallSelf = !mGestureDetector.onTouchEvent(event);

        boolean cancelSelect = false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();

                velocityTracker.recycle();
                velocityTracker = null;
                // A horizontal drag happened, so this release must not count as a click or as a
                // long press.
                if (gestureScroll) {
                    shouldShowContextMenu = false;
                    needPerform = false;
                    cancelSelect = true;
                }
                // With an empty adapter a downward fling (over 200 px/s down, under 200 px/s
                // sideways) calls movePrevious here, unless onFling already did.
                if (dataAdapter.getCount() == 0 && !isFling
                        && Math.abs(velocityY) > 200
                        && Math.abs(velocityX) < 200
                        && velocityY > 0) {
                    movePrevious();
                }
                // A release faster than 50 px/s sideways, and more sideways than vertical, starts
                // a fling. Velocity is negated because the offset grows as content moves left:
                // releasing at -800 px/s flings the offset upward at 800 px/s, bounded to
                // 0..maxLength - margin. The up never reaches the superclass.
                if (Math.abs(velocityX) > 50
                        && Math.abs(velocityY) < Math.abs(velocityX)) {
                    scroller.fling(dataAdapter.getOffsetX(), 0, (int) -velocityX,
                            0, 0, dataAdapter.getMaxLength() - margin, 0, 0);
                    shouldShowContextMenu = false;
                    postInvalidate();
                    needPerform = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                gestureScroll = false;
                needPerform = true;
                // Touching during a fling stops it at the position where it would have ended and
                // cancels any pressed state.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    dataAdapter.setOffsetX(scroller.getFinalX());
                    cancelSelect = true;
                }
                alignItem();
                int pos = this.pointToPosition((int) event.getX(),
                        (int) event.getY());
                if (selectView == null) {
                    // pointToPosition gives an adapter position, so the first visible position is
                    // subtracted to get the child index; an invalid position yields no view.
                    selectView = this.getChildAt(pos - this.getFirstVisiblePosition());
                }
                // With no rows the superclass is skipped, so true is returned to keep receiving
                // the rest of the gesture.
                if (dataAdapter.getCount() == 0) {
                    fallbackResult = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                cancelSelect = true;
                clearDownEvent();
                break;
            default:
                break;

        }
        // The superclass gets the event only when there are rows and the detector left it
        // unconsumed; an exception from it is printed and the fallback value is returned.
        if (dataAdapter.getCount() != 0 && needCallSelf) {
            try {
                result = super.onTouchEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
                result = fallbackResult;
            }
        } else {
            result = fallbackResult;
        }
        if (cancelSelect) {
            cancelSelect(event);
        }
        return result;
    }

    /**
     * 可在任何时候设置padding 只要内部child隐藏就行
     *
     * @param Top
     * @param Bottom
     * @param Left
     * @param Right
     * @return void
     */
    public void setContentPadding(int Top, int Bottom, int Left, int Right) {
        // Rows that already exist are padded directly and the adapter keeps the values for later
        // rows; each child is cast to ViewGroup. The argument order differs from View.setPadding.
        for (int i = 0; i < getChildCount(); i++) {
            ((ViewGroup) getChildAt(i)).setPadding(Left, Top, Right, Bottom);
        }
        dataAdapter.setPadding(Top, Bottom, Left, Right);
        dataAdapter.setWidthPadding(Left + Right);
    }

    /**
     * Copies the adapter offset into the scroll position of child 1 of every visible row, so all
     * rows show the same columns.
     */
    final void alignItem() {
        boolean dirty = false;
        for (int i = 0; i < this.getChildCount(); i++) {
            View content = ((ViewGroup) this.getChildAt(i))
                    .getChildAt(1);
            if (content.getScrollX() != dataAdapter.getOffsetX()) {
                dirty = true;
            }
            content.scrollTo(dataAdapter.getOffsetX(), 0);
        }
        // The title's scrolling part follows only when some row had to move, or when there are no
        // rows to compare against.
        if (dirty || dataAdapter.getCount() == 0) {
            if (titleLayout != null
                    && titleLayout.getChildAt(1) instanceof ViewGroup) {
                titleLayout.getChildAt(1).scrollTo(dataAdapter.getOffsetX(), 0);
            }
        }
        // Also keeps computeScroll running while a fling lasts.
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dataAdapter != null) {
            // Each layout passes the current width to the adapter.
            dataAdapter.setWidth(getMeasuredWidth());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#createContextMenu(android.view.ContextMenu)
     */
    @Override
    public void createContextMenu(ContextMenu menu) {
        // The menu is built only after a long press with no drag or fling since.
        if (shouldShowContextMenu) {
            super.createContextMenu(menu);
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Clicks are dropped for gestures that scrolled or flung sideways.
        if (needPerform) {
            return super.performItemClick(view, position, id);
        } else {
            return false;
        }

    }

    /**
     * 设置标题，标题为空就不需要显示
     *
     * @param popupTitle
     */
    public void setTitle(LinearLayout popupTitle) {
        // The layout needs the fixed first title at index 0 and the scrolling titles at index 1,
        // as HybridListView.setTitle builds it.
        titleLayout = popupTitle;
    }

    /**
     * Removes the pressed and selected state from the list, from the row under the event, from the
     * selected view and from the row remembered at ACTION_DOWN.
     */
    final void cancelSelect(MotionEvent event) {
        setPressed(false);
        setSelected(false);
        int pos = this.pointToPosition((int) event.getX(), (int) event.getY());
        View selectedView = getSelectedView();
        View childView = this.getChildAt(pos - this.getFirstVisiblePosition());
        if (childView != null) {
            childView.setPressed(false);
            childView.setSelected(false);
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView.setPressed(false);
        }
        if (selectView != null) {
            selectView.setPressed(false);
            selectView.setSelected(false);
            selectView = null;
        }
        // The runnable in AbsListView's private mPendingCheckForTap field is read by reflection
        // and removed from the queue, so a delayed tap check cannot press the row afterwards.
        // Reflection failures are printed and ignored.
        try {
            Field f = AbsListView.class.getDeclaredField("mPendingCheckForTap");
            f.setAccessible(true);
            Runnable r = (Runnable) f.get(this);
            if (r != null) {
                removeCallbacks(r);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * Required by OnPageMovedListener and reached by a downward fling at the top; the body does
     * nothing in this class.
     */
    @Override
    public void movePrevious() {

    }

    /**
     * Required by OnPageMovedListener; the body does nothing in this class.
     */
    @Override
    public void moveNext() {

    }
}
