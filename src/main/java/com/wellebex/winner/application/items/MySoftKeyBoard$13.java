package com.wellebex.winner.application.items;

import android.view.MotionEvent;
import android.view.View;

class MySoftKeyBoard$13 implements View.OnTouchListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$13(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    /**
     * ACTION_DOWN captures the key for the preview and ACTION_UP dismisses it; returning
     * false lets the click still fire.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.board.captureViewDrawable(view);
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.board.dismissPreview();
        }
        return false;
    }
}
