/*
 * Click handler for character keys. When keyboardMode is non-zero, it resets keys 15 to 19 to
 * their plain background. It also clears the focused edit field, or else the transferred target
 * tagged "pire", when that field's text does not look numeric. The button's label is then typed
 * through inputText.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wellebex.winner.R;

class MySoftKeyBoard$15 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$15(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.board.keyboardMode != 0) {
            final View currentFocus = this.board.activity.getCurrentFocus();
            if (currentFocus != null && currentFocus instanceof EditText) {
                final EditText editText = (EditText)currentFocus;
                // The whole text must start with an optional minus and a digit, so "-12.5" and
                // "3abc" are kept while "abc" or "" is cleared.
                final boolean matches = editText.getText().toString().matches("-?[0-9]+.*[0-9]*");
                for (int i = 15; i < 20; ++i) {
                    if (this.board.keyButtons[i] != null) {
                        this.board.keyButtons[i].setBackgroundResource(R.drawable.keyboard_but_b);
                    }
                }
                if (!matches) {
                    editText.setText("");
                }
            }
            else if (this.board.targetEdit != null && "pire".equals(this.board.targetEdit.getTag())) {
                final EditText targetEdit = this.board.targetEdit;
                final boolean matches = targetEdit.getText().toString().matches("-?[0-9]+.*[0-9]*");
                for (int n = 15; n < 20; ++n) {
                    if (this.board.keyButtons[n] != null) {
                        this.board.keyButtons[n].setBackgroundResource(R.drawable.keyboard_but_b);
                    }
                }
                if (!matches) {
                    targetEdit.setText("");
                }
            }
        }
        final String label = ((Button)view).getText().toString();
        if (label != null) {
            this.board.inputText(label);
        }
    }
}
