/*
 * Listens for HuaXianBottomLayout handing over an edit field, and records that field on the
 * keyboard as its target with login mode turned on.
 */
package com.wellebex.winner.application.items;

import android.widget.EditText;

import com.wellebex.winner.application.hsactivity.quote.base.items.HuaXianBottomLayout;

class MySoftKeyBoard$2 implements HuaXianBottomLayout.OnEditTextTansferListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$2(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onEditTextTransfer(final EditText targetEdit) {
        this.board.targetEdit = targetEdit;
        this.board.isLoginMode = true;
    }
}
