// Stand-in for the support-v7 ItemTouchHelper: drag to reorder the items of a RecyclerView (no swipe gesture).
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mSelected;
    private float mInitialX, mInitialY, mLastX, mLastY;
    private int mSelectedStartLeft, mSelectedStartTop;
    private Runnable mLongPress;

    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mLastX = e.getX();
            mLastY = e.getY();
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mInitialX = mLastX;
                mInitialY = mLastY;
                if (mCallback.isLongPressDragEnabled()) {
                    final View child = rv.findChildViewUnder(mLastX, mLastY);
                    if (child != null) {
                        mLongPress = new Runnable() {
                            @Override
                            public void run() {
                                RecyclerView.ViewHolder holder = mRecyclerView.findContainingViewHolder(child);
                                if (holder != null) {
                                    startDrag(holder);
                                }
                            }
                        };
                        rv.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                cancelLongPress();
                select(null);
            } else if (action == MotionEvent.ACTION_MOVE && mSelected == null
                    && Math.hypot(mLastX - mInitialX, mLastY - mInitialY) > ViewConfiguration.get(rv.getContext()).getScaledTouchSlop()) {
                cancelLongPress();
            }
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            mLastX = e.getX();
            mLastY = e.getY();
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && mSelected != null) {
                moveSelected();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                select(null);
            }
        }

        // This stub's body is empty, while the library's version ends any drag when a child asks
        // the parent not to intercept.
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            select(null);
            mRecyclerView.removeOnItemTouchListener(mTouchListener);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(mTouchListener);
        }
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView == null || viewHolder.itemView.getParent() != mRecyclerView || mSelected == viewHolder) {
            return;
        }
        int flags = mCallback.getMovementFlags(mRecyclerView, viewHolder);
        if ((flags & (0xff << (ACTION_STATE_DRAG * 8))) == 0) {
            return;
        }
        select(null);
        mInitialX = mLastX;
        mInitialY = mLastY;
        mSelectedStartLeft = viewHolder.itemView.getLeft();
        mSelectedStartTop = viewHolder.itemView.getTop();
        mSelected = viewHolder;
        mCallback.onSelectedChanged(viewHolder, ACTION_STATE_DRAG);
        mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void cancelLongPress() {
        if (mLongPress != null) {
            mRecyclerView.removeCallbacks(mLongPress);
            mLongPress = null;
        }
    }

    /**
     * Unlike the library, release only calls clearView, so onSelectedChanged never gets
     * ACTION_STATE_IDLE, and the item snaps back with no return animation.
     */
    private void select(RecyclerView.ViewHolder holder) {
        if (holder == null && mSelected != null) {
            RecyclerView.ViewHolder old = mSelected;
            mSelected = null;
            mCallback.clearView(mRecyclerView, old);
        }
    }

    /**
     * Unlike the library, there is no move threshold, no edge auto-scroll, no canDropOver check
     * and no onMoved call. onMove is called on every move event while the dragged item's centre is
     * over another item, and its result is ignored. START and END count as plain horizontal flags.
     */
    private void moveSelected() {
        View view = mSelected.itemView;
        int flags = mCallback.getMovementFlags(mRecyclerView, mSelected) >> (ACTION_STATE_DRAG * 8);
        float dx = (flags & (LEFT | RIGHT | START | END)) != 0 ? mLastX - mInitialX : 0;
        float dy = (flags & (UP | DOWN)) != 0 ? mLastY - mInitialY : 0;
        view.setTranslationX(mSelectedStartLeft + dx - view.getLeft());
        view.setTranslationY(mSelectedStartTop + dy - view.getTop());
        float cx = mSelectedStartLeft + dx + view.getWidth() / 2f;
        float cy = mSelectedStartTop + dy + view.getHeight() / 2f;
        View under = null;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child != view && cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()) {
                under = child;
            }
        }
        RecyclerView.ViewHolder target = under == null ? null : mRecyclerView.findContainingViewHolder(under);
        if (target != null) {
            mCallback.onMove(mRecyclerView, mSelected, target);
        }
    }

    public abstract static class Callback {

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        /**
         * Never called here, since this stub has no swipe gesture.
         */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * 8);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags) | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }
    }
}
