package com.wellebex.winner.application.hsactivity.setting;

import android.text.Editable;

import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.tools.Tool;

/**
 * onTextChanged caps seventhParamInput when settingType is 1. afterTextChanged writes its results
 * to seventhParamInput.
 */
class KlineSetActivity$68 extends TextViewWatcher {
    final KlineSetActivity activity;

    KlineSetActivity$68(KlineSetActivity klineSetActivity, int i, int i2) {
        super(i, i2);
        this.activity = klineSetActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The cap applies only when settingType is 1 and the value is strictly above 90, so 90 is
        // allowed.
        if (!Tool.isEmpty(s.toString()) && this.activity.selectedIndex == 1 && Integer.parseInt(s.toString()) > 90) {
            String truncated = s.toString().substring(0, start) + s.toString().substring(start + count);
            this.activity.maValue7.setText(truncated);
            this.activity.maValue7.setSelection(truncated.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // When the text is empty, seventhParamInput is set to "0" with the cursor after it.
        if (editable == null || Tool.isEmpty(editable.toString())) {
            this.activity.maValue7.setText("0");
            this.activity.maValue7.setSelection(1);
        }
        // Removes one leading zero per call and writes to seventhParamInput, e.g. "05" becomes "5".
        if (editable != null && editable.toString().startsWith("0") && editable.toString().length() > 1) {
            String substring = editable.toString().substring(1);
            this.activity.maValue7.setText(substring);
            this.activity.maValue7.setSelection(substring.length());
        }
    }
}
