/*
 * Handles the minus key, mirroring the plus handler in MySoftKeyBoard$28 but stepping down. A
 * strategy label in the field, or a blank field tagged "num", is replaced by board.priceLabels[0]
 * and isPressingFlag is raised. In keyboardMode 1 the first press after that only writes the
 * label's value, and later presses subtract priceStep while keeping priceStep's number of
 * decimals. Other modes treat the text as a whole count and lower it by 1, but never below 1.
 */
package com.wellebex.winner.application.items;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

class MySoftKeyBoard$29 implements View.OnClickListener {
    final MySoftKeyBoard board;
    
    MySoftKeyBoard$29(final MySoftKeyBoard board) {
        super();
        this.board = board;
    }
    
    @Override
    @SuppressLint("NewApi")
    public void onClick(final View view) {
        final View inputTarget = this.board.getInputTarget();
        if (inputTarget != null && inputTarget instanceof EditText) {
            final EditText editText = (EditText)inputTarget;
            final String fieldText = editText.getText().toString();
            String inputValue;
            // Each of the five labels maps to priceLabels[0], where the plus key uses
            // priceLabels[1]; the branches differ only in which button is highlighted.
            if (fieldText.equals(this.board.keyButtons[15].getText().toString())) {
                this.board.keyButtons[15].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[0];
            }
            else if (fieldText.equals(this.board.keyButtons[16].getText().toString())) {
                this.board.keyButtons[16].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[0];
            }
            else if (fieldText.equals(this.board.keyButtons[17].getText().toString())) {
                this.board.keyButtons[17].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[0];
            }
            else if (fieldText.equals(this.board.keyButtons[18].getText().toString())) {
                this.board.keyButtons[18].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[0];
            }
            else if (fieldText.equals(this.board.keyButtons[19].getText().toString())) {
                this.board.keyButtons[19].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[0];
            }
            else {
                inputValue = fieldText;
            }
            // getTag() is reached only for a blank field, which must then return a non-null tag.
            if (Tool.isBlank(fieldText) && "num".equals(inputTarget.getTag().toString())) {
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[0];
            }
            if (this.board.keyboardMode == 1) {
                // Clearing the flag here makes the next minus press subtract from the value just
                // written.
                if (this.board.isPressingFlag) {
                    editText.setText(inputValue);
                    final Editable text = editText.getText();
                    Selection.setSelection(text, text.length());
                    this.board.isPressingFlag = false;
                    return;
                }
                try {
                    // Keep as many decimals as the price step has
                    final int dotIndex = Tool.toPlainString("" + this.board.priceStep).indexOf(".");
                    // The decimal count comes from the text after the dot in priceStep's plain
                    // string; for example, "0.2" gives 3 - 1 - 1 = 1.
                    final int decimals = (dotIndex == -1) ? 0 : (Tool.toPlainString("" + this.board.priceStep).length() - dotIndex - 1);
                    if (Tool.isNumeric(inputValue) && Tool.isNumeric(inputValue)) {
                        // For example, "10.0" with priceStep 0.2 and one decimal becomes 9.8.
                        // Prices get no lower bound, so repeated presses can reach zero or below.
                        editText.setText(Tool.formatDecimal(decimals, "" + (Double.parseDouble(inputValue) - this.board.priceStep)).replace(",", ""));
                        final Editable text = editText.getText();
                        Selection.setSelection(text, text.length());
                    }
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
            else {
                try {
                    // The text is cut at its first dot before parsing, so "5.9" gives 5 - 1 = 4;
                    // blank or other non-integer text throws and is caught below.
                    final Integer value = -1 + Integer.parseInt((inputValue.indexOf(".") > 0) ? inputValue.substring(0, inputValue.indexOf(".")) : inputValue);
                    // A result of 0 or less leaves the field untouched, so "1" stays "1".
                    if (value > 0) {
                        editText.setText("" + value);
                        final Editable text = editText.getText();
                        Selection.setSelection(text, text.length());
                    }
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
