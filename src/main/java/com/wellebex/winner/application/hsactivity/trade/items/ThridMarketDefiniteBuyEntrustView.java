/*
 * Buy form variant that adds editable seat and protocol fields to its own buy layout. The two
 * fields are registered with the base form and answer the seat and protocol label lookups.
 * onViewReady clears them after the inherited reset, which also requests available funds.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;

/**
 * 三板买入 确定协议成交
 */
public class ThridMarketDefiniteBuyEntrustView extends ThridMarketBuyEntrustView {

    private TextView seatLabel, protocolLabel;
    private EditText seatField, protocolField;

    public ThridMarketDefiniteBuyEntrustView(Context context) {
        super(context);
    }

    public ThridMarketDefiniteBuyEntrustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_thirdmarket_buy_definite_entrust_view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        seatLabel = (TextView) findViewById(R.id.trade_seat_label);
        protocolLabel = (TextView) findViewById(R.id.trade_protocol_label);

        seatField = (EditText) findViewById(R.id.trade_seat);
        protocolField = (EditText) findViewById(R.id.trade_protocol);

        // Registered after super.initViews, so the inherited fields are already found. Seat and
        // protocol get registerEditText rather than the input-type watchers that code, price and
        // amount receive.
        registerEditText(seatField);
        registerEditText(protocolField);
    }

    @Override
    public TextView getTextView(Label label) {
        if (label == Label.seat) {
            return seatLabel;
        } else if (label == Label.protocol) {
            return protocolLabel;
        } else {
            return super.getTextView(label);
        }
    }

    @Override
    public TextView findTextView(Label label) {
        if (label == Label.seat) {
            return seatField;
        } else if (label == Label.protocol) {
            return protocolField;
        } else {
            return super.findTextView(label);
        }
    }

    @Override
    public void onViewReady() {
        // The inherited clearing and the funds query run first; the two new fields are emptied
        // afterwards.
        super.onViewReady();
        seatField.setText("");
        protocolField.setText("");
    }
}
