/*
 * Click handler that clears the field and then types the button's label. In system-input mode it
 * clears the code edit field instead of the focused view, and removes the stock list's adapter so
 * old results vanish.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class MySoftKeyBoard$17 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$17(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        View focus = this.board.activity.getCurrentFocus();
        if (this.board.useSystemInput) {
            focus = this.board.codeEdit;
        }
        if (focus instanceof EditText) {
            ((EditText)focus).setText("");
        }
        if (this.board.useSystemInput) {
            this.board.stockListView.setAdapter(null);
        }
        final String label = ((Button)view).getText().toString();
        if (label != null) {
            this.board.inputText(label);
        }
    }
}
