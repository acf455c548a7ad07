/*
 * Keeps the focused input visible when the soft keyboard opens in a portrait PageBaseActivity. The
 * constructor registers the adapter as a global layout listener on the page's base layout, so
 * onGlobalLayout runs after layout passes and compares the window's visible frame with the window
 * height or with the previous visible bottom. Under adjust-pan it scrolls the focused view's
 * parent up when the last touch would be covered, and it restores the saved scroll when the
 * keyboard closes. Under adjust-resize it grows or shrinks the base layout's bottom margin by the
 * change in visible height. The focused view it records is what hideSoftInput later uses to
 * dismiss the keyboard.
 */
package com.wellebex.gmubase.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.wellebex.gmubase.widget.PageBaseActivity;
import com.wellebex.hybrid.layout.BaseLayout;

/**
 * 适配软件盘弹出
 */

public class GlobalLayoutForSoftInputDisplayedAdapter implements
        ViewTreeObserver.OnGlobalLayoutListener {
    private PageBaseActivity pageActivity;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Visible-frame bottom seen on the previous layout pass. A value of 0 means not yet recorded,
     * and the resize branch uses this field to measure how far the visible area moved.
     */
    private int lastWindowBottom;

    public GlobalLayoutForSoftInputDisplayedAdapter(PageBaseActivity activity) {
        pageActivity = activity;
        BaseLayout baseLayout = pageActivity.getBaseLayout();
        // The base layout's LayoutParams must be FrameLayout.LayoutParams or the cast throws; the
        // resize branch edits this same object's bottomMargin.
        layoutParams = (FrameLayout.LayoutParams) baseLayout.getLayoutParams();
        baseLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Scroll position and scroll-container flag of the focused view's parent, saved before panning
     * and restored afterwards.
     */
    private int saveScrollX = 0;
    private int saveScrollY = 0;
    private boolean saveScrollContainer = true;
    /**
     * True while the pan branch holds a scroll it applied; it blocks a second adjustment until the
     * keyboard closes and the saved state is restored.
     */
    private boolean isSetScroll = false;
    /**
     * Focused view recorded while the input method is active; hideSoftInput uses it for its window
     * token.
     */
    private View currentFoucsView = null;
    private int ssssss = 0;


    @Override
    public void onGlobalLayout() {
        if (pageActivity != null) {
            int orient = pageActivity.getRequestedOrientation();
            // Only a requested orientation of landscape or reverse landscape is skipped; other
            // requested orientations still pass.
            if (orient == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    // 反向横屏的处理是一样的
                    orient == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                // 横屏则不做适配
                return;
            }
        } else {
            return;
        }

        View focusView = pageActivity.getCurrentFocus();
        if (focusView == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) pageActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The focus is recorded only while the input method is active, so hideSoftInput targets a
        // view that had focus with it.
        if (imm.isActive()) {
            // 支持软盘的时候才设置
            currentFoucsView = focusView;
        }

        WindowManager.LayoutParams windowParam = pageActivity.getWindow().getAttributes();

        Rect r = new Rect();
        pageActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The decor view height serves as the full window height against which the visible frame's
        // bottom is measured.
        int windowHeight = pageActivity.getWindow().getDecorView().getHeight();

        // 适配webview平移
        if ((windowParam.softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) ==
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {

            View containerView = (View) focusView.getParent();
            if (containerView != null) {
                // 判断点击位置是否被软盘遮挡
                if (r.bottom < windowHeight * 4 / 5) {
                    // The keyboard counts as shown when the visible bottom is under four fifths of
                    // the window height; for a 1920 px window the threshold is 1536. A pan is
                    // applied once, and only when the last touch point plus 50 px lies below the
                    // visible bottom.
                    if (!isSetScroll
                            && (pageActivity.getLastTouchDownY() + 50 > r.bottom)) {
                        // 保存现场
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            // 低版本默认可滚动
                            saveScrollContainer = true;
                        }
                        else {
                            // On JELLY_BEAN and later the container's own flag is saved; earlier
                            // versions assume it was a scroll container.
                            saveScrollContainer = containerView.isScrollContainer();
                        }
                        saveScrollX = containerView.getScrollX();
                        saveScrollY = containerView.getScrollY();
                        isSetScroll = true;
                        containerView.setScrollContainer(true);
                        // 开始调整
                        int difference = pageActivity.getLastTouchDownY() + 50
                                - r.bottom;
                        // For example, a touch at y 1200 with a visible bottom of 1100 gives a
                        // difference of 150. The vertical scroll by 150 leaves the touched spot 50
                        // px above the visible bottom.
                        containerView.scrollBy(saveScrollX, difference);
                    }
                }
                else if (isSetScroll) {
                    // Once the visible bottom is back at or above the threshold, the saved scroll
                    // position and flag are restored.
                    isSetScroll = false;
                    containerView.scrollTo(saveScrollX, saveScrollY);
                    containerView.setScrollContainer(saveScrollContainer);
                }
            }
            // Also recorded in pan mode, so a later pass in resize mode compares against a current
            // value.
            lastWindowBottom = r.bottom;
        }
        else if ((windowParam.softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) ==
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {

            // 第一次初始化
            if (lastWindowBottom == 0) {
                // The first pass only records the bottom, since there is no earlier value to
                // compare.
                lastWindowBottom = r.bottom;
            }
            if (lastWindowBottom != r.bottom) {
                int layoutBottom = pageActivity.getBaseLayout().getBottom() + r.top;// 绝对位置
                // diff is positive when the visible area shrank. For example, a bottom going from
                // 1800 to 1100 gives 700 when the keyboard opens, and -700 when it closes again.
                int diff = lastWindowBottom - r.bottom;// 窗口的变化值
                // The margin is changed unless the layout already ends inside the new visible area
                // while shrinking, or already reaches it while growing; a layout bottom of 0
                // always gets the change. In the example above, a layout ending at 1800 gets 700
                // added on opening and removed on closing.
                if (layoutBottom == 0 || !((diff > 0 && layoutBottom <= r.bottom) ||
                        (diff < 0 && layoutBottom >= r.bottom))) {
                    layoutParams.bottomMargin += diff;
                    // 重新布局
                    pageActivity.getBaseLayout().requestLayout();
                }
                // Updated after every change so that the next diff is measured from this pass.
                lastWindowBottom = r.bottom;
            }
        }
    }

    /**
     * Hides the keyboard through the recorded view's window and then clears the record, so
     * repeated calls do nothing until onGlobalLayout records a focus again.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) pageActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm.isActive() && currentFoucsView != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(currentFoucsView.getWindowToken(), 0);
            currentFoucsView = null;
        }
    }
}
