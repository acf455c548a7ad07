package com.wellebex.winner.application.items;

import android.widget.EditText;

import com.wellebex.winner.application.hsactivity.quote.stock_detail.PriceChangeView;

/**
 * Receives the EditText handed on by a PriceChangeView, keeps it as targetEdit and turns
 * isLoginMode on.
 */
class MySoftKeyBoard$3 implements PriceChangeView.OnEditTextTansferListener {
    final /* synthetic */ MySoftKeyBoard this$0;
    
    MySoftKeyBoard$3(final MySoftKeyBoard this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public void onTransfer(final EditText targetEdit) {
        this.this$0.targetEdit = targetEdit;
        this.this$0.isLoginMode = true;
    }
}
