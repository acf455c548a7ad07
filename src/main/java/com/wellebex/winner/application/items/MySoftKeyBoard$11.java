/*
 * Touch listener that consumes every touch by returning true, so events on its view go no further.
 */
package com.wellebex.winner.application.items;

import android.view.MotionEvent;
import android.view.View;

class MySoftKeyBoard$11 implements View.OnTouchListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$11(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
