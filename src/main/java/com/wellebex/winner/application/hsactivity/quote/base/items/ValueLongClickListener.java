package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.view.View;

/**
 * A long press on a price input fills in the latest price, on a change input the latest change,
 * as a starting point to edit.
 */
class ValueLongClickListener implements View.OnLongClickListener {

    final FutureWarningWindow window;

    ValueLongClickListener(FutureWarningWindow window) {
        this.window = window;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == window.upPriceInput || v == window.downPriceInput) {
            // The number keyboard is pointed at the pressed price input before it is filled.
            window.keyboard.setTargetView(window.upPriceInput == v ? window.upPriceInput : window.downPriceInput);
            ((android.widget.TextView) v).setText(String.valueOf(window.latestPrice));
            return true;
        }
        // Change inputs get the latest change without retargeting the keyboard.
        if (v == window.upRangeInput || v == window.downRangeInput) {
            ((android.widget.TextView) v).setText(String.valueOf(window.latestRange));
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
        return false;
    }
}
