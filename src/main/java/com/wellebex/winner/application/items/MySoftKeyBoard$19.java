/*
 * Click handler that waits 200 ms through searchHandler, then lets the runnable choose, from the
 * clicked view's tag, how to hide the keyboard.
 */
package com.wellebex.winner.application.items;

import android.view.View;

class MySoftKeyBoard$19 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$19(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        this.board.searchHandler.postDelayed(new MySoftKeyBoard$19$1(this, view), 200L);
    }
}
