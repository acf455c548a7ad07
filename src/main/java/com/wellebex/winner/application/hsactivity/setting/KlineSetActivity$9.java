package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

import com.wellebex.winner.tools.Tool;

class KlineSetActivity$9 implements View.OnClickListener {
    final KlineSetActivity activity;

    KlineSetActivity$9(KlineSetActivity klineSetActivity) {
        this.activity = klineSetActivity;
    }

    @Override
    public void onClick(View view) {
        // The success toast appears only when validateInputs returns true. Otherwise nothing is
        // shown here.
        if (this.activity.validateInputs()) {
            Tool.showToast("保存成功");
        }
    }
}
