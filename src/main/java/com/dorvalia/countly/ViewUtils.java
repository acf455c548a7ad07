/*
 * Static helpers for views: dp/px conversion, detaching a view from its parent, building name
 * strings for a context or view id, and finding the content container of an Activity. TouchHandle
 * uses getContentFrameLayout as the root when searching for the touched view.
 */
package com.dorvalia.countly;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ViewUtils {

    /**
     * 将dp转换为与之相等的px
     */
    public static int dpToPx(Context context, float dp) {
        final float densityPixels = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * densityPixels + 0.5f);
    }

    /**
     * 将px值转换为dp值
     */
    public static int pxToDp(Context context, float px) {
        final float densityPixels = context.getResources().getDisplayMetrics().density;
        // Rounds the same way in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, cast to
        // 10 dp.
        return (int) (px / densityPixels + 0.5f);
    }

    /**
     * 如果该View已有父级布局，则从父级布局中移除。
     */
    public static void removeFromParent(View v) {
        try {
            ViewParent parent = v.getParent();
            // A parent that is not a ViewGroup, or no parent at all, leaves the view untouched.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从Context的toString中截取'@'之前的类名
     */
    public static String getActivityName(@NonNull Context context, @AnyRes int id) {
        String name = "";
        // 0xffffffff is -1 as an int; for that id an empty string is returned, and otherwise id
        // plays no part in the result.
        if (0xffffffff != id) {
            try {
                // A toString such as Foo@1a2b yields Foo.
                name = context.toString().substring(0, context.toString().indexOf("@"));
            } catch (Resources.NotFoundException e) {
            }
        }
        return name;
    }

    public static String getResourceName2(@NonNull Context context, @AnyRes int id) {
        String name = "";
        if (0xffffffff != id) {
            try {
                name = context.getResources().getResourceName(id);
                // Resource names have the form package:type/entry, so com.example:id/submit gives
                // submit. An unknown id prints the stack trace and leaves the empty string.
                name = name.substring(name.indexOf("/") + 1);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    public static String getActivityResourceName(@NonNull Context context, @AnyRes int id) {
        String name = "";
        if (0xffffffff == id) {
            return name;
        }

        try {
            // context must be an Activity. The result joins its class name relative to the package
            // with the entry name, such as ui.MainActivity:submit, and an unknown id gives an
            // empty string.
            String activityName = ((Activity) context).getLocalClassName();
            name = context.getResources().getResourceName(id);
            name = activityName + ":" + name.substring(name.indexOf("/") + 1);
        } catch (Resources.NotFoundException e) {
        }

        return name;
    }

    /**
     * 获取内容显示区域的FrameLayout
     */
    @NonNull
    public static FrameLayout getContentFrameLayout(@NonNull Activity activity) {
        // Tries three sources in order: the content view, the decor view's last child when it is a
        // FrameLayout, or a new FrameLayout added to the decor view with MATCH_PARENT both ways.
        // It never returns null.
        View view = activity.findViewById(android.R.id.content);
        FrameLayout mContentFrameLayout = null;
        if (view != null && view instanceof FrameLayout) {
            mContentFrameLayout = (FrameLayout) view;
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // getChildAt returns null for an out-of-range index, so a decor view with no children
            // takes the branch that adds a new FrameLayout.
            View child = decorView.getChildAt(decorView.getChildCount() - 1);
            if (child != null && child instanceof FrameLayout) {
                mContentFrameLayout = (FrameLayout) child;
            } else {
                mContentFrameLayout = new FrameLayout(activity);
                activity.getActionBar().getHeight();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                decorView.addView(mContentFrameLayout, params);
            }
        }
        return mContentFrameLayout;
    }

    public static ViewGroup getContentRoot(Activity activity) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Returns the first child of the android.R.id.content view, cast to ViewGroup.
        return (ViewGroup)contentParent.getChildAt(0);
    }

}
