/*
 * Keeps maValue6 on the activity non-empty and without a leading zero. The empty onTextChanged
 * means no value cap is applied by this watcher.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.text.Editable;

import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.tools.Tool;

class KlineSetActivity$7 extends TextViewWatcher {
    final KlineSetActivity activity;

    KlineSetActivity$7(KlineSetActivity klineSetActivity, int i, int i2) {
        super(i, i2);
        this.activity = klineSetActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Null or empty text is reset to "0", cursor at the end. Only the first character is
        // dropped from a zero-led text, so "05" becomes "5".
        if (editable == null || Tool.isEmpty(editable.toString())) {
            this.activity.maValue6.setText("0");
            this.activity.maValue6.setSelection(1);
        }
        if (editable != null && editable.toString().startsWith("0") && editable.toString().length() > 1) {
            String substring = editable.toString().substring(1);
            this.activity.maValue6.setText(substring);
            this.activity.maValue6.setSelection(substring.length());
        }
    }
}
