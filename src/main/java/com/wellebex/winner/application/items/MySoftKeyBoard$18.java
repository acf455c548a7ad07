/*
 * Click handler that hides the no-data panel if present, shows the stock list layout, starts a new
 * empty stock list and hides the keyboard.
 */
package com.wellebex.winner.application.items;

import android.view.View;

import java.util.ArrayList;

class MySoftKeyBoard$18 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$18(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.board.noDataLayout != null) {
            this.board.noDataLayout.setVisibility(View.GONE);
        }
        this.board.stockListLayout.setVisibility(View.VISIBLE);
        this.board.stockList = new ArrayList<>();
        this.board.hideKeyboard();
    }
}
