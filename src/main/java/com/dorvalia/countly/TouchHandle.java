/*
 * Turns a finished touch in an Activity into a click notification. dispatchTouch gets each
 * MotionEvent; on ACTION_UP it takes the content FrameLayout from ViewUtils and asks
 * findClickableView for the view under the touch. It then passes the event and that view to every
 * registered OnViewClickListener in the order they were added. The listener list is created by the
 * first addListener call, so dispatchTouch does nothing before then. All methods but isClickable
 * catch exceptions, print them and carry on.
 */
package com.dorvalia.countly;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class TouchHandle {

    private static String TAG = TouchHandle.class.getSimpleName();

    private ArrayList<OnViewClickListener> listeners;

    /**
     *  定义点击事件回调接口
     */
    public interface OnViewClickListener {
        void onViewClicked(MotionEvent event, View v);
    }
    public void dispatchTouch(Activity activity, MotionEvent event) {
        try {
            FrameLayout decorView = ViewUtils.getContentFrameLayout(activity);
            int action = event.getAction();
            // Only the finger-up action is handled, so a tap gives one callback and down or move
            // events give none.
            if (action == MotionEvent.ACTION_UP) {
                View bestContend = findClickableView(decorView, event);
                if (bestContend != null && listeners != null) {

                    ArrayList<OnViewClickListener> listeners = this.listeners;
                    int k = listeners.size();
                    for (int i = 0; i < k; i++) {
                        listeners.get(i).onViewClicked(event, bestContend);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Counts every shown view below parent, not parent itself: a group counts as one plus its
     * shown descendants, so a shown layout holding two shown buttons gives 3.
     */
    public int countVisibleViews(ViewGroup parent) {
        int count = 0;
        if (parent != null) {
            try {
                int countOfChildren = parent.getChildCount();
                for (int i = 0; i < countOfChildren; i++) {
                    View child = parent.getChildAt(i);

                    if (child.isShown()) {
                        ViewUtils.getResourceName2(child.getContext(), child.getId());
                        if (child instanceof ViewGroup) {
                            count++;
                            count += countVisibleViews((ViewGroup) child);
                        } else {
                            count++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }
    /**
     * Searches depth-first in child index order and returns the first shown child under the touch
     * that has a click listener. Shown groups under the touch that lack one are searched inside.
     * parent itself is never tested, and null means no match.
     */
    public View findClickableView(ViewGroup parent, MotionEvent event) {
        if (parent == null) {
            return null;
        }
        try {
            int countOfChildren = parent.getChildCount();
            for (int i = 0; i < countOfChildren; i++) {
                View child = parent.getChildAt(i);

                if (child.isShown() && isTouchInView(child, event)) {
                    if (isClickable(child)) {
                        return child;
                    } else if (child instanceof ViewGroup) {
                        View view = findClickableView((ViewGroup) child, event);
                        if (view != null) {
                            return view;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检查该view是否可以被点击
     */
    public boolean isClickable(View v) {
        // Only views with an attached OnClickListener count; a view that is merely
        // setClickable(true) does not match.
        return v.hasOnClickListeners();
    }

    /**
     * 判断点击的位置是否在当前View内
     */
    public boolean isTouchInView(View v, MotionEvent event) {
        try {
            // Raw screen coordinates are compared with the view's global visible rect.
            // Rect.contains includes the left and top edges but not the right and bottom, so
            // (100,10) is outside a rect from (0,0) to (100,50).
            double xd = event.getRawX();
            double yd = event.getRawY();
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            return rect.contains((int) xd, (int) yd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void addListener(OnViewClickListener listener) {
        try {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            // Duplicates are not checked, so a listener added twice is called twice per click.
            listeners.add(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(OnViewClickListener listener) {
        try {
            if (listeners != null) {
                // indexOf matches by equals and only the first match is removed, so a listener
                // added twice needs two removals.
                int position = listeners.indexOf(listener);
                if (position >= 0) {
                    listeners.remove(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
