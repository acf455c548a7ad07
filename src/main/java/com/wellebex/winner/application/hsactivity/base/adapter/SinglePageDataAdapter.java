/*
 * Shows a windowed slice of a longer list. Positions between firstPosition and lastPosition are
 * drawn by the DataAdapter rows, with the position shifted to start at zero, and every other
 * position gets a "loading" row. The loading row reuses the normal row layout: a LinearLayout
 * whose first child holds the name TextViews and whose second child holds the value cells. It is
 * filled with dash elements from SortListFactory and tagged -1. Callers move the window with
 * setStartIndex and setEndIndex, and the list picks up the change on its next getView calls.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.winner.tools.SortListFactory;

public class SinglePageDataAdapter extends DataAdapter {

    /**
     * Window bounds, both inclusive, that getView checks each position against; a window of 20
     * rows starting at 40 needs first 40 and last 59.
     */
    protected int firstPosition = 0;
    protected int lastPosition = 0;
    /**
     * Holds the loading row that getView built last.
     */
    private View placeholderView;

    public SinglePageDataAdapter(Context context, byte[] data, int type) {
        super(context, data, type);
    }

    public SinglePageDataAdapter(Context context, QuoteMacsSortPacket packet, byte[] data) {
        super(context, packet, data);
    }
    public SinglePageDataAdapter(Context context, QuoteMacsSortPacket packet) {
        super(context, packet);
    }

    public SinglePageDataAdapter(Context context) {
        super(context);
    }

    /**
     * 内部计算position，实现列表分页
     *
     * @see DataAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position <= lastPosition && position >= firstPosition) {
            // Maps the list position into the page held by DataAdapter: with firstPosition 40,
            // position 45 becomes row 5 of the parent data.
            convertView = super.getView(position - firstPosition, convertView, parent);
        } else {
            if (convertView == null) {
                // A new placeholder view is built for each out-of-window position that has no
                // recycled view.
                placeholderView = buildLoadingView(null);
                return placeholderView;
            } else {
                // A recycled row, possibly one that showed real data, is rewritten in place to the
                // loading state and returned below.
                resetToLoading(convertView);
            }
        }
        return convertView;
    }

    /**
     * 构建"正在加载"页面
     *
     * @param view 被构建的View控件，传null则新建View
     * @return 构建后的View控件
     */
    protected View buildLoadingView(View view) {
        // The number of dash elements follows the query kind: 4 for a forex query, 16 for an index
        // query, otherwise one per entry in data.
        DataElement[] temp;
        if (forexQuery != null) {
            temp = SortListFactory.dashElements(4);
        } else if (indexQuery != null) {
            temp = SortListFactory.dashElements(16);
        } else {
            temp = SortListFactory.dashElements(data.length);
        }

        // A supplied view is reused without rebuilding, so it must already have the row layout;
        // only a null view gets a fresh row from createRowView.
        if (view == null) {
            view = createRowView(null, temp);
        }

        /**
         * row view is linear layout contains two sub-linear layout
         */
        nameContainer = (LinearLayout) ((LinearLayout) view).getChildAt(0);
        // These assignments overwrite the inherited container fields, so after this call they
        // point at this loading row.
        valueContainer = (LinearLayout) ((LinearLayout) view).getChildAt(1);

        // Only the first name TextView stays visible, stretched with fillParams and showing the
        // loading text at size 18; the rest are hidden.
        for (int i = 0; i < nameContainer.getChildCount(); i++) {
            TextView nameView = (TextView) nameContainer.getChildAt(i);
            if (i != 0) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText("载入中... ...");
                nameView.setTextSize(18);
                nameView.setLayoutParams(fillParams);
            }
        }
        // 填充数据
        for (int i = 2; i < temp.length; i++) {
            // Dash elements from index 2 onward fill value cells from index 0, so with 4 elements,
            // temp[2] and temp[3] go to cells 0 and 1; the first two elements are not placed here.
            if (valueContainer.getChildAt(i - 2) instanceof TextView) {
                TextView textView = (TextView) valueContainer.getChildAt(i - 2);
                textView.setText(temp[i].getText());
                textView.setTextSize(temp[i].getTextSize());
                textView.setTextColor(temp[i].getTextColor());
            } else {
                // Any other cell is taken as a nested LinearLayout whose TextViews take the
                // element's sub-elements in order; a value container with no children is skipped.
                if (valueContainer.getChildCount() == 0)
                    continue;

                LinearLayout subLinearLayout = (LinearLayout) valueContainer.getChildAt(i - 2);
                for (int j = 0; j < subLinearLayout.getChildCount(); j++) {
                    TextView tv = (TextView) subLinearLayout.getChildAt(j);
                    tv.setText(temp[i].subElements[j].getText());
                    tv.setTextSize(temp[i].subElements[j].getTextSize());
                    tv.setTextColor(temp[i].subElements[j].getTextColor());
                }
            }
        }

        // Tag -1 marks the row as a loading row rather than a data row.
        view.setTag(-1);
        return view;
    }

    /**
     * 重置view为“正在加载”状态
     *
     * @param view 被重置的View控件，传null则返回null
     * @return 重置后的View控件
     */
    protected View resetToLoading(View view) {
        DataElement[] temp;
        // A null view returns null; getView only calls this with a recycled view.
        if (view == null) {
            return null;
        }
        if (forexQuery != null) {
            temp = SortListFactory.dashElements(4);
        } else if (indexQuery != null) {
            temp = SortListFactory.dashElements(16);
        } else {
            temp = SortListFactory.dashElements(data.length);
        }
        /**
         * row view is linear layout contains two sub-linear layout
         */
        nameContainer = (LinearLayout) ((LinearLayout) view).getChildAt(0);
        valueContainer = (LinearLayout) ((LinearLayout) view).getChildAt(1);

        // Unlike buildLoadingView, this keeps visibility and text size as they are: the first name
        // TextView gets the loading text, other name TextViews are blanked, and only plain
        // TextView value cells are refilled, so nested layouts keep their old contents.
        for (int i = 0; i < nameContainer.getChildCount(); i++) {
            View child = nameContainer.getChildAt(i);
            if (child instanceof TextView) {
                if (i == 0) {
                    ((TextView) child).setText("载入中... ...");
                } else {
                    ((TextView) child).setText("");
                }
            }
        }
        for (int i = 2; i < temp.length; i++) {
            if (valueContainer.getChildAt(i - 2) instanceof TextView) {
                TextView textView = (TextView) valueContainer.getChildAt(i - 2);
                textView.setText(temp[i].getText());
                textView.setTextSize(temp[i].getTextSize());
                textView.setTextColor(temp[i].getTextColor());
            }
        }
        view.setTag(-1);
        return view;
    }

    /**
     * 返回开始position
     *
     * @return 开始位置
     */
    public int initLayoutParams() {
        // Returns the window start set by setStartIndex.
        return firstPosition;
    }

    /**
     * 设置开始position
     *
     * @param p 开始位置
     */
    public void setStartIndex(int p) {
        // Takes effect at the next getView call; shifting it changes which data row each list
        // position maps to.
        firstPosition = p;
    }

    /**
     * 返回结束position
     *
     * @return 结束位置
     */
    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * 设置结束position
     *
     * @param lastPosition 结束位置
     */
    public void setEndIndex(int lastPosition) {
        this.lastPosition = lastPosition;
    }

}
