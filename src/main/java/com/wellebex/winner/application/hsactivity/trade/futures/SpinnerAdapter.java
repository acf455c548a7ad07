/*
 * Adapts any list into plain text rows for a drop-down. Each element is shown as its
 * String.valueOf, and its position serves as its id.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the drop-down (SpinnerPopwindow): each item shown as its text.
 */
public class SpinnerAdapter extends BaseAdapter {

    private final List<?> items;

    public SpinnerAdapter(List<?> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the drop-down shows no rows instead of failing. getItem
        // and getView are only asked for positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView. For example, an element 3.5 shows as
        // "3.5", and a null element shows as "null".
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setPadding(24, 16, 24, 16);
        row.setText(String.valueOf(items.get(position)));
        return row;
    }
}
