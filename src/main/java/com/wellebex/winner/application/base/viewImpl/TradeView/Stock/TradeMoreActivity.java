package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.os.Bundle;

import com.wellebex.winner.application.hsactivity.trade.base.activity.TradeMainActivity;

/**
 * More trade functions ("trademore"), as the trade configuration lists them. The lock screen
 * closes it (instance) when the trade session locks.
 */
public class TradeMoreActivity extends TradeMainActivity {

    public static TradeMoreActivity instance;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // Set before the base class builds the page, so the lock screen can already close this
        // instance while it is being created.
        instance = this;
        super.onWellebexCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance created before this one is
        // destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
