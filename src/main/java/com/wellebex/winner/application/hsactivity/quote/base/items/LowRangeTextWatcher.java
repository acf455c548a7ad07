package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.text.Editable;
import android.view.View;

import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;

/**
 * A change percent may be negative, so only "--" is corrected (to "0"). The clear icon is visible
 * only while the field has text.
 */
class LowRangeTextWatcher extends TextViewWatcher {

    final FutureWarningWindow window;

    LowRangeTextWatcher(FutureWarningWindow window, int inputType, int maxLength) {
        super(inputType, maxLength);
        this.window = window;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A single "-" is left alone so that a negative percent can be typed. Only "--" is reset.
        if ("--".equals(s.toString())) {
            window.downRangeInput.setText("0");
        }
        window.downRangeClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
