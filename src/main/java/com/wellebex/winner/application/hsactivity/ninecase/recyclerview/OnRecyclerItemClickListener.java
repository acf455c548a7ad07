/*
 * Receives a row tap with its view, item, index and type code: 0 header, 1 item, 2 footer.
 */
package com.wellebex.winner.application.hsactivity.ninecase.recyclerview;

import android.view.View;

import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;

/**
 * desc   : 点击事件
 */

public interface OnRecyclerItemClickListener<RI extends BaseRecyclerItem> {
    void onItemClick(View view, RI item, int position, int type);
}
