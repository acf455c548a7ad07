/*
 * Form for exercising options. The user enters an underlying code, picks a contract from a spinner
 * that starts with an empty adapter, and enters an amount, while the name, available funds and
 * available amount are shown. A code of six or more characters sends QUERY_CODE on each change,
 * and a shorter code empties the contract list and the derived fields. After view init, available
 * funds are queried once. checkValid checks the code, the contract selection and the amount, then
 * calls TradeValidator.validateAmount, and it returns its own verdict without calling the base
 * check.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeValidator;

public class OptionExerciseView extends TradeEntrustMainView {
    
    private EditText code;
    private Spinner contract;
    private TextView name;
    private TextView availableFunds;
    private TextView availableBuyAmount;
    private EditText amount;
    
    public OptionExerciseView(Context context) {
        super(context);
    }

    public OptionExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_option_exercise_view;
    }

    @Override
    protected void initViews() {
        code = (EditText) findViewById(R.id.trade_code);
        contract = (Spinner) findViewById(R.id.trade_contract);
        name = (TextView) findViewById(R.id.trade_name);
        availableFunds = (TextView) findViewById(R.id.trade_available_funds);
        availableBuyAmount = (TextView) findViewById(R.id.trade_available_buy_amount);
        amount = (EditText) findViewById(R.id.trade_amount);
        
        // Gives the spinner an empty String adapter from the start, so getSelectedItem returns
        // null until items are supplied.
        contract.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item));
        
        addTextWatcher(code, TextViewWatcher.TYPE_ALPHANUMERIC);
        addTextWatcher(amount, TextViewWatcher.TYPE_DECIMAL);
    }
    
    @Override
    public TextView getTextView(Label label) {
        TextView textView = null;
        switch(label) {
        case code:
            textView = (TextView) findViewById(R.id.trade_code_label);
            break;
        case contract:
            textView = (TextView) findViewById(R.id.trade_contract_label);
            break;
        case name:
            textView = (TextView) findViewById(R.id.trade_name_label);
            break;
        case available_funds:
            textView = (TextView) findViewById(R.id.trade_available_funds_label);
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
        // Contract is absent because it is a Spinner. Available_funds maps here so that its
        // display can be reached by label.
        switch(label) {
        case code:
            textView = code;
            break;
        case name:
            textView = name;
            break;
        case available_funds:
            textView = availableFunds;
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
        // Contract is the only spinner resolved locally; other labels go to the base lookup.
        if (label == Label.contract) return contract;
        return super.getSpinner(label);
    }

    @Override
    protected void onCodeIncomplete() {
        // Clears the name, the available amount and the amount tied to the code. The code and
        // available funds are left alone.
        name.setText("");
        availableBuyAmount.setText("");
        amount.setText("");
    }
    
    @Override
    public void onViewReady() {
        code.setText("");
        contract.setSelection(0);
        name.setText("");
        availableBuyAmount.setText("");
        amount.setText("");
    }

    @Override
    protected void onTextChanged(EditText editText, CharSequence s) {
        switch(editText.getId()) {
        case R.id.trade_code:
            // There is no last-code guard, so every change at six or more characters sends
            // QUERY_CODE. The length is read from the widget, not from s.
            if (code.getText().toString().length() >= 6) {
                notifyAction(Action.QUERY_CODE);
            } else {
                // A fresh empty adapter drops every contract item, so checkValid sees no selection
                // until a new list arrives.
                contract.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item));
                name.setText("");
                availableBuyAmount.setText("");
                amount.setText("");
            }
            break;
        }
    }
    
    @Override
    protected void notifyViewInit() {
        // The base init notification runs first, then the funds query is sent.
        super.notifyViewInit();
        notifyAction(Action.QUERY_AVAILABLE_FUNDS);
    }

    @Override
    public boolean checkValid() {
        if (TextUtils.isEmpty(getValue(Label.code))) {
            Tool.showToast("标的证券不能为空.");
            return false;
        }
        // The null check must come first, because the next check calls toString on the selected
        // item.
        if (getSpinner(Label.contract).getSelectedItem() == null) {
            Tool.showToast("合约代码不能为空.");
            return false;
        }
        if (TextUtils.isEmpty(getSpinner(Label.contract).getSelectedItem().toString())) {
            Tool.showToast("合约代码不能为空.");
            return false;
        }
        if (TextUtils.isEmpty(getValue(Label.amount))) {
            Tool.showToast("行权数量不能为空.");
            return false;
        }
        
        // Any non-zero result from validateAmount is shown through showErrorCode and blocks the
        // order; zero lets it through.
        int errorNo = TradeValidator.validateAmount(getValue(Label.amount));
        if (errorNo != 0) {
            Tool.showErrorCode(errorNo);
            return false;
        }
        
        return true; 
    }

}
