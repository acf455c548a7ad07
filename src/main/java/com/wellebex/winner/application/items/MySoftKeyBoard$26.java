package com.wellebex.winner.application.items;

import android.view.View;

import com.wellebex.winner.R;

/**
 * Clear-button handler. It empties the code field and the result list, then reloads the stock
 * list.
 */
class MySoftKeyBoard$26 implements View.OnClickListener {
    final /* synthetic */ MySoftKeyBoard this$0;
    
    MySoftKeyBoard$26(final MySoftKeyBoard this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public void onClick(final View view) {
        // Only clear_button is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.clear_button: {
                this.this$0.stockListLayout.setVisibility(View.VISIBLE);
                if (this.this$0.codeEdit != null) {
                    this.this$0.codeEdit.setText("");
                    this.this$0.stockListView.setAdapter(null);
                }
                this.this$0.stockListLayout.setVisibility(View.VISIBLE);
                this.this$0.stockListView.setAdapter(null);
                // listAdapter is nulled as well, so a later setAdapter(listAdapter), as in
                // MySoftKeyBoard$32$1, cannot bring back old results.
                this.this$0.listAdapter = null;
                if (this.this$0.noDataLayout != null) {
                    this.this$0.noDataLayout.setVisibility(View.GONE);
                }
                // The stock list is reloaded only when the add buttons are shown.
                if (!this.this$0.hideAddButtons) {
                    this.this$0.loadStockList();
                    break;
                }
                break;
            }
        }
    }
}
