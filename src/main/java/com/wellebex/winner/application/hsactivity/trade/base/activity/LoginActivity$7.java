package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.AdapterView;

class LoginActivity$7 implements AdapterView.OnItemSelectedListener {
    final LoginActivity activity;

    LoginActivity$7(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * The safety password is cleared on every selection. applySafetyType runs only when safetyList has
     * entries, and the position is not checked against the list size.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        this.activity.safetyPasswordInput.setText("");
        if (this.activity.safetyList != null && this.activity.safetyList.size() != 0) {
            this.activity.applySafetyType(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
