package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;

/**
 * Clear icons empty their input, an input opens the number keyboard on itself, cancel closes the
 * window and confirm submits the form.
 */
class ValueClickListener implements View.OnClickListener {

    final FutureWarningWindow window;

    ValueClickListener(FutureWarningWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clear icons only empty the text. The input's watcher then hides the icon.
        if (id == R.id.image_settting) {
            window.upPriceInput.setText("");
        } else if (id == R.id.image_settting2) {
            window.downPriceInput.setText("");
        } else if (id == R.id.image_settting3) {
            window.upRangeInput.setText("");
        } else if (id == R.id.image_settting4) {
            window.downRangeInput.setText("");
        } else if (id == R.id.warning_cancle) {
            window.closeWindow();
        } else if (id == R.id.warning_true) {
            window.checkAndSubmit();
        } else if (v instanceof TextView) {
            window.keyboard.setTargetView((TextView) v);
            window.keyboard.show();
        }
    }
}
