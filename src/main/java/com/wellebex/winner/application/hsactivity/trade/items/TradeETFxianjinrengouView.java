/*
 * Builds the cash-subscription form around an offline linked group that reports only ETF results.
 * When the code changes, the view loads accounts, queries funds, stores the ETF result, fills the
 * upper and lower cash limit labels and passes a Stock to statusChangedListener. Clearing the code
 * empties every label and the stored result. The entered sum is used as both price and amount and
 * is checked with TradeValidator before submission.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.trade.etf.EtfCodeInfoQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.TradeValidator;

/**
 * 交易-现金认购
 */
public class TradeETFxianjinrengouView extends TradeETFAbstractView
{
	/**
	 * The only lookup result here; getExchangeType and getStockName return null until
	 * onCodeChanged sets it.
	 */
	EtfCodeInfoQuery etfQuery;
	EditText amountEdit;
	TextView enableNumView;
    /**
     * Show the ETF's cash maximum and minimum taken from the lookup result, and are emptied when
     * the code is cleared.
     */
    TextView rengouUpView;
    TextView rengouDownView;
	private OfflineLinkageViewGroup linkedGroup;

	public TradeETFxianjinrengouView(Context context) {
		super(context);
	}

	public TradeETFxianjinrengouView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		super.initViews();

		inflate(getContext(), R.layout.etf_xianjinrengou_view, this);

		enableNumView = (TextView) findViewById(R.id.enable_num);
		amountEdit = (EditText) findViewById(R.id.price_amount);

        rengouUpView = (TextView) findViewById(R.id.rengou_up);
        rengouDownView = (TextView) findViewById(R.id.rengou_down);

		linkedGroup = (OfflineLinkageViewGroup) findViewById(R.id.LinkedGroup);
		linkedGroup.setCodeLabel("认购代码");
		linkedGroup.setNameLabel("认购名称");

		// The inherited moneyView is pointed at enableNumView, so the funds result from queryMoney
		// lands in that label.
		moneyView = enableNumView;

		linkedGroup.setCodeChangedListener(new OfflineLinkageViewGroup.CodeChangedListener() {
			@Override
			public void onCodeCleared() {
				enableNumView.setText("");
				amountEdit.setText("");
                rengouUpView.setText("");
                rengouDownView.setText("");
				etfQuery = null;
			}

			@Override
			public void onCodeChanged(EtfCodeInfoQuery etfinfo) {
				// etfQuery is assigned only after loadAccounts and queryMoney, so anything those
				// calls read through getExchangeType still sees the previous result.
				loadAccounts(etfinfo.getExchangeType());
				queryMoney();

				etfQuery = etfinfo;

				Stock s = new Stock();
				CodeInfo info = new CodeInfo();
				info.setCode(etfinfo.getStockCode());
				s.setCodeInfo(info);
				s.setStockName( etfinfo.getStockName() );
                // The upper label receives getCashMax and the lower label getCashMin, as text
                // taken directly from the result.
                rengouUpView.setText(etfinfo.getCashMax());
                rengouDownView.setText(etfinfo.getCashMin());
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
        return etfQuery != null ? etfQuery.getExchangeType() : null;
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
		// Clears the group and the amount field, but leaves the limit labels and the funds label
		// as they were.
		linkedGroup.clearInputs(loggedIn);
		amountEdit.setText("");
	}

	@Override
	public boolean isAmountValid() {
		return validateStockAccount() && fillAccountSpinner() && linkedGroup.isInputValid();
	}

	/**
	 * A nonzero string id from TradeValidator for the amount is shown as an error and blocks
	 * submission; 0 lets it through.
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
        return etfQuery != null ? etfQuery.getStockName() : null;
	}

	@Override
	public String getCode() {
		return linkedGroup.getCode();
	}

	@Override
	public String getAmount() {
        // Amount and price are the same raw text, so a blank field yields an empty string for
        // both.
        return getPrice();
	}

	@Override
	public String getPrice() {
        return amountEdit.getText().toString();
	}

	@Override
	public String getSubmitConfirmMessage() {
		String message = "股票代码：" + linkedGroup.getCode();
		message += "\n股票名称:" + linkedGroup.getName();
		message += "\n股东账号:" + getStockAccount();
		// The confirmation text shows the entered sum under the subscription amount label.
		message += "\n认购金额:" + getPrice();
		return message;
	}

}
