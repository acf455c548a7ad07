/*
 * Text watcher for the activity's maValue3 field that keeps it from being blank or starting with a
 * redundant zero. Only afterTextChanged acts: it rewrites the field and moves the cursor;
 * onTextChanged is empty.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.text.Editable;

import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.tools.Tool;

class KlineSetActivity$3 extends TextViewWatcher {

    final KlineSetActivity activity;

    KlineSetActivity$3(KlineSetActivity klineSetActivity, int i, int i2) {
        super(i, i2);
        this.activity = klineSetActivity;
    }

    // An empty field falls back to "0"; a leading zero is stripped from longer input.
    @Override
    public void afterTextChanged(Editable editable) {
        // An empty or null edit becomes "0" with the cursor after that one character.
        if ((editable == null) || (Tool.isEmpty(editable.toString()))) {
            activity.maValue3.setText("0");
            activity.maValue3.setSelection(1);
        }
        // Only one leading zero is removed per call. "020" becomes "20" with the cursor at 2,
        // "003" becomes "03", and a lone "0" is left alone since its length is 1.
        if ((editable != null) && (editable.toString().startsWith("0")) && (editable.toString().length() > 1)) {
            String str = editable.toString().substring(1);
            activity.maValue3.setText(str);
            activity.maValue3.setSelection(activity.maValue3.getText().length());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
