/*
 * Focus listener holding the activity; its onFocusChange is empty, so a focus change on the views
 * it is attached to has no effect.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

class KlineSetActivity$11 implements View.OnFocusChangeListener {

    final KlineSetActivity activity;

    KlineSetActivity$11(KlineSetActivity klineSetActivity) {
        super();
        this.activity = klineSetActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }
}
