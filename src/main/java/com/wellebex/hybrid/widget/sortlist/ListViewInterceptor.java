/*
 * Adds drag-to-reorder to a list whose adapter is a DropListAdapter. On a touch down over a
 * visible drag handle, onInterceptTouchEvent snapshots the row into a bitmap and shows it in a
 * separate window. While that window exists, onTouchEvent moves it with the finger, maps its
 * midpoint to a row, autoscrolls near the top and bottom, and reports each change of row to the
 * drag listener, whose default swaps the adapter items and hides the row now holding the dragged
 * item. On up or cancel the window is removed and the drop listener, by default, shows every row
 * again.
 */
package com.wellebex.hybrid.widget.sortlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellebex.hybrid.widget.R;

public class ListViewInterceptor extends ListView {

    private static final String LOG_TAG = "ListViewInterceptor";

    /**
     * Non-null only while a drag is in progress; onTouchEvent uses it to decide whether to take
     * the event itself.
     */
    private ImageView mDragView;

    /** 拖动View的半高. */
    private int mItemHeightHalf = 32;

    /** 拖动View的正常高度. */
    private int mItemHeightNormal = 64;

    /** 拖动View的扩展高度. */
    private int mItemHeightExpanded = 128;

    /** 拖动效果Bitmap. */
    private Bitmap mDragBitmap;

    /** 拖动效果ViewGroup. */
    private ViewGroup item;

    /** 滑动点击点的坐标+offset. */
    private int mCoordOffset;

    /** 滑动点击位置. */
    private int mDragPoint;

    /** 当前拖动位置. */
    private int mDragPos;

    /** 第一次拖动条位置. */
    private int mFirstDragPos;

    /** View的高度(可视高度). */
    private int mHeight;

    /** 矩陈对象，用于辅助计算. */
    private android.graphics.Rect mTempRect = new android.graphics.Rect();

    /** 拖动背景色（未使用）. */
    private int dragndropBackgroundColor = 0;

    /** 上边界用于滚动. */
    private int mUpperBound;

    /** 下边界用于滚动. */
    private int mLowerBound;

    /** 可拖动区域id. */
    private int mDragId = R.id.hl_hybrid_tab_host;

    /** 拖动view的背景资源. */
    private int mDragItemBackGround;

    /**
     * listview的拖动监听.
     */
    public interface OnDragListener {
        /**
         * 拖动改变照成的view数据重新排列.
         * 
         * @param from
         *            原始位置.
         * @param to
         *            拖动后位置.
         */
        void drag(int from, int to);
    }

    /**
     * Default handler: swaps the items at the two positions and hides the destination, so the
     * dragged item steps along under the floating image.
     */
    private OnDragListener mOnDragListener = new OnDragListener() {

        @Override
        public void drag(int from, int to) {
            DropListAdapter adapter = (DropListAdapter) getAdapter();
            if (adapter != null) {
                adapter.insert(from, to);
                adapter.setInvisiable(to);
                adapter.notifyDataSetChanged();
            }
        }

    };

    public interface DropListener {
        /**
         * 拖动结束
         * 
         * @param from
         *            原性位置.
         * @param to
         *            结束位置.
         */
        void drop(int from, int to);
    }

    /**
     * 拖动结束.
     */
    private DropListener mDropListener = new DropListener() {

        @Override
        public void drop(int from, int to) {
            // Default handler: clears the hidden position so the moved row shows again; the data
            // was already reordered during the drag.
            DropListAdapter adapter = (DropListAdapter) getAdapter();
            if (adapter != null) {
                adapter.setInvisiable(-1);
                adapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文对象.
     * @param attrs
     *            属性值.
     * @param defStyle
     *            类型值.
     */
    public ListViewInterceptor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getDragItemBackGround() {
        return mDragItemBackGround;
    }

    public void setDragItemBackGround(int mDragItemBackGround) {
        this.mDragItemBackGround = mDragItemBackGround;
    }

    /** touch识别点. */
    private final int mTouchSlop;

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文对象.
     * @param attrs
     *            属性值.
     */
    public ListViewInterceptor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDropListener == null || mDragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            Rect r = mTempRect;
            mDragView.getDrawingRect(r);
            // The window is removed before the drop callback, so that callback runs with the
            // floating image already gone.
            stopDragging();

            if (mDropListener != null && mDragPos >= 0 && mDragPos < getCount()) {
                mDropListener.drop(mFirstDragPos, mDragPos);
            }
            break;
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            dragView(x, y);
            // Gives -1 when the image's midpoint is over no child, such as a divider; then
            // position, scrolling and the drag callback are all skipped for this event.
            int itemnum = getItemForPosition(y);
            if (itemnum >= 0) {
                if (itemnum != mDragPos) {
                    mDragPos = itemnum;
                    doExpansion();
                }
                int speed = 0;
                adjustScrollBounds(y);
                // Example with mHeight 900 and the bounds at their thirds: below y 750 the speed
                // is 16 and between 600 and 750 it is 4; above y 150 it is -16 and between 150 and
                // 300 it is -4.
                if (y > mLowerBound) {
                    // scroll the list up a bit
                    speed = y > (mHeight + mLowerBound) / 2 ? 16 : 4;
                } else if (y < mUpperBound) {
                    // scroll the list down a bit
                    speed = y < mUpperBound / 2 ? -16 : -4;
                }
                if (speed != 0) {
                    int ref = pointToPosition(0, mHeight / 2);
                    if (ref == AdapterView.INVALID_POSITION) {
                        // we hit a divider or an invisible view, check
                        // somewhere else
                        ref = pointToPosition(0, mHeight / 2 + getDividerHeight() + 64);
                    }
                    View v = getChildAt(ref - getFirstVisiblePosition());
                    if (v != null) {
                        int oldTop = v.getTop();
                        // Moving the reference row's top up by speed pixels scrolls the list by
                        // that much; a negative speed moves it down.
                        setSelectionFromTop(ref, oldTop - speed);
                    }
                }
            }
            break;
        default:
            break;
        }
        // Consuming every event during a drag keeps ListView from scrolling or clicking rows on
        // its own.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDropListener != null) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int itemnum = pointToPosition(x, y);
                if (itemnum == AdapterView.INVALID_POSITION) {
                    break;
                }
                item = (ViewGroup) getChildAt(itemnum - getFirstVisiblePosition());
                // mDragPoint is the touch's depth inside the row and mCoordOffset turns view y
                // into screen y. Example: row top 280, y 300 and rawY 500 give 20 and 200, so the
                // window's top goes to 300 - 20 + 200 = 480, right over the row.
                mDragPoint = y - item.getTop();
                mCoordOffset = ((int) ev.getRawY()) - y;
                View dragHande = item.findViewById(mDragId);
                // In delete mode the adapter hides the handle, so that row cannot be dragged.
                if (dragHande.getVisibility() != View.VISIBLE) {
                    return super.onInterceptTouchEvent(ev);
                }
                Rect r = mTempRect;
                r.left = dragHande.getLeft();
                r.right = dragHande.getRight();
                r.top = dragHande.getTop();
                r.bottom = dragHande.getBottom();
                // Only the handle's horizontal span is tested, so any touch in the handle's column
                // of this row starts a drag.
                if (r.left < x && x < r.right) {
                    item.setDrawingCacheEnabled(true);
                    Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
                    startDragging(bm, y);
                    mDragPos = itemnum;
                    mFirstDragPos = mDragPos;
                    // previousNum starts at the grabbed row so the first drag callback swaps from
                    // there.
                    previousNum = mDragPos;
                    mHeight = getHeight();
                    int touchSlop = mTouchSlop;
                    // Bounds start at least a touch slop away from the start point, so grabbing a
                    // row near an edge does not scroll at once. Example: mHeight 900, slop 16 and
                    // y 100 give an upper bound of 84 instead of 300.
                    mUpperBound = Math.min(y - touchSlop, mHeight / 3);
                    mLowerBound = Math.max(y + touchSlop, mHeight * 2 / 3);
                    // The gesture is not claimed here; the drag is carried on by onTouchEvent,
                    // which acts on events while mDragView is set.
                    return false;
                }
                mDragView = null;
                break;
            default:
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);

    }

    /** WindowManager. */
    private WindowManager mWindowManager;

    /** WindowManager.LayoutParams. */
    private WindowManager.LayoutParams mWindowParams;

    /**
     * start dragging a list item
     */
    private void startDragging(Bitmap bm, int y) {
        stopDragging();
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowParams.y = y - mDragPoint + mCoordOffset;

        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touch events keep reaching the list rather than the
        // floating window.
        mWindowParams.flags =
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.windowAnimations = 0;
        mWindowParams.alpha = 1f;
        ImageView dragImage = new ImageView(getContext());
        dragImage.setBackgroundResource(mDragItemBackGround);
        dragImage.setImageBitmap(bm);
        mDragBitmap = bm;
        mWindowManager = (WindowManager) getContext().getSystemService("window");
        mWindowManager.addView(dragImage, mWindowParams);
        mDragView = dragImage;

    }

    /**
     * stop dragging the item.
     */
    private void stopDragging() {
        if (mDragView != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(mDragView);
            mDragView.setImageDrawable(null);
            mDragView = null;
        }
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
    }

    /**
     * drag the item to the new position
     */
    private void dragView(int x, int y) {
        mWindowParams.alpha = 1f;
        mWindowParams.y = y - mDragPoint + mCoordOffset;
        mWindowManager.updateViewLayout(mDragView, mWindowParams);
    }

    /**
     * get item position
     * 
     * @param y
     *            position
     * @return the position int y
     */
    private int getItemForPosition(int y) {
        // Tests the midpoint of the floating image rather than the finger, so the position changes
        // when the image's middle crosses into another row. Example: y 300, mDragPoint 20 and a
        // half height of 32 give 312.
        int adjusted_y = y - mDragPoint + mItemHeightHalf;
        int pos = myPointToPosition(0, adjusted_y);
        // A midpoint above the view's top maps to adapter position 0.
        if (adjusted_y < 0) {
            pos = 0;
        }
        Log.d("ListViewInterceptor", "pos=" + pos);
        return pos;
    }

    /**
     * 调整滚动边界.
     * 
     * @param y
     *            当前触摸的y坐标.
     */
    private void adjustScrollBounds(int y) {
        // Once the finger passes a third of the height, the bound snaps to that third and the
        // start-point allowance ends; the lower bound does the same at two thirds.
        if (y >= mHeight / 3) {
            mUpperBound = mHeight / 3;
        }

        if (y <= mHeight * 2 / 3) {
            mLowerBound = mHeight * 2 / 3;
        }
    }

    /*
     * Adjust visibility and position of views
     */
    private void unExpandViews(boolean deletion) {
        for (int i = 0;; i++) {
            View v = getChildAt(i);

            if (v == null) {
                if (deletion) {
                    // HACK force update of mItemCount
                    int position = getFirstVisiblePosition();
                    int y = getChildAt(0).getTop();
                    setAdapter(getAdapter());
                    setSelectionFromTop(position, y);
                    // end hack
                }
                // force children to be recreated where needed
                layoutChildren();
                v = getChildAt(i);
                if (v == null) {
                    break;
                }
            }
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = mItemHeightNormal;
            v.setLayoutParams(params);
            v.setVisibility(View.VISIBLE);
        }
    }

    private int previousNum;

    /*
     * Notify the drag listener of the move from the previous position
     */
    private void doExpansion() {
        // Reports the step from the last reported row to the current one. Example: a drag from 2
        // through 3 to 4 gives drag(2, 3) then drag(3, 4); a jump from 2 straight to 5 in one
        // event gives a single drag(2, 5).
        int childnum = mDragPos;

        Log.d("ListViewInterceptor", "firstVisiblePositon="
                + getFirstVisiblePosition() + " childnum=" + childnum
                + " previousNum" + previousNum);
        if (mOnDragListener != null) {
            mOnDragListener.drag(previousNum, childnum);
            previousNum = childnum;
        }
        getAdapter();
    }

    /**
     * 计算当前所在的position.
     */
    private int myPointToPosition(int x, int y) {
        // Searches children from the last up and returns the adapter position of the first whose
        // hit rect holds the point, or INVALID_POSITION; unlike pointToPosition it does not skip
        // invisible children, so the hidden row still maps to its position.
        Rect frame = mTempRect;
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            child.getHitRect(frame);
            if (frame.contains(x, y)) {
                Log.d("ListViewInterceptor", "FirstVisiblePosition="
                        + getFirstVisiblePosition() + " i=" + i);
                return i + getFirstVisiblePosition();
            }
        }
        return INVALID_POSITION;
    }

    /**
     * 设置DropListener.
     * 
     * @param l
     *            新的DropListener.
     */
    public void setDropListener(DropListener l) {
        // Null stops new drags from starting, since onInterceptTouchEvent checks it.
        mDropListener = l;
    }

    /**
     * 设置OnDragListener.
     * 
     * @param d
     *            新的OnDragListener.
     */
    public void setOnDragListener(OnDragListener d) {
        mOnDragListener = d;
    }

    /** {@inheritDoc} */
    @Override
    public void setAdapter(ListAdapter adapter) {
        ((DropListAdapter) adapter).setDragId(mDragId);
        // The cast above needs a non-null DropListAdapter, and the handle id reaches it before any
        // row is built so each row's handle can be found by findViewById.
        super.setAdapter(adapter);
    }
}
