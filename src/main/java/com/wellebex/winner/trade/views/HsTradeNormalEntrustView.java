/*
 * Builds a trade-order form (account spinner, code autocomplete, price and amount edits) and
 * resolves the typed code into a stock through a network search. Typing in the code box runs the
 * code watcher, which calls queryStock; the reply reaches networkHandler, is posted to the UI
 * thread, and dispatchEvent sends search replies to handleQueryResult. That method either resolves
 * one stock, which then filters the accounts by exchange and notifies statusListener, or fills the
 * dropdown with suggestions. The fields stock, exchangeType, resetting and codeQueryPending are
 * shared between the watchers, the click handlers and the reply handling. setSubmitEnabled wipes
 * the form with resetting held true, so watchers ignore the text changes it causes.
 */
package com.wellebex.winner.trade.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.adapter.CodeSearchAdapter;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.base.hsinterface.TextCodeListener;
import com.wellebex.winner.application.hsactivity.base.hsinterface.TextSizeListener;
import com.wellebex.winner.application.hsactivity.trade.items.TradeNormalEntrustView;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.StringUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;
import com.wellebex.winner.tools.TradeAmountUtils;
import com.wellebex.winner.tools.TradeValidator;
import com.wellebex.winner.trade.hsinterface.HsEntrusViewAction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements HsEntrusViewAction, so a host screen drives the form through that interface and reads
 * the order values back through getters such as getCode, getPrice and getAmount.
 */
public class HsTradeNormalEntrustView extends FrameLayout implements HsEntrusViewAction {
	/**
	 * Callbacks sent to statusListener; onAccountChanged always receives an empty string, so a
	 * listener must call getStockAccount itself.
	 */
	public interface IStatusChanged {
		public void onStockChanged(Stock stock);

		public void onAccountChanged(String accountCode);

		public void onPriceChanged(String price);

		public void onAmountChanged(String amount);

		public void onInputChanged();
	}

	public interface ICodeChanged {
	}

	protected Spinner accountSpinner;
	public TradeAutoCompleteTextView codeEdit;
	public EditText priceEdit;
	protected EditText amountEdit;

	protected TextView accountLabel;
	
	protected TextView codeLabel;
	protected TextView nameLabel;
	protected TextView priceUpLabel;
	protected TextView priceUp;
	protected TextView priceLowLabel;
	protected TextView priceLow;
	protected TextView amountLabel;
	protected TextView enableAmountText;
	protected TradeAmountUtils tradeAmountUtils;

	/**
	 * The latest search reply, replaced on every handleQueryResult; the dropdown click handler
	 * reads the clicked row from it, so it must still hold the list that filled the dropdown.
	 */
	MacsStockExQuery stockQuery;

	protected Stock stock;
	protected String exchangeType;
	/**
	 * True while setSubmitEnabled or notifyPriceChanged is running; the code watcher and
	 * notifyPriceChanged return early while it is set, which stops their own text changes from
	 * starting new searches or callbacks.
	 */
	boolean resetting;

	/**
	 * Only one of these two watchers is attached to priceEdit at a time; only priceWatcher gets a
	 * size listener here, so with longPriceWatcher attached notifyPriceChanged is not called by
	 * this class.
	 */
	private TextViewWatcher priceWatcher = new TextViewWatcher(TextViewWatcher.TYPE_DECIMAL, 100);
	private TextViewWatcher longPriceWatcher = new TextViewWatcher(10, 100);

	public IStatusChanged statusListener;

	@Override
	public void setStatusChangedListener(IStatusChanged listener) {
		statusListener = listener;
	}

	public HsTradeNormalEntrustView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	public HsTradeNormalEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public HsTradeNormalEntrustView(Context context) {
		super(context);
		initLayout(context);
	}

	/**
	 * Every constructor goes through here: the layout is inflated into this FrameLayout first, so
	 * that initViews can find its children by id.
	 */
	protected void initLayout(Context context) {
		inflate(context, R.layout.hs_trade_normal_entrust_view, this);
		initViews();
	}

	protected void initViews() {
		accountLabel = (TextView) findViewById(R.id.account_label);
		accountSpinner = (Spinner) findViewById(R.id.account_sp);

		// Any selection, including the one setSelection triggers inside selectAccount, reaches the
		// listener.
		accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (statusListener != null)
					statusListener.onAccountChanged("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		codeLabel = (TextView) findViewById(R.id.code_label);
		codeEdit = (TradeAutoCompleteTextView) findViewById(R.id.code_et);

		
		// Picking a suggestion first clears the form (stock, price, amount) without touching the
		// code text, then passes the clicked position to stockQuery and builds a new Stock from
		// that row.
		codeEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setSubmitEnabled(false);
				stockQuery.setCount(position);
				stock = new Stock();
				stock.setCodeInfo(new CodeInfo(stockQuery.getStockCode(), (short) stockQuery.getStockType()));
				stock.setStockName(stockQuery.getStockName());
				exchangeType = stockQuery.getExchangeType();
				codeEdit.setRightText(stockQuery.getStockName());

				// A stock counts as resolved only when both the name and the exchange type are
				// non-blank; otherwise showStockError chooses a message from the stock type and
				// the listener is not told.
				if (stockQuery.getStockName().trim().length() > 0 && exchangeType.trim().length() > 0) {
					onStockResolved();
				} else {
					showStockError((short) stockQuery.getStockType());
					return;
				}
			}
		});
		nameLabel = (TextView) findViewById(R.id.name_label);
		priceEdit = (EditText) findViewById(R.id.price_et);
		
		enableAmountText = (TextView)findViewById(R.id.enable_tv);
		
		// The step buttons are optional in the layout, hence the null checks; both share
		// priceStepListener, which tells them apart by id.
		View v = findViewById(R.id.price_add);
		if (v != null)
			v.setOnClickListener(priceStepListener);
		v = findViewById(R.id.price_sub);
		if (v != null)
			v.setOnClickListener(priceStepListener);
		amountLabel = (TextView) findViewById(R.id.amount_label);
		amountEdit = (EditText) findViewById(R.id.amount_et);
		
		// A threshold of 1 lets suggestions appear after the first character; the dropdown is
		// limited to a quarter of the screen height.
		codeEdit.setThreshold(1);
		codeEdit.setDropDownHeight(SplashActivity.getScreenHeight() / 4);
		// The amount box only takes numbers, at most 20 characters; its size listener does
		// nothing.
		TextViewWatcher watcher = new TextViewWatcher(TextViewWatcher.TYPE_NUMBER, 20);
		watcher.setTextSizeListener(new TextSizeListener() {
			@Override
			public void onTextUpdated(CharSequence text) {
			}
		});
		amountEdit.addTextChangedListener(watcher);
		priceUpLabel = (TextView) findViewById(R.id.price_up_label);
		priceUp = (TextView) findViewById(R.id.price_up);
		priceLowLabel = (TextView) findViewById(R.id.price_low_label);
		priceLow = (TextView) findViewById(R.id.price_low);
		// The quarter, third, half and all buttons are bound with 4, 3, 2 and 1, together with the
		// available-amount text and the amount box; the lot size starts at 1 until setEntrustInfo
		// changes it.
		tradeAmountUtils = new TradeAmountUtils();
		tradeAmountUtils.bindButton(this, R.id.trade_one_four_btn, 4);
		tradeAmountUtils.bindButton(this, R.id.trade_one_third_btn, 3);
		tradeAmountUtils.bindButton(this, R.id.trade_half_btn, 2);
		tradeAmountUtils.bindButton(this, R.id.trade_all_btn, 1);
		tradeAmountUtils.bindPriceView(enableAmountText);
		tradeAmountUtils.bindAmountEdit(amountEdit);
		tradeAmountUtils.setLotSize(1);

		setupPriceWatcher();
		setupCodeWatcher();

		loadAccounts();
		
		// Posted so that focus is requested after the current layout pass has finished, not during
		// construction.
		post(new Runnable() {
			public void run() {
				codeEdit.requestFocus();
			}
		});
	}

	@Override
	public boolean isSubmitEnabled() {
		return priceEdit.isShown();
	}

	@Override
	public boolean getPriceEditorEnabled() {
		return priceEdit.isEnabled();
	}

	/**
	 * Strips everything up to and including the first dash when the dash is not the first
	 * character and something follows it: "A-12345" gives "12345", while "-123" and "A-" come back
	 * unchanged.
	 */
	@Override
	public String getStockAccount() {
		String stockAccount = null;
		if (accountSpinner.getSelectedItem() != null) {
			stockAccount = accountSpinner.getSelectedItem().toString();
		}
		// 账号带有“-”前缀时，截取掉前缀
		if (stockAccount != null && stockAccount.indexOf("-") > 0) {
			if (stockAccount.length() > stockAccount.indexOf("-") + 1) {
				stockAccount = stockAccount.substring(stockAccount.indexOf("-") + 1);
			}
		}
		return stockAccount;
	}

	@Override
	public String getCode() {
		return String.valueOf(codeEdit.getText());
	}

	@Override
	public String getStockName() {
		return codeEdit.getRightText();
	}

	@Override
	public boolean isAmountValid() {
		// The checks short-circuit, so only the first failing one shows its toast; checkInput runs
		// the same chain.
		return checkAccount() && checkCode() && checkPrice() && checkAmount();
	}

	/** Account, code, price and amount all pass their checks. */
	public boolean checkInput() {
		return checkAccount() && checkCode() && checkPrice() && checkAmount();
	}

	public boolean checkAccount() {
		boolean valid = false;
		// Null only when the spinner has no selected item, for example while the account adapter
		// is still null.
		if (getStockAccount() == null) {
			showMessage("股东帐号不允许为空！");

		} else {
			valid = true;
		}
		return valid;
	}

	public boolean checkCode() {
		boolean valid = false;
		if (TextUtils.isEmpty(getCode())) {
			showResourceMessage(R.string.codeisnull);
		} else {
			valid = true;
		}
		return valid;
	}

	public boolean checkPrice() {
		boolean valid = true;
		// A hidden price box always passes; validatePrice returns 0 for valid text, otherwise a
		// string resource id that is shown.
		if (priceEdit.isShown()) {
			String price = priceEdit.getText().toString();
			int msgId = TradeValidator.validatePrice(price);

			if (msgId != 0) {
				showResourceMessage(msgId);
				valid = false;
			}
		}

		return valid;
	}

	public boolean checkAmount() {
		boolean valid = false;
		String amount = amountEdit.getText().toString();
		// Same contract as validatePrice: 0 means valid, any other value is the message resource
		// to show.
		int msgId = TradeValidator.validateAmount(amount);

		if (msgId != 0) {
			showResourceMessage(msgId);
		} else {
			valid = true;
		}
		return valid;
	}
	/**
	 * While no account list is cached, the spinner gets a null adapter and is disabled, and an
	 * account request is sent; its completion reloads only once, because accountLoaded is never
	 * cleared.
	 */
	private void loadAccounts() {
		ArrayAdapter<CharSequence> accountAdapter = TradeAccountUtils.createAccountAdapter(getContext());
		if (accountAdapter == null) {
			TradeAccountUtils.requestAccounts(new TradeAccountUtils.ICompletedNotification() {
				@Override
				public void onCompleted() {
					if (!accountLoaded) {
						accountLoaded = true;
						// 只执行一次
						loadAccounts();
					}
				}
			});
			accountSpinner.setEnabled(false);
		} else {
			accountSpinner.setEnabled(true);
		}
		accountSpinner.setAdapter(accountAdapter);
	}

	/**
	 * Subclasses override this to change the code length; setupCodeWatcher reads it once into
	 * codeLength.
	 */
	protected int getCodeWatcherLength() {
		return 6;
	}

	int codeLength = 6;
	boolean accountLoaded = false;
	/**
	 * True when the next search reply has to resolve one stock instead of only offering
	 * suggestions; handleQueryResult clears it after a pending reply is handled.
	 */
	boolean codeQueryPending = false;

	private void setupCodeWatcher() {
		codeLength = getCodeWatcherLength();
		TextViewWatcher watcher = new TextViewWatcher(TextViewWatcher.TYPE_ALPHANUMERIC, codeLength);
		watcher.setTextSizeListener(new TextSizeListener() {
			@Override
			public void onTextUpdated(CharSequence text) {
				// onCodeChanged sets negativeInput when the text is a single dash, so the next
				// size update is skipped once and the flag is cleared.
				if (negativeInput) {
					// 输入了“-”，跳过本次处理
					negativeInput = false;
					return;
				}
				// While resetting, or when the text already equals the resolved stock's code, no
				// search is sent; the dropdown is dropped and the next reply is treated as an
				// exact lookup.
				if (resetting ||  (stock != null && stock.getCode().equals(text.toString()))) {
					codeQueryPending = true;
					codeEdit.setAdapter(null);
					codeEdit.setDropDownHeight(0);
					return;
				}
				
				// Text longer than codeLength after trimming is ignored. With codeLength 6,
				// "12345" searches with a quarter-screen dropdown; the sixth character ("123456")
				// switches to an exact lookup, clears the old stock, price and amount, and blanks
				// exchangeType.
				if (text.toString().trim().length() <= codeLength ) {
					if (text.length() == codeLength) {
						// 输入的代码在数量上已经够了，则表明下面的查询工作，必须获得唯一的股票信息
						codeQueryPending = true;
						// 变成唯一的查询了，那么原来的下拉列表，就不需要了
						codeEdit.setAdapter(null);
						codeEdit.setDropDownHeight(0);

						setSubmitEnabled(false);
						// 可能又变成以前的那家股票了，则唯一以前的股票，清空
						exchangeType = "";
					} else {
						codeEdit.setDropDownHeight(SplashActivity.getScreenHeight() / 4);
					}
					// 启动查询
					if (text.length() > 0) {
						// Clearing the box sends no search and only resets the form.
						queryStock(text);
					} else {
						setSubmitEnabled(false);
					}
					// 通知输入已变化
					if (statusListener != null)
						statusListener.onInputChanged();
				}
			}
		});
		watcher.setCodeListener(new TextCodeListener() {

			@Override
			public void onCodeChanged(CharSequence text) {
				if ("-".equals(text.toString())) {
					negativeInput = true;
				}
			}
		});
		codeEdit.addTextChangedListener(watcher);
	}
	boolean negativeInput = false;

	/**
	 * Subclasses can override this to send a different search; the reply comes back through
	 * networkHandler.
	 */
	protected void queryStock(CharSequence text) {
		// 发送股票信息搜索请求
		RequestAPI.requestStockEx(networkHandler, 4, text.toString());

	}

	public void setupPriceWatcher() {
		// 价格输入框的初始化，价格输入模式一共2种选择，其设置方式如下：
		priceEdit.removeTextChangedListener(priceWatcher);
		priceEdit.removeTextChangedListener(longPriceWatcher);

		priceWatcher.setTextSizeListener(new TextSizeListener() {
			@Override
			public void onTextUpdated(CharSequence text) {
				notifyPriceChanged(text);
			}
		});
		priceEdit.addTextChangedListener(priceWatcher);
	}

	public void useLongPriceWatcher() {
		priceEdit.removeTextChangedListener(priceWatcher);
		priceEdit.removeTextChangedListener(longPriceWatcher);

		
		priceEdit.addTextChangedListener(longPriceWatcher);
	}

	/**
	 * Does nothing before a stock is resolved. resetting is held while the listener runs, so price
	 * or code edits the listener makes do not start searches or call back into here again.
	 */
	protected void notifyPriceChanged(CharSequence text) {
		if (resetting || stock == null) // 在重置状态不做处理
			return;

		// 锁定更改状态
		resetting = true;
		// 针对价格，进行更新处理

		if (statusListener != null) {
			statusListener.onPriceChanged(String.valueOf(text));
		}

		// 恢复更新状态锁定
		resetting = false;
	}

	@Override
	public void setKeyBoard(MySoftKeyBoard kb) {
		kb.bindEditText(codeEdit);
		kb.bindEditText(priceEdit);
		kb.bindEditText(amountEdit);
	}

	/**
	 * Despite its name this resets the form: stock, price and amount, and the code text too only
	 * when enabled is true; the name text, the available-amount label, the accounts and the limit
	 * prices are reset as well. The resetting flag keeps the watchers quiet throughout.
	 */
	@Override
	public void setSubmitEnabled(boolean enabled) {
		tradeAmountUtils.reset();
		resetting = true;
		stock = null;
		if (enabled)
			clearText(codeEdit);
		clearText(priceEdit);
		clearText(amountEdit);
		codeEdit.setRightText("");
		if (enableAmountText != null)
			enableAmountText.setText(enableAmountLabel);
		loadAccounts();

		setStockInfo(null, null);
		resetting = false;
	}

	/**
	 * Only non-empty fields are assigned, so an empty field does not fire its text watchers again.
	 */
	public void clearText(TextView text) {
		if (!TextUtils.isEmpty(text.getText())) {
			text.setText("");
		}
	}

	@Override
	public String getExchangeType() {
		return exchangeType;
	}

	/**
	 * bsWay becomes the lot size that tradeAmountUtils uses; bankCode is not read here.
	 */
	public void setEntrustInfo(int bsWay, String bankCode) {
		tradeAmountUtils.setLotSize(bsWay);
	}

	public void setAccountLabel(String label) {
		accountLabel.setText(label);
	}

	public void setCodeLabel(String label) {
		codeLabel.setText(label);
	}

	@Override
	public void setCode(String text) {
		// Setting the text runs the code watcher, so this starts a search just as typing would.
		codeEdit.setText(text);
	}

	/**
	 * 
	 * @description 指定第一个使用哪个股东帐号
	 * @param account
	 *            股东帐号
	 */
	@Override
	public void setPassStockAccount(String account) {
		this.passStockAccount = account;
	}

	/**
	 * Preferred account that setAccountList uses once and then clears; later exchange changes
	 * select the first account.
	 */
	private String passStockAccount;

	public void setNameLabel(String label) {
		nameLabel.setText(label);
	}

	@Override
	public void setPrice(String text) {

		// With a resolved stock the text is reformatted to that stock's price precision; text that
		// cannot be parsed leaves the price box unchanged. Without a stock the text is used as
		// given.
		if (stock != null && stock.getCodeInfo() != null) {
			try {
				text = Tool.formatPrice(stock.getCodeInfo(), (float) Double.parseDouble(text));
			} catch (Exception e) {
				return;
			}
		}

		final String finalPrice = text;
		post(new Runnable() {
			public void run() {
				priceEdit.setText(finalPrice);
			}
		});
	}

	/**
	 * setPrice posts again from inside this runnable, so focus moves to the amount box before the
	 * price text is actually set.
	 */
	@Override
	public void setPriceAndFocusAmount(final String priceStr) {
		post(new Runnable() {
			public void run() {
				setPrice(priceStr);
				amountEdit.requestFocus();
			}
		});
	}

	@Override
	public String getPrice() {
		// Returns null rather than an empty string when the price box is empty.
		return Tool.isEmpty(priceEdit.getText()) ? null : priceEdit.getText().toString();
	}

	/**
	 * Text put back into the available-amount view by setSubmitEnabled and setEnableAmountLabel.
	 */
	protected String enableAmountLabel = "可买股数";

	@Override
	public void setEnableAmountLabel(String label) {
		enableAmountLabel = label;
		enableAmountText.setText(enableAmountLabel);
	}

	@Override
	public void setEnableAmount(String text) {
		String ret = "";
		// Text that is numeric goes through a long conversion with 0 as the fallback before it is
		// shown; empty or non-numeric text shows "0".
		if (!Tool.isEmpty((CharSequence) text) && Tool.isNumeric(text)) {
			long value = 0 ;
			value = StringUtils.toLongOrDefault(text, value);
			ret = String.valueOf(value);
			enableAmountText.setText(ret);
		} else {
			enableAmountText.setText("0");
		}
	}

	@Override
	public String getEnableAmount() {
		return "";
	}

	public void setAmountLabel(String amountLabel) {
		this.amountLabel.setText(amountLabel);
	}

	public void setAmount(String amount) {
		amountEdit.setText(amount);
	}

	@Override
	public String getAmount() {
		return String.valueOf(amountEdit.getText());
	}

	/**
	 * Replaces the spinner list with the accounts for the given exchange, then selects
	 * passStockAccount if one was given (and clears it), otherwise the first account.
	 */
	public void setAccountList(String stockExchange) {
		ArrayList<String> accountList = TradeAccountUtils.getAccountNames(stockExchange);
		ArrayAdapter<CharSequence> accountAdapter = TradeAccountUtils.createFilteredAccountAdapter(getContext(),stockExchange);
		this.accountSpinner.setAdapter(accountAdapter);
		if (accountList.size() > 0) {
			if (!TextUtils.isEmpty(passStockAccount)) {
				selectAccount(passStockAccount);
				passStockAccount = null;
			} else {
				selectAccount(accountList.get(0));
			}
		}
	}

	/**
	 * One price tick: 0.1 raised to the stock's price scale, so a scale of 2 gives 0.01. Needs a
	 * non-null stock.
	 */
	protected double getSpread() {
		return Math.pow(0.1, QuoteSimpleInitPacket.getPriceScale(stock.getCodeInfo()));
	}

	/**
	 * Steps the price by one tick. It does nothing without a stock or when the text contains 市.
	 * Text that cannot be parsed counts as 0 and the result is floored at 0: "10.00" plus gives
	 * "10.01", while "abc" minus gives 0.
	 */
	private View.OnClickListener priceStepListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (stock == null)
				return;
			// 价格加减按钮点击事件
			String content = priceEdit.getText().toString();
			if (content.indexOf("市") != -1)
				return;
			double incr = getSpread();
			double price = 0.0;
			try {
				price = Double.parseDouble(content.trim());
			} catch (Exception e) {
				// 出现异常就设为0
			}
			if (v.getId() == R.id.price_add) {
				price += incr;
			} else if (v.getId() == R.id.price_sub) {
				price -= incr;
			}
			if (price < 0)
				price = 0;
			priceEdit.setText(QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(price));

		}
	};

	AlertDialog accountDialog;
	String[] accountChoices;

	/**
	 * Selects the tapped account and then drops the dialog reference, so isDialogShowing turns
	 * false; the first item is preselected when the dialog is built.
	 */
	DialogInterface.OnClickListener accountChoiceListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (accountDialog != null) {
				selectAccount(accountChoices[which]);
				accountDialog.dismiss();
				accountDialog = null;
			}
		}
	};

	private void showAccountDialog(ArrayList<String> accountList) {

		int accountCount = accountList.size();
		accountChoices = new String[accountCount];
		for (int i = 0; i < accountCount; i++) {
			accountChoices[i] = accountList.get(i);
		}
		accountDialog = new AlertDialog.Builder(getContext()).setTitle("请选择股东账号")
				.setSingleChoiceItems(accountChoices, 0, accountChoiceListener).show();

	}

	/**
	 * Selects the first spinner item whose text contains the name, so "123" also matches "A-1234";
	 * the spinner must already have an adapter.
	 */
	public void selectAccount(String accountName) {
		SpinnerAdapter adapter = this.accountSpinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (String.valueOf(adapter.getItem(i)).contains(accountName)) {
				this.accountSpinner.setSelection(i, true);
				break;
			}
		}
	}

	/**
	 * The accounts are filtered by the stock's exchange before the listener is told, so a listener
	 * reading getStockAccount sees an account that fits the stock.
	 */
	protected void onStockResolved() {
		setAccountList(getExchangeType());
		if (statusListener != null) {
			statusListener.onStockChanged(stock);
		}
	}

	protected HsHandler networkHandler = new HsHandler() {
		INetworkEvent event;

		@Override
		public void hsHandleMessage(Message msg) {
			final INetworkEvent received = (INetworkEvent) msg.obj;
			event = received;
			// The event is dispatched through post() so that all view updates run on the view's UI
			// thread. The runnable dispatches the event this message carried.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					dispatchEvent(received);
				}
			};
			post(runnable);
		}

		@Override
		public void errorResult() {

		}
	};

	/**
	 * Handles a search reply. When an exact lookup is pending, one row resolves directly. With
	 * several rows and expectedCode set, the first row whose stock type as decimal text equals
	 * expectedCode is resolved, and the cursor stays on that row for the getters. Otherwise
	 * several rows fill the dropdown and none gives a "not found" toast. A reply that is not
	 * pending only shows suggestions.
	 */
	private void handleQueryResult(INetworkEvent event) {
		stockQuery = new MacsStockExQuery(event.getMessageBody());
		if (stockQuery == null || stockQuery.getDataset() == null)
			return;

		int size = stockQuery.getRowCount();
		if (codeQueryPending) {
			// 这个搜索结果，是源于唯一搜索的请求，那么原来的下拉列表就该干掉了
			if (size == 1) {
				stock = new Stock();
				stock.setCodeInfo(new CodeInfo(stockQuery.getStockCode(), (short) stockQuery.getStockType()));
				stock.setStockName(stockQuery.getStockName());
				exchangeType = stockQuery.getExchangeType();
				codeEdit.setRightText(stockQuery.getStockName());

				if (stockQuery.getStockName().trim().length() > 0 && exchangeType.trim().length() > 0) {
					onStockResolved();
				} else {
					showStockError((short) stockQuery.getStockType());
				}
			} else if (expectedCode != null) {
				stockQuery.beforeFirst();
				boolean found = false;
				while (stockQuery.nextRow()) {
					String curCode = "" + stockQuery.getStockType();
					if (curCode.equals(expectedCode)) {
						found = true;
						break;
					}
				}
				// The early return clears codeQueryPending itself, because it skips the shared
				// clear at the end.
				if (!found) {
					showMessage("输入的代码不存在！");
					codeQueryPending = false;
					return;
				}
				stock = new Stock();
				stock.setCodeInfo(new CodeInfo(stockQuery.getStockCode(), (short) stockQuery.getStockType()));
				stock.setStockName(stockQuery.getStockName());
				exchangeType = stockQuery.getExchangeType();
				codeEdit.setRightText(stockQuery.getStockName());

				if (stockQuery.getStockName().trim().length() > 0 && exchangeType.trim().length() > 0) {
					onStockResolved();
				} else {
					showStockError((short) stockQuery.getStockType());
				}
			} else if (size > 1) {
				// 找到不止一条股票信息
				codeEdit.setDropDownHeight(SplashActivity.getScreenHeight() / 4);
				// 显示列表
				showSearchResults(stockQuery);
			} else { // 其它情况，如返回行数为0或是负数了，表示没有找到对应的代码
				if (stockQuery.getRowCount() > 0) {
					return;
				}
				showMessage("输入的代码不存在！");
			}
			codeQueryPending = false;
		} else {
			if (size > 0) {
				showSearchResults(stockQuery);
			}
		}
	}

	/**
	 * Builds a code-to-StockInfo map and "code-name" display strings from every row; a repeated
	 * code replaces its earlier map entry, while the array keeps every row.
	 */
	private void showSearchResults(MacsStockExQuery stockQuery) {
		HashMap<String, StockInfo> stockMap = new HashMap<String, StockInfo>(stockQuery.getRowCount());
		String[] stockInfoArr = new String[stockQuery.getRowCount()];
		int i = 0;
		stockQuery.beforeFirst();
		while (stockQuery.nextRow()) {
			StockInfo stockInfo = new StockInfo(stockQuery.getStockCode(), (short) stockQuery.getStockType());
			stockInfo.setStockName(stockQuery.getStockName());
			stockMap.put(stockInfo.getCode(), stockInfo);
			stockInfoArr[i] = stockQuery.getStockCode() + "-" + Tool.formatStockName(stockQuery.getStockName().trim());
			i++;
		}

		CodeSearchAdapter filteredAdapter = new CodeSearchAdapter(HsTradeNormalEntrustView.this.getContext(), stockMap,
				stockInfoArr);
		// Filtered by the current text before it is attached; the dropdown opens on the next
		// pre-draw, and the listener removes itself first so it runs only once.
		filteredAdapter.getFilter().filter(codeEdit.getText());
		codeEdit.setAdapter(filteredAdapter);
		codeEdit.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				codeEdit.getViewTreeObserver().removeOnPreDrawListener(this);
				try {
					codeEdit.showDropDown();
				} catch (Exception e) {
				}
				return true;
			}
		});
	}

	/**
	 * Hook for replies other than the stock search; it does nothing here.
	 */
	protected void handleEvent(INetworkEvent event) {

	}

	protected void dispatchEvent(INetworkEvent event) {
		if (event != null) {
			if (event.getFunctionId() == MacsStockExQuery.FUNCTION_ID)
				handleQueryResult(event);
			else
				handleEvent(event);
		}
	}

	public void showResourceMessage(int stringResId) {
		showMessage(getResources().getString(stringResId));
	}

	public void showMessage(String message) {
		Tool.showToast(message);
	}

	/**
	 * The account line appears only when the trade config has a current session; an empty price
	 * appears as "null", since getPrice returns null.
	 */
	@Override
	public String getSubmitConfirmMessage() {
		StringBuilder sb = new StringBuilder();
		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
			sb.append("股东代码：" + getStockAccount());
		}
		sb.append("\n证券名称：");
		if (!Tool.isEmpty((CharSequence) getStockName())) {
			sb.append(getStockName());
		}
		sb.append("\n证券代码：").append(getCode()).append("\n委托价格：").append(getPrice()).append("\n委托数量：")
				.append(getAmount());

		return sb.toString();
	}

	@Override
	public String getEntrustProp() {
		return Keys.zeroCodeD.toString();
	}

	@Override
	public String getEntrustPropName() {
		return Keys.limitPriceText.toString();
	}

	/**
	 * Only hides the account row; the field contents are left as they are.
	 */
	@Override
	public void clearInput() {
		findViewById(R.id.accountRow).setVisibility(View.GONE);
	}

	@Override
	public void setExchangeType(String extype) {
		// Stored as expectedCode; handleQueryResult compares it with each row's stock type when an
		// exact lookup returns several rows.
		this.expectedCode = extype;
	}

	// 多条搜索结果时，用于选出指定类型的股票
	protected String expectedCode;

	/**
	 * Only stock and futures types produce a toast; any other type fails silently.
	 */
	private void showStockError(int errorCode) {
		String errorMsg = null;
		if (Tool.isStock(errorCode))
			errorMsg = "无此证券代码";
		else if (Tool.isFuturesMarket(errorCode))
			errorMsg = "无此商品代码";
		if (errorMsg != null) {
			showMessage(errorMsg);
		}

	}

	public void requestCodeFocus() {
		codeEdit.requestFocus();
	}

	public void requestPriceFocus() {
		priceEdit.requestFocus();
	}

	/**
	 * Posted to the UI thread. An empty price shows "--" with the value and its label greyed out;
	 * otherwise the up price uses the rise colour and the low price the fall colour. Layouts
	 * without these views skip it.
	 */
	@Override
	public void setStockInfo(final String upPrice, final String lowPrice) {
		if (priceUp == null || priceLow == null)
			return;
		post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(upPrice)) {
					priceUp.setText("--");
					priceUp.setTextColor(getResources().getColor(R.color.divider_line_color));
					priceUpLabel.setTextColor(getResources().getColor(R.color.divider_line_color));
				} else {
					priceUp.setText(upPrice);
					priceUp.setTextColor(getResources().getColor(R.color.stock_up_color));
					priceUpLabel.setTextColor(getResources().getColor(R.color.main_textcolor));
				}
				if (TextUtils.isEmpty(lowPrice)) {
					priceLow.setText("--");
					priceLow.setTextColor(getResources().getColor(R.color.divider_line_color));
					priceLowLabel.setTextColor(getResources().getColor(R.color.divider_line_color));
				} else {
					priceLow.setText(lowPrice);
					priceLow.setTextColor(getResources().getColor(R.color.stock_down_color));
					priceLowLabel.setTextColor(getResources().getColor(R.color.main_textcolor));
				}
			}
		});

	}

	@Override
	public void setStatusChangedListener(TradeNormalEntrustView.IStatusChanged statusChanged) {
		
	}

	@Override
	public void setDividedMod(int dividedMod) {
		
	}

	@Override
	public boolean isDialogShowing() {
		return accountDialog != null && accountDialog.isShowing();
	}

	@Override
	public void setEditable(boolean editable) {
		// loadAccounts also sets the spinner's enabled state, so a later reset or account reload
		// can re-enable the spinner after this call.
		accountSpinner.setEnabled(editable);
		codeEdit.setEnabled(editable);
		priceEdit.setEnabled(editable);
		amountEdit.setEnabled(editable);
	}

	@Override
	public void setRowData(int row, String code) {
		
	}
}
