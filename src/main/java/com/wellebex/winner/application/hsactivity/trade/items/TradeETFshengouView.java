/*
 * Builds the ETF purchase form on the same layout as subscription, with a purchase code label. A
 * found stock or ETF is stored, accounts are loaded for its exchange type, funds are queried and a
 * Stock is passed to statusChangedListener. Both the stock and the ETF callbacks query funds here.
 * The entered amount is used as both amount and price, and the confirmation text labels it as a
 * quantity.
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
 * 交易-ETF申购
 */
public class TradeETFshengouView extends TradeETFAbstractView {
    /**
     * Set only by the group callbacks and both nulled in onCleared. getExchangeType and
     * getStockName prefer stockQuery when both are present.
     */
    MacsStockExQuery stockQuery;
	EtfCodeInfoQuery etfQuery;
	/**
	 * These two fields are public, so code outside the view can reach the group and the amount
	 * field directly.
	 */
	public LinkageViewGroup linkedGroup;
	public EditText amountEdit;
	TextView enablePriceView;

	public TradeETFshengouView(Context context) {
		super(context);
	}

	public TradeETFshengouView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		super.initViews();

		inflate(getContext(), R.layout.etf_shengou_view, this);

		enablePriceView = (TextView) findViewById(R.id.enable_price);
		amountEdit = (EditText) findViewById(R.id.price_amount);

		linkedGroup = (LinkageViewGroup) findViewById(R.id.LinkedGroup);
		linkedGroup.setCodeLabel("申购代码");
		linkedGroup.setNameLabel("股票名称");

		// The inherited moneyView now refers to the available-funds label, so the funds result
		// from queryMoney can appear in it.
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
                TradeETFshengouView.this.stockQuery = query;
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
				TradeETFshengouView.this.etfQuery = etfinfo;
				loadAccounts(etfinfo.getExchangeType());
				// Unlike the subscription view, the ETF path also refreshes funds right after
				// loading accounts.
				queryMoney();
				Stock s = new Stock();
				// The CodeInfo carries only the ETF code, with no stock type.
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
		linkedGroup.clearInputs(loggedIn);
		// Besides clearing the group and the amount, this empties the funds label, so a logout or
		// reset leaves no stale balance.
		enablePriceView.setText("");
		amountEdit.setText("");
	}

	@Override
	public boolean isAmountValid() {
		return validateStockAccount() && fillAccountSpinner() && linkedGroup.isInputValid();
	}

	/**
	 * Returns false and shows the message when TradeValidator gives a nonzero string id for the
	 * amount text; 0 means the amount passed.
	 */
	protected boolean fillAccountSpinner() {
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
            etfQuery != null ? etfQuery.getStockName() : null;
	}

	@Override
	public String getCode() {
		return linkedGroup.getCode();
	}

	@Override
	public String getAmount() {
		String amount = amountEdit.getText().toString();
		// An empty or blank entry becomes "0", so getPrice also yields "0" in that case.
		return Tool.isBlank(amount) ? "0" : amount;
	}

	@Override
	public String getPrice() {
		// The price is the entered amount itself, for example "500" for both price and amount.
		return getAmount();
	}

	@Override
	public String getSubmitConfirmMessage() {
		String message = "股票代码：" + linkedGroup.getCode();
		message += "\n股票名称:" + linkedGroup.getName();
		message += "\n股东账号:" + getStockAccount();
		message += "\n申购数量:" + getAmount();
		return message;
	}
}
