/*
 * Form for entering a covered option order, with a type spinner, a code field, read-only name and
 * available-amount displays, and an amount field. getLayoutId names the layout whose ids initViews
 * looks up. getTextView, findTextView and getSpinner map each Label to its caption, value widget
 * or spinner, so shared base code can reach the form by label. onCodeIncomplete and onViewReady
 * clear the fields. checkValid requires a code and an amount before it defers to the base
 * validation.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

public class OptionCoveredView extends TradeEntrustMainView {
    
    private Spinner coveredType;
    private EditText code;
    private TextView name;
    private TextView availableBuyAmount;
    private EditText amount;
    
    public OptionCoveredView(Context context) {
        super(context);
    }

    public OptionCoveredView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_option_covered_view;
    }

    @Override
    protected void initViews() {
        coveredType = (Spinner) findViewById(R.id.trade_covered_type);
        
        code = (EditText) findViewById(R.id.trade_code);
        name = (TextView) findViewById(R.id.trade_name);
        availableBuyAmount = (TextView) findViewById(R.id.trade_available_buy_amount);
        amount = (EditText) findViewById(R.id.trade_amount);
                
        // Code takes alphanumeric input and amount takes decimal input through the shared
        // TextViewWatcher types.
        addTextWatcher(code, TextViewWatcher.TYPE_ALPHANUMERIC);
        addTextWatcher(amount, TextViewWatcher.TYPE_DECIMAL);
    }
    
    @Override
    public TextView getTextView(Label label) {
        TextView textView = null;
        // Returns the caption shown beside each field. Covered maps to the spinner's caption, and
        // any unmapped label yields null.
        switch(label) {
        case covered:
            textView = (TextView) findViewById(R.id.trade_covered_type_label);
            break;
        case code:
            textView = (TextView) findViewById(R.id.trade_code_label);
            break;
        case name:
            textView = (TextView) findViewById(R.id.trade_name_label);
            break;
        case available_buy_amount:
            textView = (TextView) findViewById(R.id.trade_available_buy_amount_label);
            break;
        case amount:
            textView = (TextView) findViewById(R.id.trade_amount_label);
            break;
        }
        
        return textView;
    }
    
    @Override
    public TextView findTextView(Label label) {
        TextView textView = null;
        // Covered has no entry because its value lives in the spinner reached through getSpinner,
        // so it yields null like any unmapped label.
        switch(label) {
        case code:
            textView = code;
            break;
        case name:
            textView = name;
            break;
        case available_buy_amount:
            textView = availableBuyAmount;
            break;
        case amount:
            textView = amount;
            break;
        }
        
        return textView;
    }
    
    @Override
    public Spinner getSpinner(Label label) {
        // Only the covered label is resolved here; every other label falls through to the base
        // lookup.
        if (label == Label.covered) return coveredType;
        return super.getSpinner(label);
    }

    @Override
    protected void onCodeIncomplete() {
        // Clears only the values tied to a code, so the typed code and the chosen covered type
        // survive and typing can continue.
        name.setText("");
        availableBuyAmount.setText("");
        amount.setText("");
    }

    @Override
    public void onViewReady() {
        // Selects the first covered type and empties every text field, so each new entry starts
        // from the same state.
        coveredType.setSelection(0);
        
        code.setText("");
        name.setText("");
        availableBuyAmount.setText("");
        amount.setText("");
    }

    @Override
    public boolean checkValid() {
        // Code is checked before amount, so when both are empty only the code message appears.
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(getValue(Label.code))) {
            Tool.showToast("证券代码不能为空.");
            return false;
        }
        if (TextUtils.isEmpty(getValue(Label.amount))) {
            Tool.showToast("委托数量不能为空.");
            return false;
        }
        return super.checkValid(); 
    }

}
