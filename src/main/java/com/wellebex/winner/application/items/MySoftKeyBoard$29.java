package com.wellebex.winner.application.items;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

/**
 * Step-down key, the mirror of MySoftKeyBoard$28. It seeds from priceLabels[0] and subtracts
 * instead of adding.
 */
class MySoftKeyBoard$29 implements View.OnClickListener {
    final /* synthetic */ MySoftKeyBoard this$0;
    
    MySoftKeyBoard$29(final MySoftKeyBoard this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    @SuppressLint("NewApi")
    public void onClick(final View view) {
        final View inputTarget = this.this$0.getInputTarget();
        if (inputTarget != null && inputTarget instanceof EditText) {
            final EditText editText = (EditText)inputTarget;
            final String string = editText.getText().toString();
            String s;
            // A strategy label in the field is replaced by priceLabels[0] on the first press
            // instead of being stepped.
            if (string.equals(this.this$0.keyButtons[15].getText().toString())) {
                this.this$0.keyButtons[15].setBackgroundResource(R.drawable.keyboard_but_a);
                this.this$0.isPressingFlag = true;
                s = this.this$0.priceLabels[0];
            }
            else if (string.equals(this.this$0.keyButtons[16].getText().toString())) {
                this.this$0.keyButtons[16].setBackgroundResource(R.drawable.keyboard_but_a);
                this.this$0.isPressingFlag = true;
                s = this.this$0.priceLabels[0];
            }
            else if (string.equals(this.this$0.keyButtons[17].getText().toString())) {
                this.this$0.keyButtons[17].setBackgroundResource(R.drawable.keyboard_but_a);
                this.this$0.isPressingFlag = true;
                s = this.this$0.priceLabels[0];
            }
            else if (string.equals(this.this$0.keyButtons[18].getText().toString())) {
                this.this$0.keyButtons[18].setBackgroundResource(R.drawable.keyboard_but_a);
                this.this$0.isPressingFlag = true;
                s = this.this$0.priceLabels[0];
            }
            else if (string.equals(this.this$0.keyButtons[19].getText().toString())) {
                this.this$0.keyButtons[19].setBackgroundResource(R.drawable.keyboard_but_a);
                this.this$0.isPressingFlag = true;
                s = this.this$0.priceLabels[0];
            }
            else {
                s = string;
            }
            // An empty "num" field is seeded from priceLabels[0]; getTag() must not be null.
            if (Tool.isBlank(string) && "num".equals(inputTarget.getTag().toString())) {
                this.this$0.isPressingFlag = true;
                s = this.this$0.priceLabels[0];
            }
            if (this.this$0.keyboardMode == 1) {
                if (this.this$0.isPressingFlag) {
                    editText.setText(s);
                    final Editable text = editText.getText();
                    Selection.setSelection(text, text.length());
                    this.this$0.isPressingFlag = false;
                    return;
                }
                try {
                    // Keep as many decimals as the price step has
                    final int n = Tool.toPlainString("" + this.this$0.priceStep).indexOf(".");
                    // Same decimal count as the step, e.g. "0.02" gives 2.
                    final int n2 = (n == -1) ? 0 : (Tool.toPlainString("" + this.this$0.priceStep).length() - n - 1);
                    if (Tool.isNumeric(s) && Tool.isNumeric(s)) {
                        // Example: 3.50 - 0.05 at 2 decimals gives "3.45". There is no lower bound
                        // on the price here.
                        editText.setText(Tool.formatDecimal(n2, "" + (Double.parseDouble(s) - this.this$0.priceStep)).replace(",", ""));
                        final Editable text2 = editText.getText();
                        Selection.setSelection(text2, text2.length());
                    }
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
            else {
                try {
                    // The fraction is dropped and then 1 is subtracted, so "5.9" gives 4. Empty
                    // text fails to parse and is ignored.
                    final Integer value = -1 + Integer.parseInt((s.indexOf(".") > 0) ? s.substring(0, s.indexOf(".")) : s);
                    // A quantity never goes below 1: at 1 the field stays unchanged.
                    if (value > 0) {
                        editText.setText("" + value);
                        final Editable text3 = editText.getText();
                        Selection.setSelection(text3, text3.length());
                    }
                }
                catch (NumberFormatException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
}
