/*
 * Contract for recycler items that expose a stable id and a view type.
 */
package com.wellebex.winner.application.hsactivity.ninecase;

public interface BaseRecyclerItem {

    long getItemId();

    int getViewType();
}
