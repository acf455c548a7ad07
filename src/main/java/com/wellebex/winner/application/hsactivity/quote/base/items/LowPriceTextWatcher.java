/*
 * Watches the lower price entry of FutureWarningWindow. After each edit it corrects a negative
 * price, and it shows the clear icon only while the text is non-empty.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.text.Editable;
import android.view.View;

import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.tools.Tool;

class LowPriceTextWatcher extends TextViewWatcher {

    final FutureWarningWindow window;

    LowPriceTextWatcher(FutureWarningWindow window, int inputType, int maxLength) {
        super(inputType, maxLength);
        this.window = window;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String input = s.toString();
        int length = s.toString().length();

        if (Tool.isEmpty(input)) {
            // empty input
        } else if ("--".equals(input)) {
            window.downPriceInput.setText("0");
        } else if (input.startsWith("-")) {
            window.downPriceInput.setText(input.substring(1));
            Tool.showToast("价格不能为负");
        }

        // Visibility follows the text this call received, so a corrected value set above is
        // handled when the field reports its next change.
        if (s.toString().length() == 0) {
            window.downPriceClear.setVisibility(View.GONE);
        } else {
            window.downPriceClear.setVisibility(View.VISIBLE);
        }
    }
}
