/*
 * Fades the children of a menu group in or out and builds a rotation about the center for the main
 * button; children are clickable only while they are shown.
 */
package com.wellebex.hybrid.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 菜单按钮组的展开、收起与主按钮旋转动画
 */
public class MenuWidgetAnimations {

    public static void startAnimationsIn(ViewGroup group, int duration) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            child.setClickable(true);
            Animation a = new AlphaAnimation(0f, 1f);
            a.setDuration(duration);
            // Spreads the start times over about 100 ms in total: with 4 children the offsets are
            // 0, 25, 50 and 75 ms.
            a.setStartOffset(i * 100 / Math.max(1, group.getChildCount()));
            child.startAnimation(a);
        }
    }

    public static void startAnimationsOut(ViewGroup group, int duration) {
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            child.setClickable(false);
            Animation a = new AlphaAnimation(1f, 0f);
            a.setDuration(duration);
            // fillAfter keeps the children transparent after the fade, because their visibility is
            // left unchanged.
            a.setFillAfter(true);
            child.startAnimation(a);
        }
    }

    public static Animation getRotateAnimation(float from, float to, int duration) {
        RotateAnimation rotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        // Holds the end angle so the button stays rotated after the animation.
        rotate.setFillAfter(true);
        return rotate;
    }
}
