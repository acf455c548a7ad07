/*
 * Long-press handler that clears the focused edit field, or the code edit field in system-input
 * mode, where it also removes the stock list adapter. Returning true marks the long press as
 * handled.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.EditText;

class MySoftKeyBoard$21 implements View.OnLongClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$21(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public boolean onLongClick(final View view) {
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
        return true;
    }
}
