/*
 * Click listener that hides the soft input method for the window holding the board's code edit
 * field, through the system input method service.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MySoftKeyBoard$7 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$7(MySoftKeyBoard board)
    {
        this.board = board;
    }

    public final void onClick(View v)
    {
        InputMethodManager inputmanager = (InputMethodManager)board.activity.getSystemService("input_method");
        inputmanager.hideSoftInputFromWindow(board.codeEdit.getWindowToken(), 0);
    }

}
