/*
 * Click handler for the space key: it types a single space through the keyboard's inputText
 * method.
 */
package com.wellebex.winner.application.items;

import android.view.View;

class MySoftKeyBoard$16 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$16(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        this.board.inputText(" ");
    }
}
