/*
 * Shows one full-screen guide overlay at a time on an Activity's decor view, with a button image
 * 80 dp above the bottom that removes it. The shared guideView field acts as the single-overlay
 * guard: show does nothing while it is set. The field is cleared when the button is clicked or
 * when the overlay is detached, for example when its window goes away.
 */
package com.wellebex.gmubase.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 引导页：在页面上盖一层引导图，点击“我知道了”后移除
 */
public class GuideUtil {
    private static GuideUtil instance;
    private View guideView;

    public static synchronized GuideUtil getInstance() {
        if (instance == null) {
            instance = new GuideUtil();
        }
        return instance;
    }

    public void show(Activity activity, int guideRes, int iknowRes) {
        // A second show is ignored while any overlay is up, even one shown for a different
        // Activity.
        if (activity == null || guideView != null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundResource(guideRes);
        // Clickable so taps are consumed by the overlay and do not reach the page below.
        layout.setClickable(true);
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Comparing with v means a late detach of an older overlay cannot clear a newer
                // one.
                if (guideView == v) {
                    guideView = null;
                }
            }
        });
        ImageView iknow = new ImageView(activity);
        iknow.setImageResource(iknowRes);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = GmuUtils.dpToPx(activity, 80);
        layout.addView(iknow, lp);
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed through the decor captured when it was shown.
                decor.removeView(guideView);
                guideView = null;
            }
        });
        guideView = layout;
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
