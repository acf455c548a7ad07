/*
 * Base list adapter that answers count, item and id from its item list, while subclasses supply
 * getView. setItems swaps the list in and refreshes the view.
 */
package com.wellebex.winner.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses make the row views.
 */
public abstract class HsBaseListAdapter extends BaseAdapter {

    protected Context context;
    protected List<?> items = new ArrayList<Object>();

    public HsBaseListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<?> items) {
        // A null list becomes an empty one so getCount never fails. A given list is kept by
        // reference, so later changes to it need another notifyDataSetChanged.
        this.items = items == null ? new ArrayList<Object>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids are not stable when the list changes.
        return position;
    }
}
