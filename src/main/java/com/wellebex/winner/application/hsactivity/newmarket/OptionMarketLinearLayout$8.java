/*
 * Touch listener that dismisses the kind popup if it is showing and sets the field to null. It
 * returns false so the touch is not consumed and still reaches the touched view.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.view.MotionEvent;
import android.view.View;

class OptionMarketLinearLayout$8 implements View.OnTouchListener {
    final OptionMarketLinearLayout layout;

    OptionMarketLinearLayout$8(OptionMarketLinearLayout optionMarketLinearLayout) {
        this.layout = optionMarketLinearLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.layout.kindPopup != null && this.layout.kindPopup.isShowing()) {
            this.layout.kindPopup.dismiss();
            this.layout.kindPopup = null;
        }
        return false;
    }
}
