/*
 * Buy entry form built on the sale form: it swaps in a buy layout and adds rows for available buy
 * amount and available funds. Label lookups for those two rows are answered here, and all other
 * labels go to the sale form. The form requests available funds when the view is first initialized
 * and again each time it is reset through onViewReady; before that second request, onViewReady
 * clears the shown buy amount.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;

/**
 * 三板买入界面
 */
public class ThridMarketBuyEntrustView extends ThridMarketSaleEntrustView {

    private TextView availableBuyAmountLabel;
    private TextView availableFundsLabel;

    private TextView availableBuyAmountView;
    private TextView availableFundsView;

    public ThridMarketBuyEntrustView(Context context) {
        super(context);
    }

    public ThridMarketBuyEntrustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_thirdmarket_buy_entrust_view;
    }

    @Override
    protected void initViews() {
        // The sale form's lookups run first, so the buy layout must also contain the sale form's
        // fields. The one exception is the available sale amount, which the sale form's reset
        // allows to be missing.
        super.initViews();
        availableBuyAmountLabel = (TextView) findViewById(R.id.trade_available_buy_amount_label);
        availableFundsLabel = (TextView) findViewById(R.id.trade_available_funds_label);
        availableBuyAmountView = (TextView) findViewById(R.id.trade_available_buy_amount);
        availableFundsView = (TextView) findViewById(R.id.trade_available_funds);
    }

    @Override
    public TextView getTextView(Label label) {
        if (label == Label.available_buy_amount) {
            return availableBuyAmountLabel;
        } else if (label == Label.available_funds) {
            return availableFundsLabel;
        } else {
            return super.getTextView(label);
        }
    }

    @Override
    public TextView findTextView(Label label) {
        if (label == Label.available_buy_amount) {
            return availableBuyAmountView;
        } else if (label == Label.available_funds) {
            return availableFundsView;
        } else {
            return super.findTextView(label);
        }
    }

    @Override
    protected void notifyViewInit() {
        notifyAction(Action.QUERY_AVAILABLE_FUNDS);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        availableBuyAmountView.setText("");
        notifyAction(Action.QUERY_AVAILABLE_FUNDS);
    }
}
