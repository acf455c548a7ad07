/*
 * Listens for FastBuySellKeyBoardView handing over an edit field, and records that field on the
 * keyboard as its target with login mode switched on.
 */
package com.wellebex.winner.application.items;

import android.widget.EditText;

import com.wellebex.winner.application.hsactivity.quote.stock_detail.FastBuySellKeyBoardView;

class MySoftKeyBoard$1 implements FastBuySellKeyBoardView.OnEditTextTansferListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$1(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onTransfer(final EditText targetEdit) {
        this.board.targetEdit = targetEdit;
        this.board.isLoginMode = true;
    }
}
