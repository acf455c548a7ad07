/*
 * Touch listener that dismisses the date popup if it is showing and sets the field to null. It
 * returns false so the touch is not consumed and still reaches the touched view.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.view.MotionEvent;
import android.view.View;

class OptionMarketLinearLayout$10 implements View.OnTouchListener {
    final OptionMarketLinearLayout layout;

    OptionMarketLinearLayout$10(OptionMarketLinearLayout optionMarketLinearLayout) {
        this.layout = optionMarketLinearLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.layout.datePopup != null && this.layout.datePopup.isShowing()) {
            this.layout.datePopup.dismiss();
            this.layout.datePopup = null;
        }
        return false;
    }
}
