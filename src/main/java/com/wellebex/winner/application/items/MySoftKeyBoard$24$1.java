/*
 * Timer task that asks the input method manager to show the system soft input for the keyboard's
 * input edit field, with no flags.
 */
package com.wellebex.winner.application.items;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class MySoftKeyBoard$24$1 extends TimerTask
{
    final MySoftKeyBoard$24 clickListener;

    MySoftKeyBoard$24$1(final MySoftKeyBoard$24 clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void run() {
        ((InputMethodManager)this.clickListener.board.inputEdit.getContext().getSystemService("input_method")).showSoftInput(this.clickListener.board.inputEdit, 0);
    }
}
