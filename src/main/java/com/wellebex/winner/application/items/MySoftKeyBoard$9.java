/*
 * Touch listener that shows the board's keyboard layout when keyboardType is 1 or 2; it returns
 * false in both branches, so the touched view still handles the event.
 */
package com.wellebex.winner.application.items;

import android.view.MotionEvent;
import android.view.View;

class MySoftKeyBoard$9 implements View.OnTouchListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$9(MySoftKeyBoard board)
    {
        this.board = board;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        if(board.keyboardType == 1 || board.keyboardType == 2)
        {
            board.showKeyboardLayout();
            return false;
        } else
        {
            return false;
        }
    }

}
