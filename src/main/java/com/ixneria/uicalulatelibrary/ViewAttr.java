/*
 * Holds one view's size, margins, padding and text size, together with a code for its kind of
 * parent layout, and writes them back through ViewCalculateUtil. The layout kind comes from
 * searching the text of the view's layout params for a layout class name. That code picks which
 * params class loadMargins casts to and which ViewCalculateUtil setter applyAttributes calls. The
 * single-view constructor fills size, margins and text size, padding comes only from the setters,
 * and applyAttributes runs last.
 */
package com.ixneria.uicalulatelibrary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewAttr {
    private View view;
    /**
     * Stays VIEW_GROUP_LAYOUT when no layout name matches the params text, so other layouts (such
     * as a list) are handled as a plain ViewGroup.
     */
    private String layoutType = VIEW_GROUP_LAYOUT;
    /**
     * Codes stored in layoutType and matched by value in the String switches of loadMargins and
     * applyAttributes.
     */
    private static final String LINEAR_LAYOUT = "0";
    private static final String RELATIVE_LAYOUT = "1";
    private static final String FRAME_LAYOUT = "2";
    private static final String VIEW_GROUP_LAYOUT = "3";

    private int width;
    private int height;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Text size in pixels, set only for views whose class name contains TextView; 0 tells
     * applyAttributes to leave the text size alone.
     */
    private int textSize = 0;

    /**
     * Leaves view null and every number 0, so setView and the setters are needed before
     * applyAttributes has anything useful to pass on.
     */
    public ViewAttr() {
    }

    public View getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Takes the size from the arguments instead of the layout params and never calls loadMargins,
     * so margins and text size stay 0 unless set later.
     */
    public ViewAttr(View view, int fWidth, int fHeight) {
        this.view = view;
        this.width = fWidth;
        this.height = fHeight;
        // When toString is Object's default, the text is the params class name plus a hash, for
        // example android.widget.LinearLayout$LayoutParams@1a2b3c, so contains matches on the
        // enclosing layout class; FrameLayout is tested first.
        String layoutClass = view.getLayoutParams().toString();
        if (layoutClass.contains("android.widget.FrameLayout")) {
            layoutType = FRAME_LAYOUT;
        } else if (layoutClass.contains("android.widget.LinearLayout")) {
            layoutType = LINEAR_LAYOUT;
        } else if (layoutClass.contains("android.widget.RelativeLayout")) {
            layoutType = RELATIVE_LAYOUT;
        } else if (layoutClass.contains("android.view.ViewGroup")) {
            layoutType = VIEW_GROUP_LAYOUT;
        }

    }

    public ViewAttr(View view) {
        this.view = view;
        // Throws NullPointerException if the view has no layout params yet, as before it is added
        // to a parent.
        String layoutStr = view.getLayoutParams().toString();
        String layoutPath = view.getClass().getName();
        // Matches on the runtime class name, so a class named AppCompatTextView counts, while
        // android.widget.Button, though a TextView subclass, does not.
        if (layoutPath.contains("TextView")) {
            // getTextSize returns pixels as a float; the cast truncates, so 14.7 becomes 14.
            textSize = (int) ((TextView)view).getTextSize();
        }
        // These are the requested sizes, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) are stored as
        // they are, not as measured pixels.
        this.width = view.getLayoutParams().width;
        this.height = view.getLayoutParams().height;

        if (layoutStr.contains("android.widget.FrameLayout")) {
            layoutType = FRAME_LAYOUT;
        } else if (layoutStr.contains("android.widget.LinearLayout")) {
            layoutType = LINEAR_LAYOUT;
        } else if (layoutStr.contains("android.widget.RelativeLayout")) {
            layoutType = RELATIVE_LAYOUT;
        } else if (layoutStr.contains("android.view.ViewGroup")) {
            layoutType = VIEW_GROUP_LAYOUT;
        }
        // Must come after the layoutType branch, because loadMargins chooses its cast from
        // layoutType.
        loadMargins();
    }

    /**
     * Copies the four margins out of the current params, cast to the params class chosen by
     * layoutType; a layoutType matching no case copies nothing and leaves the margins as they
     * were.
     */
    private void loadMargins() {
        switch (layoutType) {
            case LINEAR_LAYOUT: {
                LinearLayout.LayoutParams oldParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                leftMargin = oldParams.leftMargin;
                rightMargin = oldParams.rightMargin;
                topMargin = oldParams.topMargin;
                bottomMargin = oldParams.bottomMargin;
                break;
            }
            case RELATIVE_LAYOUT: {
                RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                leftMargin = oldParams.leftMargin;
                rightMargin = oldParams.rightMargin;
                topMargin = oldParams.topMargin;
                bottomMargin = oldParams.bottomMargin;

                break;
            }
            case FRAME_LAYOUT: {
                FrameLayout.LayoutParams oldParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                leftMargin = oldParams.leftMargin;
                rightMargin = oldParams.rightMargin;
                topMargin = oldParams.topMargin;
                bottomMargin = oldParams.bottomMargin;
                break;
            }
            case VIEW_GROUP_LAYOUT: {
                // Params without margins (a list's, for one) leave the margins at 0.
                if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    break;
                }
                ViewGroup.MarginLayoutParams oldParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                leftMargin = oldParams.leftMargin;
                rightMargin = oldParams.rightMargin;
                topMargin = oldParams.topMargin;
                bottomMargin = oldParams.bottomMargin;
                break;
            }
        }
    }

    /**
     * Writes size and margins through the setter that matches layoutType, then padding, then text
     * size. ViewCalculateUtil takes margins and padding in the order top, bottom, left, right,
     * unlike the left, right, top, bottom order of setMargins and setPaddings. The ViewGroup
     * branch passes no margins at all, so margins read by loadMargins for such params are not
     * written back.
     */
    public void applyAttributes() {
        switch (layoutType) {
            case LINEAR_LAYOUT: {
                ViewCalculateUtil.setViewLinearLayoutParam(view, width, height, topMargin, bottomMargin, leftMargin, rightMargin);
                ViewCalculateUtil.setViewPadding(view, this.paddingTop, this.paddingBottom, this.paddingLeft, this.paddingRight);
                String layout = view.getClass().getName();
                if (layout.contains("TextView")) {
                    // textSize stays 0 unless the ViewAttr(View) constructor read it, so views
                    // built through the other constructors skip this step.
                    if (textSize > 0) {
                        ViewCalculateUtil.setTextSize(((TextView) view), textSize);
                    }
                }
                break;
            }
            case RELATIVE_LAYOUT: {
                ViewCalculateUtil.setViewRelativeLayoutParam(view, width, height, topMargin, bottomMargin, leftMargin, rightMargin);
                ViewCalculateUtil.setViewPadding(view, this.paddingTop, this.paddingBottom, this.paddingLeft, this.paddingRight);
                String layout = view.getClass().getName();
                if (layout.contains("TextView")) {
                    if (textSize > 0) {
                        ViewCalculateUtil.setTextSize(((TextView) view), textSize);
                    }
                }
                break;
            }
            case FRAME_LAYOUT: {
                ViewCalculateUtil.setViewFrameLayoutParam(view, width, height, topMargin, bottomMargin, leftMargin, rightMargin);
                ViewCalculateUtil.setViewPadding(view, this.paddingTop, this.paddingBottom, this.paddingLeft, this.paddingRight);
                String layout = view.getClass().getName();
                if (layout.contains("TextView")) {
                    if (textSize > 0) {
                        ViewCalculateUtil.setTextSize(((TextView) view), textSize);
                    }
                }
                break;
            }
            case VIEW_GROUP_LAYOUT: {
                ViewCalculateUtil.setViewGroupLayoutParam(view, width, height);
                ViewCalculateUtil.setViewPadding(view, this.paddingTop, this.paddingBottom, this.paddingLeft, this.paddingRight);
                String layout = view.getClass().getName();
                if (layout.contains("TextView")) {
                    if (textSize > 0) {
                        ViewCalculateUtil.setTextSize(((TextView) view), textSize);
                    }
                }
                break;
            }
        }
    }

    /**
     * Order is left, right, top, bottom; nothing reaches the view until applyAttributes.
     */
    public void setMargins(int newLeftMargin, int newRightMargin, int newTopMargin, int newBottomMargin) {
        this.leftMargin = newLeftMargin;
        this.rightMargin = newRightMargin;
        this.topMargin = newTopMargin;
        this.bottomMargin = newBottomMargin;
    }

    public void setPaddings(int newLeftPadding, int newRightPadding, int newTopPadding, int newBottomPadding) {
        this.paddingLeft = newLeftPadding;
        this.paddingRight = newRightPadding;
        this.paddingTop = newTopPadding;
        this.paddingBottom = newBottomPadding;
    }

    /**
     * Accepts any string, but only the four codes above select a branch; with any other value
     * loadMargins and applyAttributes do nothing.
     */
    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Only the view and layoutType change. Size, margins, padding and text size keep the values
     * taken from the previous view. Params of no listed layout make layoutType VIEW_GROUP_LAYOUT.
     */
    public void setView(View view) {
        this.view = view;
        String layoutClass = view.getLayoutParams().toString();
        if (layoutClass.contains("android.widget.FrameLayout")) {
            layoutType = FRAME_LAYOUT;
        } else if (layoutClass.contains("android.widget.LinearLayout")) {
            layoutType = LINEAR_LAYOUT;
        } else if (layoutClass.contains("android.widget.RelativeLayout")) {
            layoutType = RELATIVE_LAYOUT;
        } else {
            layoutType = VIEW_GROUP_LAYOUT;
        }
    }
}
