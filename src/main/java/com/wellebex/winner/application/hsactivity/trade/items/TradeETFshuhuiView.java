/*
 * Builds the ETF redemption form on the shared layout. It hides the available-funds row and shows
 * a row with the redeemable portion instead. When an account is picked in the inherited spinner
 * and a listener is set, the view sends an entrust query for the found stock and writes the
 * returned enable amount into that row. The linked group's callbacks store the lookup result and
 * load accounts, but do not query funds. Amount validation is done inline rather than through
 * TradeValidator.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.trade.etf.EtfCodeInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustStockPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

/**
 * 交易-ETF赎回
 */
public class TradeETFshuhuiView extends TradeETFAbstractView {
    /**
     * Lookup results from the linked group. requestRedemption needs stockQuery, so a result that
     * only set etfQuery sends no redemption query.
     */
    MacsStockExQuery stockQuery;
	EtfCodeInfoQuery etfQuery;
	EditText amountEdit;
	private TableRow enablePriceRow;
	private TableRow shuhuiPortionRow;
	private LinkageViewGroup linkedGroup;
	TextView enableShuhuiPortionView;

	public TradeETFshuhuiView(Context context) {
		super(context);
	}

	public TradeETFshuhuiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		super.initViews();

		inflate(getContext(), R.layout.etf_shengou_view, this);

		enablePriceRow = (TableRow) findViewById(R.id.enable_price_row);
		// Redemption shows no funds row; its place is taken by the redeemable-portion row made
		// visible below.
		enablePriceRow.setVisibility(View.GONE);
		amountEdit = (EditText) findViewById(R.id.price_amount);

		linkedGroup = (LinkageViewGroup) findViewById(R.id.LinkedGroup);
		linkedGroup.setCodeLabel("赎回代码");
		linkedGroup.setNameLabel("股票名称");

		shuhuiPortionRow = (TableRow) findViewById(R.id.enable_shuhui_portion_row);
		shuhuiPortionRow.setVisibility(View.VISIBLE);
		enableShuhuiPortionView = (TextView) findViewById(R.id.enable_shuhui_portion);

		// accountSpinner is inherited and must already exist, which the super.initViews call above
		// is relied on to provide.
		accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
				// Both the account notification and the redemption query run only when
				// statusChangedListener is set; without a listener, picking an account does
				// nothing.
				if (statusChangedListener != null) {
					statusChangedListener.onAccountChanged("");
					// query redemption
					requestRedemption();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});

		linkedGroup.setStatusChangedListener(new LinkageViewGroup.StatusChangedListener() {
			@Override
			public void onCleared() {
				// onCleared empties the amount and both results, but leaves the redeemable-portion
				// text as it was.
				amountEdit.setText("");
				etfQuery = null;
                stockQuery = null;
			}

			@Override
			public void onStockFound(MacsStockExQuery query) {
                TradeETFshuhuiView.this.stockQuery = query;
				loadAccounts(query.getExchangeType());

                Stock s = new Stock();
                s.setCodeInfo( new CodeInfo(query.getStockCode(), query.getStockType()) );
                s.setStockName( query.getStockName() );
                if (statusChangedListener != null) {
                    statusChangedListener.onStockChanged(s);
                }
			}

			@Override
			public void onEtfFound(EtfCodeInfoQuery etfinfo) {
                TradeETFshuhuiView.this.etfQuery = etfinfo;
				loadAccounts(etfinfo.getExchangeType());

                Stock s = new Stock();
                CodeInfo info = new CodeInfo();
                info.setCode(etfinfo.getStockCode());
                s.setCodeInfo(info);
                s.setStockName( etfinfo.getStockName() );
                if (statusChangedListener != null) {
                    statusChangedListener.onStockChanged(s);
                }
			}
		});

	}

	/**
	 * Returns early when the code is null or empty or no stock result is held. Otherwise it fills
	 * an EntrustStockPacket with the account, exchange type and code and sends it straight to the
	 * network, with the reply handled by resultHandler.
	 */
	final void requestRedemption() {
        String code = getCode();
        if (code == null || code.length() <= 0 || stockQuery == null)
            return;

		EntrustStockPacket packet = new EntrustStockPacket();
		packet.setSubSystemNo(103);
		packet.setStockAccount(getStockAccount());
		packet.setExchangeType(stockQuery.getExchangeType());
		packet.setStockCode(stockQuery.getStockCode());

        // The entrust property comes from the app's parameter config when it is set, and falls
        // back to "N" when it is empty.
        String param = WinnerApplication.getInstance().getParamConfig().getValue("etf_available_redemption_entrust_prop");
        if (!Tool.isEmpty((CharSequence)param))
            packet.setEntrustProp(param);
        else
            packet.setEntrustProp("N");
		packet.setEntrustBs("2");

		// The subsystem number 103 and buy/sell flag "2" above are fixed for this query.
		RequestAPI.sendDirect(packet, resultHandler);
	}

	/**
	 * Only replies whose function id matches EntrustStockPacket are read. The label update is
	 * posted to this view's message queue so it runs on the UI thread. Errors are ignored, so the
	 * label keeps its previous text.
	 */
	Handler resultHandler = new HsHandler() {
		@Override
		public void hsHandleMessage(Message msg) {
			// 根据网络返回消息刷新界面提示信息
			INetworkEvent event = (INetworkEvent) msg.obj;
			if (event.getFunctionId() == EntrustStockPacket.FUNCTION_ID) {
                final EntrustStockPacket packet = new EntrustStockPacket(event.getMessageBody());
                post(new Runnable() {
                    @Override
                    public void run() {
                        enableShuhuiPortionView.setText(packet.getEnableAmount());
                    }
                });
			}
		}

		@Override
		public void errorResult() {
		}
	};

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
		amountEdit.setText("");
		// Also clears the redeemable portion, so a reset shows no figure from an earlier account.
		enableShuhuiPortionView.setText("");
	}

	@Override
	public boolean isAmountValid() {
		return validateStockAccount() && fillAccountSpinner() && linkedGroup.isInputValid();
	}

	/**
	 * Error cases: empty text gives amountisnull; a value within 1e-4 of zero, for example
	 * "0.00005", gives amountiszero; "-3" gives amountisnegative; text that does not parse, such
	 * as "abc", gives amountiserror. Any other number, such as "100", passes.
	 */
	public boolean fillAccountSpinner() {
		int strId = 0;
		String amountStr = amountEdit.getText().toString();

		if (Tool.isEmpty((CharSequence) amountStr)) {
			strId = R.string.amountisnull;

		} else {
			try {
				Double amount = Double.parseDouble(amountStr);

				if (amount > -1e-4 && amount < 1e-4)
					strId = R.string.amountiszero;
				else if (amount <= -1e-4)
					strId = R.string.amountisnegative;

			} catch (NumberFormatException e) {
				e.printStackTrace();
				strId = R.string.amountiserror;
			}
		}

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
		// Returns the raw text with no "0" default, so a blank field gives an empty string.
		return amountEdit.getText().toString();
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
		// The redemption quantity shown is the same text as getAmount, because getPrice reads the
		// same field.
		message += "\n赎回数量:" + getPrice();
		return message;
	}
}
