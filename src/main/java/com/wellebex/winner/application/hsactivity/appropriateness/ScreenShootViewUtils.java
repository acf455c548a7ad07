/*
 * Saves views as images and sizes lists that sit inside scroll views. getScrollViewBitmap draws
 * the whole content of a scroll view, not only the visible part, into a PNG, and tells the shared
 * listener only after the file is written. setListViewHeight uses getWholeListViewItemsHeight to
 * give a list a fixed height equal to all its rows.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.wellebex.winner.tools.HsLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Captures the signed suitability documents as PNG files (the whole scroll view, not only what is
 * on screen) and sizes the question lists inside their scroll views.
 */
public class ScreenShootViewUtils {

    /**
     * Shared by every caller, so the last listener set is told about every later capture.
     */
    private static TestPaperReViewActivity.Listener listener;

    /** Told once a capture has been written; null for none. */
    public static void setListener(TestPaperReViewActivity.Listener l) {
        listener = l;
    }

    /** Draws the full content of the scroll view into a PNG at path. */
    public static void getScrollViewBitmap(ScrollView scrollView, String path) {
        int height = 0;
        boolean written = false;
        // The children's heights are added up because the bitmap must also hold the content below
        // the scroll position.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // A view that has not been laid out has zero size. Then nothing is written and the
        // listener is not told.
        if (scrollView.getWidth() > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // RGB_565 has no alpha, so the white fill gives see-through areas a white background
            // instead of black.
            canvas.drawColor(0xffffffff);
            scrollView.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(path)) {
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                written = false;
                HsLog.error("截图保存失败：" + path);
            } finally {
                bitmap.recycle();
            }
        }
        if (written && listener != null) {
            listener.OnListener();
        }
    }

    /** Height of all the list's rows together, as measured at the list's width. */
    public static int getWholeListViewItemsHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // Row width is capped at the list's width and height is left unbounded, so each row
        // reports its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        // Dividers are counted only between rows. Three 100 px rows with a 2 px divider give 300 +
        // 2*2 = 304, and an empty adapter gives 0.
        return total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
    }

    /** Makes a list inside a scroll view as tall as all its rows, so none is cut off. */
    public static void setListViewHeight(ListView listView) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params != null) {
            params.height = getWholeListViewItemsHeight(listView);
            listView.setLayoutParams(params);
        }
    }
}
