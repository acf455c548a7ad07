/*
 * ETF form with two code inputs. rengouGroup supplies the code and exchange used for the order,
 * while stockGroup looks up a component stock. When stockGroup finds a stock or ETF, the view
 * reloads accounts for that exchange, notifies the status listener with a Stock built from the
 * result, and queries the component's enable amount into enableNumView. The order account comes
 * from resolveAccount with the rengou exchange, so reading it may open a selection dialog.
 * Component queries read the spinner directly instead.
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
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.TradeAccountUtils;
import com.wellebex.winner.tools.TradeValidator;

public class TradeETFgufenhuangouView extends TradeETFAbstractView {

	TextView enableNumView;
	EditText amountEdit;
	private LinkageViewGroup stockGroup;
	private OfflineLinkageViewGroup rengouGroup;
	/**
	 * Last info reported by rengouGroup. onCodeCleared leaves it unchanged.
	 */
	EtfCodeInfoQuery rengouInfo;
	/**
	 * Whichever lookup matched last is set here or in stockInfo. onCleared nulls both, and
	 * getStockName prefers stockQuery.
	 */
	MacsStockExQuery stockQuery;
	EtfCodeInfoQuery stockInfo;
	
	public TradeETFgufenhuangouView(Context context) {
		super(context);
	}
	 
	/**
	 * Null until a rengou code is known. Otherwise resolveAccount may block in the account dialog.
	 */
	@Override
	public String getStockAccount() {
		if(rengouInfo!=null){
			String exch=rengouInfo.getExchangeType();
			return resolveAccount(exch);
		}else{
			return null;
		}
	}
	/**
	 * Same dash split as the base getStockAccount, but never prompts, so it is usable from the
	 * component query.
	 */
	public String getComponentStockAccount(){
		if (accountSpinner.getSelectedItem() != null) {
			String stk = accountSpinner.getSelectedItem().toString();
			if (stk.indexOf("-") > 0 && stk.length() > stk.indexOf("-") + 1)
				stk = stk.substring(stk.indexOf("-") + 1);

			return stk;
		}
		return null;
	}
	
	public TradeETFgufenhuangouView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Appended into the same vertical LinearLayout after the base layout's views.
		inflate(getContext(), R.layout.etf_gufenhuangou_view, this);

		enableNumView = (TextView) findViewById(R.id.enable_num);
		amountEdit = (EditText) findViewById(R.id.price_amount);

		// 认购代码
		rengouGroup = (OfflineLinkageViewGroup) findViewById(R.id.rengouLinkedGroup);
		rengouGroup.setCodeLabel("认购代码");
		rengouGroup.setNameLabel("认购名称");

		// 股票代码
		stockGroup = (LinkageViewGroup) findViewById(R.id.stockLinkedGroup);
		stockGroup.setCodeLabel("股票代码");
		stockGroup.setNameLabel("股票名称");
		stockGroup.setStatusChangedListener(new LinkageViewGroup.StatusChangedListener() {

			@Override
			public void onStockFound(MacsStockExQuery stockExQuery) {
				stockQuery = stockExQuery;
					loadAccounts(stockExQuery.getExchangeType());
					Stock stk = new Stock();
					// Stock results carry both code and type; the ETF branch below sets only the
					// code.
					stk.setCodeInfo(new CodeInfo(stockExQuery.getStockCode(),
							stockExQuery.getStockType()));
					stk.setStockName(stockExQuery.getStockName());
					if (statusChangedListener != null)
						statusChangedListener.onStockChanged(stk);

					// A new component per lookup, using the component code, account and exchange.
					QueryEnableAmountComponentEx compEx = new QueryEnableAmountComponentEx();
					compEx.setAmountView(enableNumView);
					compEx.query();

			}

			@Override
			public void onCleared() {
				enableNumView.setText("");
				amountEdit.setText("");
				stockInfo = null;
				stockQuery = null;
			}

			@Override
			public void onEtfFound(EtfCodeInfoQuery etf) {
				stockInfo = etf;
					loadAccounts(etf.getExchangeType());
					Stock stk = new Stock();
					CodeInfo codeInfo = new CodeInfo();
					codeInfo.setCode(etf.getStockCode());
					stk.setCodeInfo(codeInfo);
					stk.setStockName(etf.getStockName());
					if (statusChangedListener != null)
						statusChangedListener.onStockChanged(stk);

					QueryEnableAmountComponentEx compEx = new QueryEnableAmountComponentEx();
					compEx.setAmountView(enableNumView);
					compEx.query();
			}

		});

		rengouGroup.setCodeChangedListener(new OfflineLinkageViewGroup.CodeChangedListener() {

			@Override
			public void onCodeChanged(EtfCodeInfoQuery newInfo) {
				rengouInfo = newInfo;

			}

			@Override
			public void onCodeCleared() {

			}
		});
	}

	@Override
	public void setCode(String code) {
		stockGroup.setCode(code);
	}

	@Override
	public String getExchangeType() {
		return (rengouInfo!=null?rengouInfo.getExchangeType():null);
	}

	@Override
	public void setEnableAmount(String amount) {
		
	}

	@Override
	public void setKeyBoard(MySoftKeyBoard keyboard) {
		keyboard.bindEditText(amountEdit);
		keyboard.bindEditText(stockGroup.getEditText());
		keyboard.bindEditText(rengouGroup.getEditText());
	}

	/**
	 * Also drops the cached account, so the next getStockAccount resolves it again and may prompt.
	 */
	@Override
	public void setSubmitEnabled(boolean enableBuy) {
		stockGroup.clearInputs(enableBuy);
		amountEdit.setText("");
		clearSelectedAccount();
	}

	public void setRengouEnabled(boolean enabled) {
		rengouGroup.getEditText().setEnabled(enabled);
	}

	@Override
	public boolean isAmountValid() {
		// Account validation runs first and may show the dialog. Short-circuiting skips the
		// remaining checks once one fails.
		return validateStockAccount() && checkAmount()
				&& stockGroup.isInputValid() && rengouGroup.isInputValid();
	}

	public boolean checkAmount() {
		int validateAmount = TradeValidator.validateAmount(amountEdit.getText()
				.toString());
		// Any non-zero result from TradeValidator is an error code shown to the user.
		if (validateAmount != 0) {
			showErrorCode(validateAmount);

			return false;
		}

		return true;
	}

	@Override
	public String getStockName() {
		return (stockQuery != null ? stockQuery.getStockName()
				:stockInfo!=null? stockInfo.getStockName():null);

	}

	@Override
	public String getCode() {
		return rengouGroup.getCode();
	}

	public String getComponentCode(){
		return stockGroup.getCode();
	}

	@Override
	public String getAmount() {
		return amountEdit.getText().toString();
	}

	@Override
	public String getPrice() {
		// Returns the amount text, which the confirm message labels as the exchange quantity.
		return amountEdit.getText().toString();
	}

	@Override
	public String getSubmitConfirmMessage() {
		String message = "股票代码："+stockGroup.getCode();
		message+="\n股票名称:"+stockGroup.getName();
		// May open the account dialog if no account is cached yet.
		message+="\n股东账号:"+this.getStockAccount();
		message+="\n换购数量:"+this.getPrice();
		return message;
	}
	
	public String getComponentExchangeType(){
		// Prefers the stock lookup's exchange and falls back to stockInfo's.
		return stockQuery!=null?stockQuery.getExchangeType():stockInfo.getExchangeType();
	}

	@Override
	public void setExchangeType(String exchangeType) {
		
	}

	/**
	 * Keeps the base handler (the 403 reply goes into amountView) but queries with the component
	 * code, spinner account and component exchange instead of the order values.
	 */
	class QueryEnableAmountComponentEx extends QueryEnableAmountComponent {
		@Override
		public void query() {
			RequestAPI.queryBuyPosition(handler, getComponentCode(),
					getComponentStockAccount(),
					TradeAccountUtils.isMarginAccount(),
					getComponentExchangeType());
		}
	}
}
