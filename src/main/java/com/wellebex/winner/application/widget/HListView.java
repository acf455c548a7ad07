/*
 * Builds a vertical widget with a header row of column titles, a thin divider and a MyContainner
 * list below it, and passes list calls (adapter, selection, item clicks, context menu, page
 * listeners) on to that container. The header keeps the first title as a TextView directly in
 * titleRow and the remaining titles in a nested contentRow, so header column 0 is titleRow child 0
 * and column n of 1 or more is contentRow child n-1. setTitles must run before any method that
 * reads contentRow, because it creates that row. Cell widths come from the screen width divided by
 * a column count. setColumnTextOnUi and setColumnSortText share selectedColumn to move the
 * highlight colour between columns, and they run on the main thread either directly or by posting.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

public class HListView extends LinearLayout {

    /**
     * Holds the title cells for columns 1 and up; each setTitles call replaces it, and it is null
     * until the first call.
     */
    LinearLayout contentRow;

    MyContainner listContainer;

    /**
     * Header row; after setTitles its child 0 is the first-column TextView and its child 1 is
     * contentRow.
     */
    LinearLayout titleRow;

    /**
     * Header column index that currently carries the highlight colour, with 0 meaning the first
     * cell in titleRow; it starts at 1, so contentRow child 0 is treated as selected at first.
     */
    int selectedColumn = 1;

    /**
     * Default divisor of the screen width for column widths.
     */
    private static final int COLUMN_COUNT = 4;

    /**
     * Applied to every header cell only by setTitleTextSize; setTitles sizes its cells from the
     * font_smaller dimension instead.
     */
    private float titleTextSize;

    private float defaultTitleSize;

    /**
     * Applied to every header cell only by setTitleTextColor; setTitles picks its own colours.
     */
    private int titleTextColor;

    /**
     * One params object shared by every cell that setTitles builds, so changing its width changes
     * it for all of those cells together.
     */
    private LinearLayout.LayoutParams columnParams;

    /**
     * Screen width in pixels divided by the column count, e.g. 1080 / 4 = 270.
     */
    private int columnWidth;

    public HListView(Context context) {

        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // Styleable values are read by index: 3 is the title size, 2 the title colour and 1 the
        // header background. Size falls back to font_smaller converted to sp, and colour falls
        // back to black.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HListView);
        defaultTitleSize = Tool.pxToSp(Tool.getDimenPixelSize(R.dimen.font_smaller));
        titleTextSize = a.getFloat(3, defaultTitleSize);
        titleTextColor = a.getColor(2, context.getResources().getColor(android.R.color.black));

        Drawable background = a.getDrawable(1);
        // The array is recycled only after the drawable has been read, because recycled arrays
        // must not be read.
        a.recycle();
        columnWidth = this.getResources().getDisplayMetrics().widthPixels / COLUMN_COUNT;
        columnParams = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT);
        // The list container is built from the same attributes as this widget.
        listContainer = new MyContainner(context, attrs);
        titleRow = new LinearLayout(context);
        if (null != background) {
            titleRow.setBackgroundDrawable(background);
        }
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.title_height)));
        listContainer.setTitle(titleRow);
        listContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        setOrientation(VERTICAL);

        listContainer.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        // Child order is header, divider, list, so the list always sits under the titles.
        this.addView(titleRow);

        View divideView = new View(getContext());
        divideView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Tool.dpToPx(0.5f)));
        divideView.setBackgroundColor(ColorUtils.getResourceColor(R.color.divide_color));
        addView(divideView);

        this.addView(listContainer);
        // During construction the layout params may not exist yet; only when they do does the list
        // get the margin sum.
        android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) HListView.this.getLayoutParams();
        if (null != params) {
            // 列表容器使用本控件左右外边距之和
            listContainer.setMargin(params.leftMargin + params.rightMargin);
        }
    }

    /**
     * Routes the context menu listener to the list, so long presses on rows create the menu rather
     * than presses on this wrapper.
     */
    @Override
    public void setOnCreateContextMenuListener(View.OnCreateContextMenuListener l) {

        listContainer.setOnCreateContextMenuListener(l);
    }

    /**
     * Arguments come as top, bottom, left, right, while setPadding takes left, top, right, bottom,
     * so the next line reorders them.
     */
    public void setTitlePadding(int top, int buttom, int left, int right) {

        titleRow.setPadding(left, top, right, buttom);
        // Each cell gives up its share of the horizontal padding plus 1 px, using integer
        // division: with 270 px cells and 16 px left and right padding, 270 - 32 / 4 - 1 = 261.
        this.columnParams.width = columnWidth - (left + right) / COLUMN_COUNT - 1;
        listContainer.applyPadding(top, buttom, left, right);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    public void setTitleBackgroud(int resid) {

        titleRow.setBackgroundResource(resid);
    }

    public void setTitleBackgroudColor(int color) {

        titleRow.setBackgroundColor(color);
    }

    public void setTitleBackgroud(Drawable bg) {

        titleRow.setBackgroundDrawable(bg);
    }

    /**
     * With no type flags and no listener, no title cell is clickable.
     */
    public void setTitle(String[] titles) {

        setTitles(titles, null, null);
    }

    /**
     * 0 and values above 3 are ignored. The new params object reaches only cells that a later
     * setTitles builds, e.g. 3 columns on a 1080 px screen gives 360 px.
     */
    public void setcolumn(int columncount) {

        if (0 == columncount || columncount > 3)
            return;
        columnWidth = this.getResources().getDisplayMetrics().widthPixels / columncount;
        columnParams = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT);
    }

    /**
     * titles needs at least one entry. When given, titleTypes is indexed by the same i as titles,
     * so it must be at least as long.
     */
    public void setTitles(String[] titles, int[] titleTypes, OnClickListener listener) {

        Context context = getContext();
        // Clearing first keeps repeated calls from stacking old headers.
        titleRow.removeAllViews();
        TextView titleCell;

        contentRow = new LinearLayout(context);
        contentRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));

        // 第一列
        titleCell = new TextView(context);
        titleCell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleCell.setEllipsize(TextUtils.TruncateAt.END);
        titleCell.setSingleLine(true);
        titleCell.setLayoutParams(this.columnParams);
        titleCell.setTextColor(ColorUtils.getResourceColor(R.color._666666));
        titleCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_smaller));
        titleCell.setText(titles[0]);
        titleRow.addView(titleCell);

        boolean clickable = false;
        if (null != listener) {
            clickable = true;
        }
        TextView valueCell;

        for (int i = 1; i < titles.length; i++) {

            valueCell = new TextView(context);
            valueCell.setEllipsize(TextUtils.TruncateAt.END);
            valueCell.setSingleLine(true);
            valueCell.setLayoutParams(this.columnParams);
            valueCell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            valueCell.setText(titles[i]);
            valueCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_smaller));
            if (clickable) {
                if (null != titleTypes) {
                    // Tags store the header column index (1 and up), so a shared listener can tell
                    // which title was tapped; tags are set only when both a listener and types are
                    // given.
                    valueCell.setTag(i);
                    // A type of -1 leaves the cell without an underline; any other value
                    // underlines it.
                    if (titleTypes[i] != -1) {
                        valueCell.getPaint().setFlags(valueCell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        valueCell.getPaint().setAntiAlias(true);
                    }
                    valueCell.setTextColor(ColorUtils.getResourceColor(R.color._666666));
                }
                valueCell.setOnClickListener(listener);
            }
            contentRow.addView(valueCell);
        }
        //设置最小高度
        titleRow.setMinimumHeight((int) context.getResources().getDimension(R.dimen.quote_title_height));
        titleRow.addView(contentRow);
        // Replaces any background set earlier by the constructor attribute or setTitleBackgroud,
        // so those only stick when called after setTitles.
        titleRow.setBackgroundColor(ColorUtils.getResourceColor(R.color._f6f6f8));
    }

    public void setTitleTextColor(int color) {

        titleTextColor = color;
        applyTitleTextColor(titleRow);
    }

    /**
     * Walks the header recursively: nested LinearLayouts such as contentRow are descended into,
     * and every other child is cast to TextView.
     */
    private void applyTitleTextColor(LinearLayout row) {

        if (null != row) {
            TextView child;
            for (int i = 0; i < row.getChildCount(); i++) {
                View view = row.getChildAt(i);
                if (view instanceof LinearLayout) {
                    applyTitleTextColor((LinearLayout) view);
                } else {
                    child = (TextView) view;
                    child.setTextColor(titleTextColor);
                }
            }
        }
    }

    public void setTitleTextSize(float size) {

        titleTextSize = size;
        applyTitleTextSize(titleRow);
    }

    /**
     * Same walk as applyTitleTextColor; setTextSize(float) takes sp here, whereas setTitles sizes
     * cells in px.
     */
    private void applyTitleTextSize(LinearLayout row) {

        if (null != row) {
            TextView child;
            for (int i = 0; i < row.getChildCount(); i++) {
                View view = row.getChildAt(i);
                if (view instanceof LinearLayout) {
                    applyTitleTextSize((LinearLayout) view);
                } else {
                    child = (TextView) view;
                    child.setTextSize(titleTextSize);
                }
            }
        }
    }

    /**
     * The index is into contentRow, so 0 clicks header column 1 and fires the listener given to
     * setTitles.
     */
    public void clickColumn(int columnIndex) {

        contentRow.getChildAt(columnIndex).performClick();
    }

    /**
     * After setTitles this counts titleRow's direct children, which is 2 (first cell and
     * contentRow), not the number of titles.
     */
    public int getItems() {

        return titleRow.getChildCount();
    }

    public TextView getTitleCell(int i) {

        // Only index 0 is a TextView after setTitles; index 1 is contentRow.
        return (TextView) titleRow.getChildAt(i);
    }

    public View getColumnView(int i) {

        // Header column i of 1 or more maps to contentRow child i-1, reached through titleRow
        // child 1.
        return ((ViewGroup) titleRow.getChildAt(1)).getChildAt(i-1);
    }

    public void setAdapter(ListAdapter adaptor) {

        listContainer.setAdapter(adaptor);
    }

    public void setEmptyView(View view) {

        listContainer.setEmptyView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {

        listContainer.setOnItemClickListener(l);
    }

    public void setSelection(int i) {

        listContainer.setSelection(i);
    }

    public int getSelectedItemPosition() {

        return listContainer.getSelectedItemPosition();
    }

    public long getSelectedItemId() {

        return listContainer.getSelectedItemId();
    }

    public void setTextFilterEnabled(boolean textFilterEnabled) {

        listContainer.setTextFilterEnabled(textFilterEnabled);
    }

    public void setColumnText(int column, String text) {

        // Runs on the calling thread, adds the underline, and leaves selectedColumn untouched.
        if (column < 0 || text == null) {
            return;
        }
        int flag;
        if (column == 0) {
            flag = ((TextView) titleRow.getChildAt(column)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG;
            ((TextView) titleRow.getChildAt(column)).setText(text);
            ((TextView) titleRow.getChildAt(column)).setPaintFlags(flag);
        } else {
            // Columns of 1 or more also get the sortable colour.
            flag = ((TextView) contentRow.getChildAt(column - 1)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG;
            ((TextView) contentRow.getChildAt(column - 1)).setText(text);
            ((TextView) contentRow.getChildAt(column - 1)).setTextColor(ColorUtils.getResourceColor(R.color.quote_title_sortable_color));
            ((TextView) contentRow.getChildAt(column - 1)).setPaintFlags(flag);
        }

    }

    /**
     * Highlights one column: it clears the underline, restores the previously selected column to
     * the sortable colour and paints the new one with a fixed ARGB literal. Example: with
     * selectedColumn 1 and column 3, contentRow child 0 gets the sortable colour, child 2 the
     * literal, and selectedColumn becomes 3.
     */
    public void setColumnTextOnUi(final int column, final String text) {
        Runnable run = new Runnable() {
            @Override
            public void run() {

                if (column < 0 || text == null) {
                    return;
                }
                int flag;
                if (column == 0) {
                    flag = ((TextView) titleRow.getChildAt(column)).getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
                    ((TextView) titleRow.getChildAt(column)).setText(text);
                    ((TextView) titleRow.getChildAt(column)).setPaintFlags(flag);
                } else {
                    flag = ((TextView) contentRow.getChildAt(column - 1)).getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
                    ((TextView) contentRow.getChildAt(column - 1)).setText(text);
                    // When the same column is passed again it is not reset, because it would be
                    // repainted with the highlight right after.
                    if (selectedColumn != column) {
                        ((TextView) contentRow.getChildAt(selectedColumn - 1)).setTextColor(ColorUtils.getResourceColor(R.color.quote_title_sortable_color));
                    }
                    ((TextView) contentRow.getChildAt(column - 1)).setTextColor(0xFFF71717);
                    ((TextView) contentRow.getChildAt(column - 1)).setPaintFlags(flag);
                    selectedColumn = column;
                }
            }
        };

        // Compares thread ids with the main looper's thread: on the main thread it runs at once,
        // otherwise it is posted to this view's message queue.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            run.run();
        } else {
            this.post(run);
        }
    }

    /**
     * 设置列标题文本，并恢复当前选中列的颜色
     */
    public void setColumnSortText(final int column, final String columnTipText, final boolean isAsc) {
        Runnable run = new Runnable() {

            @Override
            public void run() {

                if (column < 0 || columnTipText == null) {
                    return;
                }
                // Column 0 changes only its text. Other columns also return the currently selected
                // column to the sortable colour, so no column keeps the highlight. selectedColumn
                // is left as it was.
                if (column == 0) {
                    ((TextView) titleRow.getChildAt(column)).setText(columnTipText);
                } else {
                    ((TextView) contentRow.getChildAt(column - 1)).setText(columnTipText);
                    ((TextView) contentRow.getChildAt(selectedColumn - 1)).setTextColor(ColorUtils.getResourceColor(R.color.quote_title_sortable_color));
                }
            }
        };
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            run.run();
        } else {
            this.post(run);
        }
    }

    public void setPageChangListener(PagerListener listener) {

        listContainer.setPageListener(listener);
    }

    public void setSinglePagerListener(SinglePagerListener listener) {

        listContainer.setSinglePagerListener(listener);
    }

}
