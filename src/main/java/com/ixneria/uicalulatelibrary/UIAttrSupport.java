/*
 * Walks an activity's content view tree depth first. For each child view it builds a ViewAttr from
 * the view's layout params, copies in the view's padding, and writes everything back through
 * applyAttributes before descending into that child.
 */
package com.ixneria.uicalulatelibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class UIAttrSupport {

    public static List<View> collectViews(Activity activity) {

        ArrayList<View> views = new ArrayList<View>();

        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // The content root only supplies the children; the root itself never gets a ViewAttr.
        processViewTree(contentView);

        return views;
    }

    private static void processViewTree(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childview = viewGroup.getChildAt(i);
                System.out.println("if====" + childview.getWidth());
                // The constructor reads size, margins and text size but not padding, so padding is
                // copied here and must be set before applyAttributes, or zeros would be applied.
                ViewAttr viewAttr = new ViewAttr(childview);
                viewAttr.setPaddingLeft(childview.getPaddingLeft());
                viewAttr.setPaddingTop(childview.getPaddingTop());
                viewAttr.setPaddingRight(childview.getPaddingRight());
                viewAttr.setPaddingBottom(childview.getPaddingBottom());

                viewAttr.applyAttributes();
                // Recursing after applying means a parent is always handled before its children.
                processViewTree(childview);
            }
        } else {
            System.out.println("else=====");
        }
    }
}
