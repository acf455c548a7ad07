/*
 * Touch listener that dismisses the zixuan popup if it is showing and sets the field to null. It
 * returns false so the touch is not consumed and still reaches the touched view.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.view.MotionEvent;
import android.view.View;

class OptionMarketLinearLayout$5 implements View.OnTouchListener {
    final OptionMarketLinearLayout layout;

    OptionMarketLinearLayout$5(OptionMarketLinearLayout optionMarketLinearLayout) {
        this.layout = optionMarketLinearLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.layout.zixuanPopup != null && this.layout.zixuanPopup.isShowing()) {
            this.layout.zixuanPopup.dismiss();
            this.layout.zixuanPopup = null;
        }
        return false;
    }
}
