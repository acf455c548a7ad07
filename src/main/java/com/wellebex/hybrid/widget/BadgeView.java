/*
 * A small red oval TextView drawn over one corner of a target view. It starts hidden. The first
 * show() takes the target out of its parent and puts a new FrameLayout at the same index with the
 * target's layout params. It then adds the target, filling the container, and the badge on top of
 * it. Position and margins are turned into FrameLayout.LayoutParams, which applyLayout rebuilds
 * whenever either one changes.
 */
package com.wellebex.hybrid.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 叠在目标视图右上角的徽章（红点、数字或文字）。第一次显示时把目标视图包进一个FrameLayout。
 */
public class BadgeView extends TextView {
    private final View target;
    private int horizontalMargin = 5;
    private int verticalMargin = 5;
    /**
     * Set once the target has been wrapped, so later show() calls don't wrap it a second time.
     */
    private boolean attached;
    private int position = Gravity.TOP | Gravity.RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        ShapeDrawable bg = new ShapeDrawable(new OvalShape());
        bg.getPaint().setColor(Color.RED);
        setBackgroundDrawable(bg);
        // Hidden until show() so nothing is drawn before the badge is placed over the target.
        setVisibility(View.GONE);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
        applyLayout();
    }

    /** 徽章在目标视图中的位置，Gravity常量 */
    public void setBadgePosition(int gravity) {
        this.position = gravity;
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        // Recolors the oval in place so its shape is kept; any other background is replaced by a
        // flat color.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
            invalidate();
        } else {
            setBackgroundColor(color);
        }
    }

    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position);
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        // Once the badge has been measured, its current size is kept so that changing position or
        // margins doesn't resize it; before that it wraps its text.
        if (getWidth() > 0 && getHeight() > 0) {
            lp.width = getWidth();
            lp.height = getHeight();
        }
        setLayoutParams(lp);
    }

    private void attach() {
        // Without a target inside a ViewGroup there is nothing to wrap, and show() then only
        // changes the visibility of a view that isn't in any layout.
        if (attached || target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // The target's params are read before removal and given to the container, so the container
        // takes the target's place and size in the parent.
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        applyLayout();
        // Added after the target so the badge is drawn above it.
        container.addView(this);
        attached = true;
    }

    public void show() {
        attach();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
