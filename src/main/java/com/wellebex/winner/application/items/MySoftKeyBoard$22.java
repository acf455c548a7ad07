/*
 * Click handler that toggles keyboard types: type 0 switches to 3, and every other type, 3 and 2
 * included, goes back to 0. The default view is then shown and the status listener is notified
 * with true.
 */
package com.wellebex.winner.application.items;

import android.view.View;

class MySoftKeyBoard$22 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$22(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        int type;
        if (this.board.keyboardType == 3) {
            type = 0;
        }
        else if (this.board.keyboardType == 0) {
            type = 3;
        }
        else if (this.board.keyboardType == 2) {
            type = 0;
        }
        else {
            type = 0;
        }
        this.board.setKeyboardType(type);
        this.board.showDefault();
        if (this.board.statusListener != null) {
            this.board.statusListener.onStatusChanged(true);
        }
    }
}
