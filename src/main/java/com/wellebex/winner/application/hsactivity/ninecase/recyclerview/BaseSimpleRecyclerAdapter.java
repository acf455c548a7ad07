/*
 * Backs a RecyclerView with a list of items that each give their own view type and id, leaving
 * holder creation and binding to subclasses. onBindViewHolder binds the item and attaches click
 * and long-click handlers that report the item, its current adapter position and type code 1.
 * setItems swaps in a new list through the RecyclerView's message queue.
 */
package com.wellebex.winner.application.hsactivity.ninecase.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;

import java.util.List;

public abstract class BaseSimpleRecyclerAdapter<VH extends RecyclerView.ViewHolder, RI extends BaseRecyclerItem>
        extends RecyclerView.Adapter<VH> {
    protected List<RI> items;

    protected OnRecyclerItemClickListener<RI> clickListener;
    protected OnRecyclerItemLongClickListener<RI> longClickListener;

    public BaseSimpleRecyclerAdapter(List<RI> items) {
        this.items = items;
        // Stable ids come from each item's getItemId, so items in one list need distinct ids.
        setHasStableIds(true);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up in the
     * adapter without any notification.
     */
    public List<RI> getItems() {
        return items;
    }

    public void setItems(RecyclerView recyclerView, final List<RI> items) {
        // With a null RecyclerView nothing happens: the list is not replaced and no refresh is
        // sent.
        if (recyclerView != null) {
            // The list change and the refresh are posted together, so both run on a later pass
            // of the main loop.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    BaseSimpleRecyclerAdapter.this.items = items;
                    notifyDataSetChanged();
                }
            });
        }
    }

    public OnRecyclerItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnRecyclerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnRecyclerItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(OnRecyclerItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        final RI item = items.get(position);
        bindViewHolder(holder, item);

        // item type 1 marks a normal item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read when the click happens, so it follows moves made after
                    // binding. It is NO_POSITION if the row is being removed.
                    clickListener.onItemClick(v, item, holder.getAdapterPosition(), 1);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, item, holder.getAdapterPosition(), 1);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    public abstract VH createItemHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(VH holder, RI item);
}
