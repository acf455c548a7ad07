package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.view.View;

/**
 * Click on a row of the positions or working-orders list of the futures trade page.
 */
public interface HoldItemClick {

    /**
     * position is the index of the clicked row in its list.
     */
    void onItemClick(View view, int position);
}
