/*
 * Form for an option order. The user types an underlying code, fills a contract either by typing
 * or by clicking a code in the embedded TradeTReportView, marks covered, picks an order property,
 * and enters a price and an amount. onTextChanged drives the queries: a code of six or more
 * characters sends QUERY_CODE once per distinct value, a contract of eight or more sends
 * QUERY_CONTRACT, and a shorter code clears the whole form and resets the report. Label lookups
 * expose the widgets, check box, spinner and report to base code. checkValid checks the four
 * inputs and the price format before the base validation runs.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;

public class OptionEntrustView extends TradeEntrustMainView {
    
    private EditText code;
    private TradeTReportView tReportView;    
    /**
     * Package-private, unlike the other widgets; it receives both typed text and codes clicked in
     * the report.
     */
    EditText contract;
    private TextView name;
    private CheckBox covered;
    private Spinner prop;
    private EditText price;
    private EditText amount;
    
    /**
     * Last code of six or more characters that was seen. It is reset to "" whenever the code drops
     * below six characters, so retyping the same code queries it again.
     */
    private String lastCode = "";
    
    public OptionEntrustView(Context context) {
        super(context);
    }

    public OptionEntrustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_option_entrust_view;
    }

    @Override
    protected void initViews() {
        code = (EditText) findViewById(R.id.trade_code);
        tReportView = (TradeTReportView)findViewById(R.id.trade_treport);
        contract = (EditText) findViewById(R.id.trade_contract);
        name = (TextView) findViewById(R.id.trade_name);
        covered = (CheckBox) findViewById(R.id.trade_covered);
        prop = (Spinner)findViewById(R.id.trade_prop);
        price = (EditText) findViewById(R.id.trade_price);
        amount = (EditText) findViewById(R.id.trade_amount);
        
        
        addTextWatcher(code, TextViewWatcher.TYPE_NUMBER);
        addTextWatcher(contract, TextViewWatcher.TYPE_ALPHANUMERIC);
        // Price passes the literal 10 as its watcher type. Amount is only registered, with no
        // input-type argument.
        addTextWatcher(price, 10);
        registerEditText(amount);
        
        // A code clicked in the report is copied into the contract field; stock clicks do nothing.
        tReportView.setOnTReportItemClickListener(new TradeTReportView.OnTReportItemClickListener(){

            @Override
            public void onCodeClick(String code) {
                contract.setText(code);
            }

            @Override
            public void onStockClick(Stock stock) {
            }
            
        });
    }
    
    @Override
    public TextView getTextView(Label label) {
        TextView textView = null;
        // Covered and treport have no caption here, so they return null along with any unmapped
        // label.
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
        case prop:
            textView = (TextView)findViewById(R.id.trade_prop_label);
            break;
        case price:
            textView = (TextView) findViewById(R.id.trade_price_label);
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
        // Covers only text-valued labels. Prop, covered and treport are reached through
        // getSpinner, getCheckBox and getLinearLayout instead.
        switch(label) {
        case code:
            textView = code;
            break;
        case contract:
            textView = contract;
            break;
        case name:
            textView = name;
            break;
        case price:
            textView = price;
            break;
        case amount:
            textView = amount;
            break;
        }
        
        return textView;
    }
    
    @Override
    public Spinner getSpinner(Label label) {
        Spinner spinner = null;
        // Only prop resolves. Unlike getCheckBox and getLinearLayout, any other label returns null
        // here instead of consulting the base.
        switch(label) {
        case prop:
            spinner = prop;
            break;
        }
        
        return spinner;
    }
    
    @Override
    public CheckBox getCheckBox(Label label) {
        if (label == Label.covered) return covered;
        return super.getCheckBox(label);
    }
    
    @Override
    public LinearLayout getLinearLayout(Label label) {
        // The report is handed out as a LinearLayout so that base code can reach it by label.
        if (label == Label.treport) return tReportView;
        return super.getLinearLayout(label);
    }

    @Override
    protected void onCodeIncomplete() {
        // Clears the values that follow from a code, while the code and contract text stay as
        // typed.
        name.setText("");
        covered.setChecked(false);
        prop.setSelection(0);
        price.setText("");
        amount.setText("");
    }

    @Override
    public void onViewReady() {
        // Resets the text fields, unchecks covered and selects the first prop for a fresh entry.
        code.setText("");
        name.setText("");
        covered.setChecked(false);
        prop.setSelection(0);
        price.setText("");
        amount.setText("");
    }
    
    @Override
    protected void onTextChanged(EditText editText, CharSequence s) {
        switch(editText.getId()) {
        case R.id.trade_code:
            // Example: after typing 60001 the form stays cleared. A sixth character gives 600010,
            // which differs from lastCode "" and sends QUERY_CODE. A later callback where the text
            // is still 600010 sends nothing.
            if (s.length() >= 6) {
                if (!lastCode.equals(s.toString())) notifyAction(Action.QUERY_CODE);
                lastCode = s.toString();
            } else {
                lastCode = "";
                contract.setText("");
                amount.setText("");
                price.setText("");
                name.setText("");
                covered.setChecked(false);
                prop.setSelection(0);
                tReportView.reset();
            }
            break;
        case R.id.trade_contract:
            // Fires on every change while the contract has at least eight characters; no
            // last-value guard applies here.
            if (s.length() >= 8) notifyAction(Action.QUERY_CONTRACT);
            break;
        }
    }

    @Override
    public boolean checkValid() {
        if (TextUtils.isEmpty(getValue(Label.code))) {
            Tool.showToast("标的证券不能为空.");
            return false;
        }
        if (TextUtils.isEmpty(getValue(Label.contract))) {
            Tool.showToast("合约代码不能为空.");
            return false;
        }
        if (TextUtils.isEmpty(getValue(Label.price))) {
            Tool.showToast("委托价格不能为空.");
            return false;
        }
        if (TextUtils.isEmpty(getValue(Label.amount))) {
            Tool.showToast("委托数量不能为空.");
            return false;
        }
        
        // A price that fails to parse as a float blocks the order only when prop is at position 0
        // or 1. For example, price "abc" at position 2 passes this step and goes on to
        // super.checkValid().
        try {
            Float.valueOf(price.getText().toString());
        } catch (Exception e) {
            // 仅前两种委托方式要求价格为数字
            if (this.prop.getSelectedItemPosition() < 2) {
                Tool.showToast("输入的价格格式不正确！");
                return false;
            }
        }
        
        return super.checkValid(); }
    
    
    /**
     * Forwards the tab-change listener to the embedded report.
     */
    public void setOnTReportTabChangeListener(TradeTReportView.OnTReportTabChangeListener onTReportTabChangeListener){
        tReportView.setOnTReportTabChangeListener(onTReportTabChangeListener);
    }
    
    /**
     * 值为"2"时勾选备兑委托，否则取消勾选
     */
    public void setCheckBox(String prop){
        if("2".equals(prop)){//备兑委托
            covered.setChecked(true);
        } else {
            covered.setChecked(false);
        } 
    }

}
