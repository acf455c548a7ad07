/*
 * Click listener that, unless future keys are shown, waits 200 ms on a new Timer and then switches
 * to the system soft input.
 */
package com.wellebex.winner.application.items;

import android.view.View;

import java.util.Timer;

class MySoftKeyBoard$12 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$12(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.board.showFutureKeys) {
            new Timer().schedule(new MySoftKeyBoard$12$1(this), 200L);
        }
    }
}
