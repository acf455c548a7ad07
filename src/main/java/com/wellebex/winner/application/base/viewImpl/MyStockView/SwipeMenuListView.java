/*
 * Adds swipe-to-reveal menus to a ListView by wrapping every adapter row in a RowLayout, whose
 * content view slides left over a row of buttons built by the menu creator. onInterceptTouchEvent
 * records where a gesture starts and takes over horizontal drags. onTouchEvent moves the touched
 * row and, on release, either snaps it fully open or closes it. At most one row is open at a time,
 * tracked in openRow. closeMenu resets both that row and the touched row and tells the swipe
 * listener.
 */
package com.wellebex.winner.application.base.viewImpl.MyStockView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List whose rows slide left under the finger to show a menu of buttons (delete, pin to top ...)
 * made by the menu creator. A row opens when dragged past half the menu width, and closes on the
 * next touch elsewhere.
 */
public class SwipeMenuListView extends ListView {

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);

        void onMenuClose();
    }

    public interface OnMenuItemClickListener {
        /** @return true to close the menu */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnSwipeListener swipeListener;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * How far, in pixels for this device, a finger must move before a drag counts as a swipe.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Position and row under the last ACTION_DOWN. touchRow is null when the touch missed every
     * row, and that turns swiping off for the gesture.
     */
    private int touchPosition = INVALID_POSITION;
    private RowLayout touchRow;
    /**
     * The one row left open, or null. A down on any other row closes it first.
     */
    private RowLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped so that rows come back as RowLayouts. The touch code ignores
        // any child that is not one.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            // When the touch misses every row, INVALID_POSITION (-1) minus the first visible
            // position gives a negative index, and getChildAt returns null for it.
            View child = getChildAt(touchPosition - getFirstVisiblePosition());
            touchRow = child instanceof RowLayout ? (RowLayout) child : null;
            if (openRow != null && openRow != touchRow) {
                // Returning true keeps the row's own views from getting this gesture. The list's
                // onTouchEvent handles the rest of it.
                closeMenu();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchRow != null
                && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            // A drag counts once it passes touchSlop along x and is wider than it is tall. For
            // example, with a slop of 16, a drag of 20 px right and 5 px down counts.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // swiping stays true until the finger lifts, so once a swipe has started the row
                // follows the finger even if the drag turns vertical or falls back under
                // touchSlop.
                if (touchRow != null && (swiping || (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)))) {
                    if (!swiping && swipeListener != null) {
                        swipeListener.onSwipeStart(touchPosition);
                    }
                    swiping = true;
                    // Offsets are measured from where the row was resting. An open row with a 160
                    // px menu starts at -160, so dragging 30 px right puts it at -130.
                    float base = touchRow == openRow ? -touchRow.menuWidth() : 0;
                    touchRow.slide(base + dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row snaps open when more than half the menu shows. With a 160 px menu, a
                    // release at -90 opens it (90 > 80) and a release at -70 closes it.
                    if (-touchRow.content.getTranslationX() > touchRow.menuWidth() / 2f) {
                        touchRow.slide(-touchRow.menuWidth());
                        // Any other open row was already closed on ACTION_DOWN, so openRow can
                        // simply be replaced.
                        openRow = touchRow;
                        if (swipeListener != null) {
                            swipeListener.onSwipeEnd(touchPosition);
                        }
                    } else {
                        closeMenu();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * touchRow is reset too, because a swipe that did not open its row may have left it partly
     * slid. onMenuClose fires on every call, even when no row was open.
     */
    private void closeMenu() {
        if (openRow != null) {
            openRow.slide(0);
            openRow = null;
        }
        if (touchRow != null) {
            touchRow.slide(0);
        }
        if (swipeListener != null) {
            swipeListener.onMenuClose();
        }
    }

    /** A row: the adapter's view over the menu buttons at its right edge. */
    private class RowLayout extends FrameLayout {
        final LinearLayout menuView;
        /**
         * The creator is run once, when the row is built, so a creator set after rows exist does
         * not change those rows.
         */
        final SwipeMenu menu = new SwipeMenu();
        View content;
        /**
         * Adapter position last bound to this row. getView refreshes it, so menu clicks report the
         * row's current position and not the one it was created for.
         */
        int position;

        RowLayout(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItem(i);
                ImageView button = new ImageView(context);
                button.setBackground(item.getBackground());
                button.setImageResource(item.getIcon());
                button.setOnClickListener(v -> {
                    // A null listener or a true return closes the menu. A false return leaves it
                    // open.
                    if (menuItemClickListener == null || menuItemClickListener.onMenuItemClick(position, menu, index)) {
                        closeMenu();
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The menu is added before the content, so the content is drawn over the buttons and
            // hides them until it slides left.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, android.view.Gravity.END));
        }

        void setContent(View view) {
            // Views are swapped only when the wrapped adapter returns a different one. A reused
            // view stays in place.
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // A recycled row may still be slid from its last position, so its offset is reset on
            // every bind.
            content.setTranslationX(0);
            if (openRow == this) {
                // closeMenu also tells the listener, which re-enables MyStockView's refresh.
                closeMenu();
            }
        }

        /**
         * Sum of the item widths: two 80 px buttons give 160. This width is both the open offset
         * and the slide limit.
         */
        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void slide(float x) {
            // Clamps to [-menuWidth, 0], so the content never moves right of its resting place or
            // past the full menu.
            content.setTranslationX(Math.max(-menuWidth(), Math.min(0, x)));
        }
    }

    /** Wraps each row of the given adapter in a RowLayout. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(parent.getContext());
            // The wrapped view is passed back as convertView, so the inner adapter can reuse it
            // inside the recycled RowLayout.
            row.setContent(adapter.getView(position, row.content, row));
            row.position = position;
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged refreshes
            // this list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
