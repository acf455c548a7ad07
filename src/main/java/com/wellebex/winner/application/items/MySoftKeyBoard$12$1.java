/*
 * Timer task that opens the system soft input on one of the keyboard's edit fields, then schedules
 * the step that hides the custom keyboard 200 ms later.
 */
package com.wellebex.winner.application.items;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class MySoftKeyBoard$12$1 extends TimerTask
{
    final MySoftKeyBoard$12 clickListener;

    MySoftKeyBoard$12$1(final MySoftKeyBoard$12 clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void run() {
        EditText editText = null;
        if (this.clickListener.board.codeEdit != null) {
            editText = this.clickListener.board.codeEdit;
        }
        // inputEdit is checked last, so it wins over codeEdit when both are set.
        if (this.clickListener.board.inputEdit != null) {
            editText = this.clickListener.board.inputEdit;
        }
        if (editText != null) {
            ((InputMethodManager)editText.getContext().getSystemService("input_method")).showSoftInput(editText, 0);
            // Posting through searchHandler runs the hide step on that handler's thread rather
            // than on the timer thread.
            this.clickListener.board.searchHandler.postDelayed(new MySoftKeyBoard$12$1$1(this), 200L);
        }
    }
}
