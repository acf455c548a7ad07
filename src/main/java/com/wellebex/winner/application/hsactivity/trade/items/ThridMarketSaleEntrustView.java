/*
 * Sale entry form that supplies its layout id and finds the code, name, price, available sale
 * amount and amount views. It answers label lookups with either the caption view (getTextView) or
 * the value view (findTextView). Entering a price that reads back non-empty asks the base form to
 * query the available buy amount, and onViewReady blanks every value. Subclasses reuse these views
 * and extend both lookups.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

/**
 * 三板卖出界面
 */
public class ThridMarketSaleEntrustView extends TradeEntrustMainView {

    private TextView codeLabel;
    private TextView nameLabel;
    private TextView priceLabel;
    private TextView availableSaleAmountLabel;
    private TextView amountLabel;

    private EditText codeField;
    private TextView nameView;
    private EditText priceField;
    private TextView availableSaleAmountView;
    private EditText amountField;

    public ThridMarketSaleEntrustView(Context context) {
        super(context);
    }

    public ThridMarketSaleEntrustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_thirdmarket_sale_entrust_view;
    }

    @Override
    protected void initViews() {
        codeLabel = (TextView) findViewById(R.id.trade_code_label);
        nameLabel = (TextView) findViewById(R.id.trade_name_label);
        priceLabel = (TextView) findViewById(R.id.trade_price_label);
        availableSaleAmountLabel = (TextView) findViewById(R.id.trade_available_sale_amount_label);
        amountLabel = (TextView) findViewById(R.id.trade_amount_label);

        codeField = (EditText) findViewById(R.id.trade_code);
        nameView = (TextView) findViewById(R.id.trade_name);
        priceField = (EditText) findViewById(R.id.trade_price);
        availableSaleAmountView = (TextView) findViewById(R.id.trade_available_sale_amount);
        amountField = (EditText) findViewById(R.id.trade_amount);

        // Code gets the TYPE_ALPHANUMERIC watcher, and price and amount get the TYPE_DECIMAL one.
        // Name and available sale amount are plain TextViews with no watcher.
        addTextWatcher(codeField, TextViewWatcher.TYPE_ALPHANUMERIC);
        addTextWatcher(priceField, TextViewWatcher.TYPE_DECIMAL);
        addTextWatcher(amountField, TextViewWatcher.TYPE_DECIMAL);
    }

    @Override
    public TextView getTextView(Label label) {
        // Labels outside these five fall through to null. A null label throws from the enum switch
        // before any case is checked.
        switch (label) {
        case code:
            return codeLabel;
        case name:
            return nameLabel;
        case price:
            return priceLabel;
        case available_sale_amount:
            return availableSaleAmountLabel;
        case amount:
            return amountLabel;
        }
        return null;
    }

    @Override
    public TextView findTextView(Label label) {
        // Covers the same label set as getTextView but returns the value view instead of its
        // caption.
        switch (label) {
        case code:
            return codeField;
        case name:
            return nameView;
        case price:
            return priceField;
        case available_sale_amount:
            return availableSaleAmountView;
        case amount:
            return amountField;
        }
        return null;
    }

    @Override
    protected void onTextChanged(EditText editText, CharSequence text) {
        // The base handling runs first. Changes to code or amount send nothing, and neither does a
        // price that reads back empty through getValue.
        super.onTextChanged(editText, text);
        switch (editText.getId()) {
        case R.id.trade_price:
            if (!Tool.isEmpty((CharSequence) getValue(Label.price))) {
                notifyAction(Action.QUERY_AVAILABLE_BUY_AMOUNT);
            }
            break;
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        codeField.setText("");
        nameView.setText("");
        priceField.setText("");
        // Checked for null so that a layout without this view can still be reset.
        if (availableSaleAmountView != null) {
            availableSaleAmountView.setText("");
        }
        amountField.setText("");
    }
}
