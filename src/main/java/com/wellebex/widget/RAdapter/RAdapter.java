/*
 * Generic RecyclerView adapter whose rows are built by reflection. For each position,
 * getItemViewType asks the delegate for an RViewHolder subclass and uses that class's index in a
 * growing list as the view type; createItemViewHolder maps the type back to the class, inflates
 * the layout named by its RLayout annotation and calls its public constructor taking a View.
 * bindViewHolder then hands the holder its position and item, runs onBindView and attaches click
 * listeners that forward to the optional OnItemClickListener.
 */
package com.wellebex.widget.RAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class RAdapter<T> extends RecyclerView.Adapter {
	protected int baseViewType = 0;
    protected List<T> items;
    /**
     * Filled lazily by getItemViewType; a class's index here is its view type, and entries are
     * only ever appended, so types stay stable.
     */
    private List<Class<? extends RViewHolder<T>>> viewHolderClasses;
    protected Context context;
    private RAdapterDelegate<T> delegate;
	OnItemClickListener itemClickListener;
    private Object tag;

    public RAdapter(Context context, List<T> items, RAdapterDelegate<T> delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        viewHolderClasses = new ArrayList<>();
    }

    public RViewHolder<T> createItemViewHolder(ViewGroup parent, int viewType) {
        RViewHolder<T> viewHolder = null;
        try {
            // Relies on getItemViewType having registered this type first. Any failure here, such
            // as an index not in the list, a missing annotation or layout, or no public View
            // constructor, is printed and yields null.
            Class<? extends RViewHolder<T>> clazz = viewHolderClasses.get(viewType);
            int layoutId = getLayoutResId(clazz);
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            Constructor<? extends RViewHolder<T>> constructor = clazz.getConstructor(View.class);
            viewHolder = constructor.newInstance(itemView);
            viewHolder.setAdapter(this);
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends RViewHolder<T>> clazz = delegate.getViewHolderClass(position);
        if (!viewHolderClasses.contains(clazz)) {
            viewHolderClasses.add(clazz);
        }
        // Example: if the delegate returns class A, then B, then A again, the types are 0, 1, 0.
        return viewHolderClasses.indexOf(clazz);
    }

    public void bindViewHolder(final RViewHolder<T> holder, final int position) {
        try {
            holder.setPosition(position);
            holder.setData(items.get(position));
            holder.onBindView();
  			// The listeners read itemClickListener when clicked, so a listener set after binding
  			// still receives events.
  			holder.rootView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(v, position);
                    }
				}
			});
			holder.rootView.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
                    if (itemClickListener != null){
                        itemClickListener.onItemLongClick(v, position);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;

				}
			});
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RViewHolder<T>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    private int getLayoutResId(Class<?> clazz) {
        int id = 0;
        if (clazz != RViewHolder.class) {
            RLayout rLayout = clazz.getAnnotation(RLayout.class);
            // Resolves the annotation's string as a layout resource name within the app's package;
            // an unknown name gives 0.
            id = context.getResources().getIdentifier(rLayout.value(), "layout", context.getPackageName());
        }
        return id;
    }
	
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
    	this.itemClickListener = itemClickListener;
    }

    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
}
