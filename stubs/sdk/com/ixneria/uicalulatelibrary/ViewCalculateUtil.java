// Stand-in for the UI calculate library's ViewCalculateUtil: writes sizes, margins, padding and text size (pixels) onto views.
package com.ixneria.uicalulatelibrary;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewCalculateUtil {

    private static void margins(View view, ViewGroup.MarginLayoutParams params, int width, int height,
            int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        params.width = width;
        params.height = height;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        view.setLayoutParams(params);
    }

    /** Size and margins of a view in a LinearLayout. */
    public static void setViewLinearLayoutParam(View view, int width, int height, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        margins(view, (LinearLayout.LayoutParams) view.getLayoutParams(), width, height, topMargin, bottomMargin, leftMargin, rightMargin);
    }

    /** Size and margins of a view in a RelativeLayout. */
    public static void setViewRelativeLayoutParam(View view, int width, int height, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        margins(view, (RelativeLayout.LayoutParams) view.getLayoutParams(), width, height, topMargin, bottomMargin, leftMargin, rightMargin);
    }

    /** Size and margins of a view in a FrameLayout. */
    public static void setViewFrameLayoutParam(View view, int width, int height, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        margins(view, (FrameLayout.LayoutParams) view.getLayoutParams(), width, height, topMargin, bottomMargin, leftMargin, rightMargin);
    }

    /** Size of a view in any ViewGroup. */
    public static void setViewGroupLayoutParam(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Padding of a view. */
    public static void setViewPadding(View view, int topPadding, int bottomPadding, int leftPadding, int rightPadding) {
        view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    /** Text size of a TextView in pixels. */
    public static void setTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
