/*
 * Handles the keyboard's clear button by emptying the code field, detaching and dropping the
 * result-list adapter, hiding the no-data panel and, unless board.hideAddButtons is set, reloading
 * the stock list. Any other view id falls through the switch and does nothing.
 */
package com.wellebex.winner.application.items;

import android.view.View;

import com.wellebex.winner.R;

class MySoftKeyBoard$26 implements View.OnClickListener {
    final MySoftKeyBoard board;
    
    MySoftKeyBoard$26(final MySoftKeyBoard board) {
        super();
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.clear_button: {
                this.board.stockListLayout.setVisibility(View.VISIBLE);
                // codeEdit and noDataLayout are null-checked, but stockListLayout and
                // stockListView are used without a check and must exist.
                if (this.board.codeEdit != null) {
                    this.board.codeEdit.setText("");
                    this.board.stockListView.setAdapter(null);
                }
                this.board.stockListLayout.setVisibility(View.VISIBLE);
                this.board.stockListView.setAdapter(null);
                this.board.listAdapter = null;
                if (this.board.noDataLayout != null) {
                    this.board.noDataLayout.setVisibility(View.GONE);
                }
                if (!this.board.hideAddButtons) {
                    this.board.loadStockList();
                    break;
                }
                break;
            }
        }
    }
}
