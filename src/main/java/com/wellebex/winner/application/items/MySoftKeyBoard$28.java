/*
 * Handles the plus key, which raises the number in the input target by one step. If the field
 * shows one of the five strategy labels, or is blank and the view's tag is "num", the starting
 * value becomes board.priceLabels[1] and isPressingFlag is raised. With keyboardMode 1 the value
 * is a price: a raised flag writes that value unchanged, and otherwise priceStep is added and the
 * result keeps as many decimals as priceStep has. In any other mode the field holds a whole count,
 * which is cut at its decimal point and raised by 1.
 */
package com.wellebex.winner.application.items;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

class MySoftKeyBoard$28 implements View.OnClickListener {
    final MySoftKeyBoard board;
    
    MySoftKeyBoard$28(final MySoftKeyBoard board) {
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
            // Highlights the matching strategy key again and swaps the label for priceLabels[1].
            // Every label maps to that same entry, so the matched key only decides which button is
            // highlighted.
            if (fieldText.equals(this.board.keyButtons[15].getText().toString())) {
                this.board.keyButtons[15].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[1];
            }
            else if (fieldText.equals(this.board.keyButtons[16].getText().toString())) {
                this.board.keyButtons[16].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[1];
            }
            else if (fieldText.equals(this.board.keyButtons[17].getText().toString())) {
                this.board.keyButtons[17].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[1];
            }
            else if (fieldText.equals(this.board.keyButtons[18].getText().toString())) {
                this.board.keyButtons[18].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[1];
            }
            else if (fieldText.equals(this.board.keyButtons[19].getText().toString())) {
                this.board.keyButtons[19].setBackgroundResource(R.drawable.keyboard_but_a);
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[1];
            }
            else {
                inputValue = fieldText;
            }
            // getTag() is reached only when the field is blank, and the target view must then
            // carry a non-null tag.
            if (Tool.isBlank(fieldText) && "num".equals(inputTarget.getTag().toString())) {
                this.board.isPressingFlag = true;
                inputValue = this.board.priceLabels[1];
            }
            if (this.board.keyboardMode == 1) {
                // The first press after a label only writes priceLabels[1] and clears the flag, so
                // the next press steps up from that value.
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
                    // The decimal count is the number of characters after the dot in priceStep's
                    // plain string; for example, "0.25" has its dot at 1, giving 4 - 1 - 1 = 2,
                    // and a string with no dot gives 0.
                    final int decimals = (dotIndex == -1) ? 0 : (Tool.toPlainString("" + this.board.priceStep).length() - dotIndex - 1);
                    if (Tool.isNumeric(inputValue)) {
                        // For example, "12.50" with priceStep 0.25 and 2 decimals becomes 12.75.
                        // Commas are stripped so the text still parses on the next press, and text
                        // that is not numeric leaves the field unchanged.
                        editText.setText(Tool.formatDecimal(decimals, "" + (Double.parseDouble(inputValue) + this.board.priceStep)).replace(",", ""));
                        final Editable text = editText.getText();
                        Selection.setSelection(text, text.length());
                    }
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
            else {
                // A count is cut at its first dot before it is raised, so "3.7" becomes "3" and
                // then 4.
                if (inputValue.indexOf(".") > 0) {
                    inputValue = inputValue.substring(0, inputValue.indexOf("."));
                }
                // An empty or all-space count starts at 1 instead of being parsed.
                if (inputValue.trim().length() <= 0) {
                    editText.setText("1");
                    final Editable text = editText.getText();
                    Selection.setSelection(text, text.length());
                    return;
                }
                try {
                    editText.setText("" + (1 + Integer.parseInt(inputValue)));
                    final Editable text = editText.getText();
                    Selection.setSelection(text, text.length());
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
