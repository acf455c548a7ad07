package com.wellebex.winner.application.hsactivity.base.items;

import android.content.Context;
import android.widget.LinearLayout;

import com.wellebex.winner.model.Stock;

/** A row of a BaseStockAdapter list that shows one contract. */
public abstract class BaseStockView extends LinearLayout {

    public BaseStockView(Context context) {
        super(context);
    }

    /**
     * getStock is expected to return the contract last passed here.
     */
    public abstract void setStock(Stock stock);

    public abstract Stock getStock();
}
