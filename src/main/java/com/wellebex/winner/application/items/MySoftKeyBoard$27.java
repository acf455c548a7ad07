/*
 * Handles taps on the five price-strategy keys, keyButtons[15] to keyButtons[19]. A tap resets all
 * five to the keyboard_but_b background and finds the key whose text equals the tapped button's
 * text. It stores that key's offset from 15 (0 to 4) in the static MySoftKeyBoard.priceStrategy,
 * records an analytics event and marks the key with keyboard_but_a. The tapped label is then
 * written into the input target with the cursor at its end. The plus and minus handlers in
 * MySoftKeyBoard$28 and $29 later recognise the label by comparing the field's text with these
 * same key labels.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wellebex.winner.R;
import com.wellebex.winner.utils.MobclickAgentUtils;

class MySoftKeyBoard$27 implements View.OnClickListener {
    final MySoftKeyBoard board;
    
    MySoftKeyBoard$27(final MySoftKeyBoard board) {
        super();
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        final View inputTarget = this.board.getInputTarget();
        if (inputTarget != null && inputTarget instanceof EditText) {
            final EditText editText = (EditText)inputTarget;
            // The view is cast to Button without a check, so this listener must be attached only
            // to Button views.
            final Button button = (Button)view;
            // Refreshes board.priceLabels from the futures trade view whenever that view has a
            // price input; the plus and minus handlers read priceLabels[1] and [0] when the field
            // shows a strategy label.
            if (this.board.futureTradeView != null && this.board.futureTradeView.getStockPriceInput() != null) {
                this.board.priceLabels = this.board.futureTradeView.getSp();
            }
            // Indexes 15 to 19 inclusive cover the five strategy keys. Null slots are skipped
            // here, but the comparisons below use keyButtons[15] to [19] directly, so those slots
            // must be filled.
            for (int i = 15; i < 20; ++i) {
                if (this.board.keyButtons[i] != null) {
                    this.board.keyButtons[i].setBackgroundResource(R.drawable.keyboard_but_b);
                }
            }
            // Matching is by text and runs from the lowest index, so if two keys share a label the
            // lower one wins. For example, tapping keyButtons[17] with a unique label sets
            // priceStrategy to 2.
            if (button.getText().toString().equals(this.board.keyButtons[15].getText().toString())) {
                // priceStrategy is static, so every MySoftKeyBoard instance sees the same choice.
                com.wellebex.winner.application.items.MySoftKeyBoard.priceStrategy = 0;
                com.wellebex.winner.utils.MobclickAgentUtils.trackEvent(this.board.activity, "trade_price_strategy_changing");
                this.board.keyButtons[15].setBackgroundResource(R.drawable.keyboard_but_a);
            }
            else if (button.getText().toString().equals(this.board.keyButtons[16].getText().toString())) {
                com.wellebex.winner.application.items.MySoftKeyBoard.priceStrategy = 1;
                com.wellebex.winner.utils.MobclickAgentUtils.trackEvent(this.board.activity, "trade_price_strategy_changing");
                this.board.keyButtons[16].setBackgroundResource(R.drawable.keyboard_but_a);
            }
            else if (button.getText().toString().equals(this.board.keyButtons[17].getText().toString())) {
                com.wellebex.winner.application.items.MySoftKeyBoard.priceStrategy = 2;
                com.wellebex.winner.utils.MobclickAgentUtils.trackEvent(this.board.activity, "trade_price_strategy_changing");
                this.board.keyButtons[17].setBackgroundResource(R.drawable.keyboard_but_a);
            }
            else if (button.getText().toString().equals(this.board.keyButtons[18].getText().toString())) {
                com.wellebex.winner.application.items.MySoftKeyBoard.priceStrategy = 3;
                com.wellebex.winner.utils.MobclickAgentUtils.trackEvent(this.board.activity, "trade_price_strategy_changing");
                this.board.keyButtons[18].setBackgroundResource(R.drawable.keyboard_but_a);
            }
            else if (button.getText().toString().equals(this.board.keyButtons[19].getText().toString())) {
                com.wellebex.winner.application.items.MySoftKeyBoard.priceStrategy = 4;
                com.wellebex.winner.utils.MobclickAgentUtils.trackEvent(this.board.activity, "trade_price_strategy_changing");
                this.board.keyButtons[19].setBackgroundResource(R.drawable.keyboard_but_a);
            }
            // The label is written even when no key text matched, and priceStrategy then keeps its
            // previous value.
            editText.setText(button.getText().toString());
            editText.setSelection(button.getText().length());
        }
    }
}
