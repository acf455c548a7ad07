/*
 * Builds the ETF subscription form: a linked code and name group, an amount field and a label for
 * available funds. When the group reports a found stock or ETF, the view keeps that result, loads
 * shareholder accounts for its exchange type and passes a new Stock to statusChangedListener.
 * Clearing the group drops both results. Validation runs the account check, then the amount check,
 * then the group's own check. The submitted price is fixed at 1 and the entered sum is sent as the
 * amount.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.trade.etf.EtfCodeInfoQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeValidator;

/**
 * 交易-ETF认购
 */
public class TradeETFrengouView extends TradeETFAbstractView
{
    /**
     * Latest lookup results from the linked group. Only its callbacks set them, onCleared resets
     * both to null, and the getters read stockQuery before etfQuery.
     */
    EtfCodeInfoQuery etfQuery;
    MacsStockExQuery stockQuery;
    EditText amountEdit;
    TextView enablePriceView;
    private LinkageViewGroup linkedGroup;

    public TradeETFrengouView(Context context) {
        super(context);
    }

    public TradeETFrengouView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // This call attaches the layout's children, so every findViewById below has to run after
        // it.
        inflate(getContext(), R.layout.etf_shengou_view, this);

        enablePriceView = (TextView) findViewById(R.id.enable_price);
        amountEdit = (EditText) findViewById(R.id.price_amount);

        linkedGroup = (LinkageViewGroup) findViewById(R.id.LinkedGroup);
        linkedGroup.setCodeLabel("认购代码");
        linkedGroup.setNameLabel("股票名称");
        // 认购金额
        ((TextView) findViewById(R.id.rengou_price)).setText("认购金额");

        // Points the inherited moneyView field at the funds label, so superclass code that writes
        // to moneyView shows its value here.
        moneyView = enablePriceView;

        linkedGroup.setStatusChangedListener(new LinkageViewGroup.StatusChangedListener() {
            @Override
            public void onCleared() {
                enablePriceView.setText("");
                amountEdit.setText("");
                etfQuery = null;
                stockQuery = null;
            }

            @Override
            public void onStockFound(MacsStockExQuery query) {
                TradeETFrengouView.this.stockQuery = query;
                // Accounts are loaded for the found security's exchange type before funds are
                // queried. Only this stock path calls queryMoney; the ETF path below does not.
                loadAccounts(query.getExchangeType());
                queryMoney();

                Stock s = new Stock();
                s.setCodeInfo( new CodeInfo(query.getStockCode(), query.getStockType()) );
                s.setStockName( query.getStockName() );
                if (statusChangedListener != null)
                    statusChangedListener.onStockChanged(s);
            }

            @Override
            public void onEtfFound(EtfCodeInfoQuery etfinfo) {
                TradeETFrengouView.this.etfQuery = etfinfo;
                loadAccounts(etfinfo.getExchangeType());
                Stock s = new Stock();
                // The ETF result yields a CodeInfo with only the code set, while the stock path
                // also passes the stock type.
                CodeInfo info = new CodeInfo();
                info.setCode(etfinfo.getStockCode());
                s.setCodeInfo(info);
                s.setStockName( etfinfo.getStockName() );
                if (statusChangedListener != null)
                    statusChangedListener.onStockChanged(s);
            }
        });

    }

    @Override
    public void setCode(String code) {
        linkedGroup.setCode(code);
    }

    @Override
    public void setExchangeType(String type) {
    }

    @Override
    public String getExchangeType() {
        // For example, with no stock result but an ETF result, this returns the ETF's exchange
        // type; with neither result it returns null.
        return stockQuery != null ? stockQuery.getExchangeType() :
            etfQuery != null ? etfQuery.getExchangeType() : null;
    }

    @Override
    public void setEnableAmount(String amount) {
    }

    @Override
    public void setKeyBoard(MySoftKeyBoard keyBoard) {
        keyBoard.bindEditText(amountEdit);
        keyBoard.bindEditText(linkedGroup.getEditText());
    }

    @Override
    public void setSubmitEnabled(boolean loggedIn) {
        // Resets the form rather than toggling a button: the group clears according to loggedIn
        // and the amount field is emptied.
        linkedGroup.clearInputs(loggedIn);
        amountEdit.setText("");
    }

    @Override
    public boolean isAmountValid() {
        // The checks short-circuit left to right, so an amount error appears only after the
        // account check passes, and the group's check runs last.
        return validateStockAccount() && fillAccountSpinner() && linkedGroup.isInputValid();
    }

    /**
     * Checks the entered amount, whatever the name suggests. TradeValidator returns a string
     * resource id, 0 means valid, and any other id is shown through showErrorCode.
     */
    public boolean fillAccountSpinner() {
        String amountStr = amountEdit.getText().toString();
        int strId = TradeValidator.validateAmount(amountStr);

        if (strId != 0) {
            showErrorCode(strId);
            return false;
        }
        return true;
    }

    @Override
    public String getStockName() {
        return stockQuery != null ? stockQuery.getStockName() :
            etfQuery != null ? etfQuery.getStockName() : null ;
    }

    @Override
    public String getCode() {
        return linkedGroup.getCode();
    }

    @Override
    public String getAmount() {
        String amount = amountEdit.getText().toString();
        // A blank field is reported as "0" instead of an empty string.
        return Tool.isBlank(amount) ? "0" : amount;
    }

    @Override
    public String getPrice() {
        return "1";
    }

    @Override
    public String getSubmitConfirmMessage() {
        String message = "股票代码：" + linkedGroup.getCode();
        message += "\n股票名称:" + linkedGroup.getName();
        message += "\n股东账号:" + getStockAccount();
        message += "\n认购金额:" + getAmount();
        return message;
    }
}
