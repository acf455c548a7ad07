/*
 * Builds a table-like widget: a vertical layout with a title row on top and a HybridListContainner
 * below it that shows the DataAdapter rows. The title row holds the first title as a fixed
 * TextView and the rest inside one nested horizontal layout. The container scrolls that nested
 * layout together with the rows, so the first column stays put while the others slide. Column
 * width lives in one LayoutParams object applied to each title and passed on to the adapter, and
 * the remaining methods style, look up or replace titles or forward list calls to the container.
 */
package com.wellebex.hybrid.widget.listview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 功能: 自定义滑动容器（带有标题） 此控件关联的是一个自定义Adapter《DataAdapter》
 * DataAdapter adapter = new DataAdapter(getApplicationContext());
 * adapter.setData(dataSet);
 *
 */
public class HybridListView extends LinearLayout {

    /**
     * Adapter last passed to setAdapter; setColumnWidth forwards new widths to it.
     */
    private DataAdapter mAdapter;
    HybridListContainner myContainner;
    /**
     * Title row above the list; hidden until setTitle gets a non-empty array.
     */
    LinearLayout titleLayout;
    /**
     * Nested row holding titles 1 and up; null until setTitle has run with titles.
     */
    LinearLayout linearLayout;
    private float textSize;
    private int textColor;
    /**
     * Default title text size, applied by the two-argument constructor.
     */
    private float DEFALUT_TITLE_SIZE = 16;
    /**
     * Shared by every title TextView that setTitle creates, so changing its width affects all of
     * them.
     */
    private LayoutParams layoutParams;
    /**
     * Default column width, used for the titles and passed to the adapter.
     */
    private int mColumnWidth = 120;// each colum width in pixes

    public interface PagerListener {
        public void up();

        public void down();

    }

    public HybridListView(Context context) {
        super(context);
    }

    public HybridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textSize = DEFALUT_TITLE_SIZE;
        textColor = context.getResources().getColor(android.R.color.black);
        layoutParams = new LayoutParams(mColumnWidth, LayoutParams.MATCH_PARENT);
        myContainner = new HybridListContainner(context, attrs);
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Title row height is fixed at 40 pixels.
        titleLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                40));

        // The list scrolls child 1 of this row to its shared offset.
        myContainner.setTitle(titleLayout);
        titleLayout.setVisibility(View.GONE);
        myContainner.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        addView(titleLayout);
        addView(myContainner);
        LayoutParams params;
        // The margin is passed on only if layout params already exist at this point; their left
        // and right margins together become the list's right margin.
        if ((params = (LayoutParams) getLayoutParams()) != null) {
            myContainner.setMargin(params.leftMargin + params.rightMargin);
        }
    }

    /**
     * 设置标题文字大小
     *
     * @param txtSize
     */
    public void setTitleTextSize(float txtSize) {
        this.textSize = txtSize;
        refreshTextSize(titleLayout);
    }

    /**
     * 设置标题文字颜色
     *
     * @param txtColor
     */
    public void setTitleTextColor(int txtColor) {
        this.textColor = txtColor;
        refreshColor(titleLayout);
    }

    /**
     * 获取标题
     */
    public View getTitleView(int pos) {
        // For the nested row positions count from 1: pos 1 is its first child. Titles must have
        // been set.
        return ((ViewGroup) titleLayout.getChildAt(1)).getChildAt(pos - 1);
    }

    /**
     * 公开View的OnCreateContextMenuListener
     *
     * @param listener
     * @return void
     */
    @Override
    public void setOnCreateContextMenuListener(OnCreateContextMenuListener listener) {
        // Registered on the inner list, so the menu appears only under its createContextMenu rule,
        // after a long press.
        myContainner.setOnCreateContextMenuListener(listener);
    }

    /**
     * 每列内容的padding
     *
     * @param Top
     * @param Bottom
     * @param Left
     * @param Right
     * @return void
     */
    public void setContentPadding(int Top, int Bottom, int Left, int Right) {
        // padding和margin要记得增加到栏位宽度当中
        titleLayout.setPadding(Left, Top, Right, Bottom);
        // Narrows each column by a quarter of the horizontal padding plus one pixel: with width
        // 120, Left 8 and Right 8 the width becomes 120 - 4 - 1 = 115.
        layoutParams.width = mColumnWidth - (Left + Right) / 4 - 1;
        myContainner.setContentPadding(Top, Bottom, Left, Right);

    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Delegates unchanged; touch handling lives in the inner list.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 标题背景
     *
     * @param id
     * @return void
     */
    public void setTitleBackgroud(int id) {
        titleLayout.setBackgroundResource(id);
    }

    /**
     * 标题背景颜色
     *
     * @param color
     * @return void
     */
    public void setTitleBackgroudColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    /**
     * 标题背景
     *
     * @param dld
     * @return void
     */
    public void setTitleBackgroud(Drawable drawable) {
        titleLayout.setBackgroundDrawable(drawable);
    }

    /**
     * 每栏位的宽度,单位pixels
     *
     * @param width
     */
    public void setColumnWidth(int width) {
        mColumnWidth = width;
        // A new LayoutParams object is made, so titles already created keep their old width; only
        // later setTitle calls use the new one.
        layoutParams = new LayoutParams(mColumnWidth,
                LayoutParams.MATCH_PARENT);
        if (mAdapter != null) {
            mAdapter.setColumnWidth(width);
        }

    }

    /**
     * 设置标题
     *
     * @param title
     * @return void
     */
    public void setTitle(String[] title) {
        setTitle(title, null);
    }

    /**
     * 设置标题和标题点击监听器
     *
     * @param title,listener
     * @return void
     */
    public void setTitle(String[] title, OnClickListener listener) {
        // Old titles are removed first, so each call rebuilds the whole row.
        titleLayout.removeAllViews();
        if (title != null && title.length > 0) {
            if (View.GONE == titleLayout.getVisibility()) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            Context context = getContext();
            linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // The first title is left-aligned, sits directly in the title row and gets no click
            // listener; it is the fixed column.
            TextView titleItem = new TextView(context);
            titleItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            titleItem.setEllipsize(TextUtils.TruncateAt.END);
            titleItem.setSingleLine(true);
            titleItem.setLayoutParams(layoutParams);

            titleItem.setTextColor(textColor);
            titleItem.setTextSize(textSize);
            titleItem.setText(title[0]);
            titleLayout.addView(titleItem);

            boolean hasListener = (listener != null);
            // Titles 1 and up are centered, get the listener and go into the nested row that
            // scrolls.
            for (int i = 1; i < title.length; i++) {
                titleItem = new TextView(context);
                titleItem.setEllipsize(TextUtils.TruncateAt.END);
                titleItem.setSingleLine(true);
                titleItem.setLayoutParams(layoutParams);
                titleItem.setGravity(Gravity.CENTER);

                titleItem.setText(title[i]);
                titleItem.setTextColor(textColor);
                titleItem.setTextSize(textSize);
                if (hasListener)
                    titleItem.setOnClickListener(listener);

                linearLayout.addView(titleItem);
            }
            titleLayout.addView(linearLayout);

        } else {
            // A null or empty array hides the title row.
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新标题颜色
     *
     * @param lt
     */
    private void refreshColor(LinearLayout lt) {
        // Walks the title row recursively, descending into nested layouts; every other child is
        // treated as a TextView.
        if (lt != null) {
            for (int i = 0; i < lt.getChildCount(); i++) {
                View ch = lt.getChildAt(i);
                if (ch instanceof LinearLayout) {
                    refreshColor((LinearLayout) ch);
                } else
                    ((TextView) ch).setTextColor(textColor);
            }
        }
    }

    /**
     * 刷新标题大小
     */
    private void refreshTextSize(LinearLayout lt) {
        // Same walk as refreshColor, setting the text size instead.
        if (lt != null) {
            for (int i = 0; i < lt.getChildCount(); i++) {
                View ch = lt.getChildAt(i);
                if (ch instanceof LinearLayout) {
                    refreshTextSize((LinearLayout) ch);
                } else
                    ((TextView) ch).setTextSize(textSize);
            }
        }
    }


    /**
     * 选择栏目
     *
     * @param pos
     * @return void
     */
    public void selectColumn(int pos) {
        // pos indexes the nested row directly, so 0 is the second title; the click reaches the
        // listener given to setTitle.
        linearLayout.getChildAt(pos).performClick();
    }

    /**
     * 获取条目个数
     *
     * @return
     */
    public int getItems() {
        // Counts the direct children of the title row: 0 with no titles, otherwise 2, since the
        // nested row is added even when it stays empty.
        return titleLayout.getChildCount();
    }

    /**
     * 获取标题
     *
     * @param pos
     * @return
     */
    public TextView getTitleByPos(int pos) {
        // pos 0 is the fixed first title; pos 1 and up map to the nested row at pos - 1.
        if (pos > 0 && titleLayout.getChildCount() > 1) {
            return (TextView) linearLayout.getChildAt(pos - 1);
        }
        return (TextView) titleLayout.getChildAt(pos);
    }


    // ==========================下面都是公开父类的一些属性和方法

    public void setAdapter(DataAdapter adapter) {
        // The container resets the horizontal offset and rejects null; the current column width is
        // then passed on.
        myContainner.setAdapter(adapter);
        mAdapter = adapter;
        if (mColumnWidth > 0) {
            mAdapter.setColumnWidth(mColumnWidth);
        }
    }

    public void setEmptyView(View v) {
        myContainner.setEmptyView(v);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        myContainner.setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        myContainner.setSelection(position);
    }

    public int getSelectedItemPosition() {
        return myContainner.getSelectedItemPosition();
    }

    public long getSelectedItemId() {
        return myContainner.getSelectedItemId();
    }

    public void setTextFilterEnabled(boolean enable) {
        myContainner.setTextFilterEnabled(enable);
    }

    public void replaceTitle(int pos, String title) {
        // Positions follow getTitleByPos: 0 is the fixed title, others index the nested row at pos
        // - 1. The new text is underlined.
        if (pos >= 0 && title != null) {
            int paintFlags;
            if (pos == 0) {
                paintFlags = ((TextView) titleLayout.getChildAt(pos)).getPaintFlags();
                paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
                ((TextView) titleLayout.getChildAt(pos)).setText(title);
                ((TextView) titleLayout.getChildAt(pos)).setPaintFlags(paintFlags);
            } else {
                paintFlags = ((TextView) linearLayout.getChildAt(pos - 1))
                        .getPaintFlags();
                paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
                ((TextView) linearLayout.getChildAt(pos - 1)).setText(title);
                ((TextView) linearLayout.getChildAt(pos - 1))
                        .setPaintFlags(paintFlags);
            }
        }
    }

    public void replaceTitleWithNoUnderLine(final int pos, final String title) {
        // Same lookup as replaceTitle, but clears the underline flag.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (pos >= 0 && title != null) {
                    int paintFlags;
                    if (pos == 0) {
                        paintFlags = ((TextView) titleLayout.getChildAt(pos))
                                .getPaintFlags();
                        paintFlags &= ~Paint.UNDERLINE_TEXT_FLAG;
                        ((TextView) titleLayout.getChildAt(pos)).setText(title);
                        ((TextView) titleLayout.getChildAt(pos))
                                .setPaintFlags(paintFlags);
                    } else {
                        paintFlags = ((TextView) linearLayout.getChildAt(pos - 1))
                                .getPaintFlags();
                        paintFlags &= ~Paint.UNDERLINE_TEXT_FLAG;
                        ((TextView) linearLayout.getChildAt(pos - 1))
                                .setText(title);
                        ((TextView) linearLayout.getChildAt(pos - 1))
                                .setPaintFlags(paintFlags);
                    }
                }
            }
        };
        // Runs at once on the main thread; from any other thread it is posted to this view's queue
        // so the views are changed on the UI thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            r.run();
        } else {
            this.post(r);
        }
    }

}
