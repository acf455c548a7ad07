/*
 * Hides the keyboard whenever the popup window it listens to is dismissed, so both close together.
 */
package com.wellebex.winner.application.items;

import android.widget.PopupWindow;

class MySoftKeyBoard$10 implements PopupWindow.OnDismissListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$10(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onDismiss() {
        this.board.hideKeyboard();
    }
}
