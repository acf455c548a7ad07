package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.text.Editable;
import android.view.View;

import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;

/**
 * A change percent may be negative, so only "--" is corrected (to "0"). The clear icon is visible
 * only while the field has text.
 */
class UpRangeTextWatcher extends TextViewWatcher {

    final FutureWarningWindow window;

    UpRangeTextWatcher(FutureWarningWindow window, int inputType, int maxLength) {
        super(inputType, maxLength);
        this.window = window;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A single "-" is left alone so that a negative percent can be typed. Only "--" is reset.
        if ("--".equals(s.toString())) {
            window.upRangeInput.setText("0");
        }
        window.upRangeClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
