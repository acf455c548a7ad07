/*
 * Base row holder: RAdapter sets adapter once after creating it and sets position and data before
 * each onBindView call, so subclasses read those fields there. rootView is the item view that
 * receives RAdapter's click listeners.
 */
package com.wellebex.widget.RAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RViewHolder<T> extends RecyclerView.ViewHolder {
    public View rootView;
    protected T data;
    protected RAdapter<T> adapter;
    protected int position;
    private Context context;

    public RViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        context = itemView.getContext();
    }

    public abstract void onBindView();

    public void setAdapter(RAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setData(T data) {
        this.data = data;
    }


    public void setPosition(int position) {
        this.position = position;
    }
}
