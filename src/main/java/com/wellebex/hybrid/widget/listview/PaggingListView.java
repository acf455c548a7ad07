/*
 * Turns drags past either end of the list into next-page and previous-page callbacks. The touch
 * listener records the drag direction. When a finger scroll starts, the scroll listener saves the
 * screen Y of the edge child on that side. When the list flings or goes idle, it checks two
 * things: the list shows its last item (or its first), and that child has not moved. If both hold,
 * the list could not scroll further, so the matching callback fires. The scrollActionJug flag
 * allows one callback until the next touch move or release clears it.
 */
package com.wellebex.hybrid.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * listView 视图; 根据具体的业务做相应的处理;
 */
public class PaggingListView extends ListView {

    protected short PAGE_SIZE = 20;

    /**
     * True when the finger's current Y is above its touch-down Y, so the user is dragging toward
     * later items.
     */
    boolean isMoveDown;

    int touchY = 0;
    /**
     * Screen Y of the last visible child, saved when a downward finger scroll begins and compared
     * once scrolling stops.
     */
    int lastChildYPosition;
    int firstChildYPosition;

    /**
     * Set once a page callback fires and cleared by the next touch move or release. Fling and idle
     * both run the check, so without this flag one gesture could fire twice.
     */
    boolean scrollActionJug = false;

    OnPageMovedListener onPageMovedListener;

    private View.OnTouchListener onTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d("NewsListView", " touch Y");
                    touchY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, touch-down at 500 and a move to 420 gives 420 < 500, so
                    // isMoveDown becomes true.
                    if (event.getY() < touchY) {
                        isMoveDown = true;
                    } else {
                        isMoveDown = false;
                    }
                    scrollActionJug = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (event.getY() < touchY) {
                        isMoveDown = true;
                    } else {
                        isMoveDown = false;
                    }
                    scrollActionJug = false;
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the ListView, so normal scrolling still happens.
            return false;
        }
    };

    private OnKeyListener onKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            /* 这个方法在视图获得焦点,并有键被按下或释放的时候被调用,但是要注意的是对于触摸模式,但触发后的「键」是不能够工作的.另外要确保该视图的可用标志(mViewFlags设定)
            收到事件为真. */
            if ((event.getRepeatCount() != 0) || event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            // The switch has only a default branch and the method returns false, so every key
            // still reaches the ListView's own handling.
            switch (keyCode) {
                default: {

                    break;
                }

            }

            return false;
        }
    };


    protected OnScrollListener onScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (view == null) {
                return;
            }
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                case OnScrollListener.SCROLL_STATE_IDLE:
                    // If no child exists, the array stays at Y 0 and is compared as such.
                    int[] temLocation = new int[2];
                    if (isMoveDown) {
                        if (view.getChildAt(view.getChildCount() - 1) != null) {
                            view.getChildAt(view.getChildCount() - 1).getLocationOnScreen(temLocation);
                        }
                        // For example, if the last child sat at Y 1700 when dragging began and is
                        // still at 1700 with the last item visible, the list hit its end, so
                        // moveNext runs.
                        if ((view.getCount() - 1) == view.getLastVisiblePosition() && temLocation[1] == lastChildYPosition && !scrollActionJug) {
                            scrollActionJug = true;
                            if (onPageMovedListener != null) {
                                onPageMovedListener.moveNext();
                            }
                        }
                    } else {
                        if (view.getChildAt(0) != null) {
                            view.getChildAt(0).getLocationOnScreen(temLocation);
                        }
                        if (view.getFirstVisiblePosition() == 0 && temLocation[1] == firstChildYPosition && !scrollActionJug) {
                            scrollActionJug = true;
                            if (onPageMovedListener != null) {
                                onPageMovedListener.movePrevious();
                            }
                        }
                    }
                    break;
                // A finger drag has just begun, so the edge child on the side being pulled is
                // snapshotted for the later comparison.
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    int[] tmpLocation = new int[2];
                    tmpLocation[0] = Integer.MAX_VALUE;
                    tmpLocation[1] = Integer.MAX_VALUE;
                    if (isMoveDown) {
                        if (view.getChildAt(view.getChildCount() - 1) != null) {
                            view.getChildAt(view.getChildCount() - 1).getLocationOnScreen(tmpLocation);
                            lastChildYPosition = tmpLocation[1];
                        }
                    } else {
                        if (view.getChildAt(0) != null) {
                            view.getChildAt(0).getLocationOnScreen(tmpLocation);
                            firstChildYPosition = tmpLocation[1];
                        }
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


        }
    };


    public PaggingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Any later outside call to setOnTouchListener, setOnKeyListener or setOnScrollListener
        // replaces these listeners and stops page detection.
        setOnTouchListener(onTouchListener);
        setOnKeyListener(onKeyListener);
        setOnScrollListener(onScrollListener);

        init();
    }

    public PaggingListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnTouchListener(onTouchListener);
        setOnKeyListener(onKeyListener);
        setOnScrollListener(onScrollListener);

        init();
    }

    public PaggingListView(Context context) {
        super(context);

        setOnTouchListener(onTouchListener);
        setOnKeyListener(onKeyListener);
        setOnScrollListener(onScrollListener);

        init();
    }

    public boolean isMoveDown() {
        return isMoveDown;
    }

    protected void init() {

        // Defaults to downward, so a scroll before any touch checks the bottom edge.
        isMoveDown = true;
    }

    /**
     * May be null. The page callbacks are then skipped, but the one-per-gesture flag is still set.
     */
    public void setOnPageMovedListener(OnPageMovedListener onPageMovedListener) {
        this.onPageMovedListener = onPageMovedListener;
    }

    /**
     * Receives the page requests. Each drag past an edge calls at most one of these per gesture.
     */
    public interface OnPageMovedListener {


        /**
         * 上一页
         */
        public void movePrevious();


        /**
         * 下一页
         */
        public void moveNext();
    }
}
