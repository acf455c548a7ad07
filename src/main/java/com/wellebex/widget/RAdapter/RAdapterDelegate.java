/*
 * Chooses the holder class, and so the row layout, for each position.
 */
package com.wellebex.widget.RAdapter;

public interface RAdapterDelegate<T> {
    Class<? extends RViewHolder<T>> getViewHolderClass(int position);
}
