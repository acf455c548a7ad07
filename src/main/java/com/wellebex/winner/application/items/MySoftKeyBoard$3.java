/*
 * Passes the edit field chosen in a PriceChangeView to the keyboard: each transfer stores it as
 * board.targetEdit and sets board.isLoginMode to true.
 */
package com.wellebex.winner.application.items;

import android.widget.EditText;

import com.wellebex.winner.application.hsactivity.quote.stock_detail.PriceChangeView;

class MySoftKeyBoard$3 implements PriceChangeView.OnEditTextTansferListener {
    final MySoftKeyBoard board;
    
    MySoftKeyBoard$3(final MySoftKeyBoard board) {
        super();
        this.board = board;
    }
    
    @Override
    public void onTransfer(final EditText targetEdit) {
        this.board.targetEdit = targetEdit;
        this.board.isLoginMode = true;
    }
}
