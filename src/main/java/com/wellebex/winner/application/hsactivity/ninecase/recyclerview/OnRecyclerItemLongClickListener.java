/*
 * Receives a row long press with the same arguments and type codes as the click listener.
 */
package com.wellebex.winner.application.hsactivity.ninecase.recyclerview;

import android.view.View;

import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;

public interface OnRecyclerItemLongClickListener<RI extends BaseRecyclerItem> {
    void onItemLongClick(View view, RI item, int position, int type);
}
