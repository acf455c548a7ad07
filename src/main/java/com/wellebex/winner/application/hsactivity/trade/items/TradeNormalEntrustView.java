/*
 * Drives one order-entry form for a limit-price entrust: a stock-account spinner, a code box with
 * a search dropdown, the stock name, a price box with step buttons, the available amount and an
 * order amount with fraction buttons. Typing a code sends a stock query through RequestAPI to the
 * shared handler. The handler posts each reply to the view's thread, and dispatchEvent routes it
 * to handleQueryResult. That method either picks a stock and loads the accounts for its exchange,
 * or fills the dropdown. The shared updating flag mutes the text watchers while fields are cleared
 * by code, and IStatusChanged tells the host about stock, account, price and input changes.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.wellebex.winner.application.hsactivity.base.adapter.CodeSearchAdapter;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.base.hsinterface.TextCodeListener;
import com.wellebex.winner.application.hsactivity.base.hsinterface.TextSizeListener;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.EntrusViewAction;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;
import com.wellebex.winner.tools.TradeAmountUtils;
import com.wellebex.winner.tools.TradeValidator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses can change the behaviour through the protected hooks getCodeWatcherLength,
 * requestStockInfo, onNetworkEvent and getSpread, and through the public onQuickSelect and
 * getXGFXPrice.
 */
public class TradeNormalEntrustView extends FrameLayout implements EntrusViewAction {
	protected TextView accountLabel;
	protected Spinner accountSpinner;
	protected TextView codeLabel;
	protected AutoCompleteTextView codeInput;
	protected TextView nameLabel;
	protected TextView nameView;
	protected TextView priceLabel;
	protected EditText priceInput;
	protected TextView enableAmountLabel;
	protected TextView enableAmountView;
	protected TextView amountLabel;
	protected EditText amountInput;
	protected TradeAmountUtils amountUtils;
	/**
	 * Taken from the chosen query row, cleared to "" when a full-length code is typed, and passed
	 * to applyAccountType to filter the account list.
	 */
	public String exchangeType;
	/**
	 * Filled only by setExchangeType; when a query returns several rows it is compared with "" +
	 * the row's stock type to pick one row.
	 */
	protected String targetCode;
	/**
	 * Set to true while fields are changed by code, so the code watcher and notifyPriceChanged
	 * ignore the text events that follow.
	 */
	boolean updating;
	protected IStatusChanged statusListener;

	/**
	 * The account choice dialog and its item texts; accountChoiceListener does nothing once
	 * accountDialog has been set back to null.
	 */
	AlertDialog accountDialog;
	String[] accountNames;
	/**
	 * The last parsed query reply, shared by handleQueryResult and the dropdown click listener,
	 * which moves its row cursor.
	 */
	MacsStockExQuery query;
	Stock stock;
	/**
	 * Given by the host and used by applyAccountType once, then cleared, so later code changes
	 * fall back to the first account.
	 */
	private String passedStockAccount;
	private TextViewWatcher priceWatcher = new TextViewWatcher(TextViewWatcher.TYPE_DECIMAL, 100);
	private TextViewWatcher longPriceWatcher = new TextViewWatcher(10, 100);

	@Override
	public void setStatusChangedListener(IStatusChanged listener) {
		statusListener = listener;
	}

	public TradeNormalEntrustView(Context context) {
		super(context);
		initLayout(context);
	}

	public TradeNormalEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public TradeNormalEntrustView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	protected void initLayout(Context context) {
		inflate(context, R.layout.trade_normal_entrust_view, this);
		initViews();
	}

	protected void initViews() {
		accountLabel = (TextView) findViewById(R.id.account_label);
		accountSpinner = (Spinner) findViewById(R.id.account_sp);
		accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reports an empty string for every selection, whatever the position.
				if (statusListener != null) {
					statusListener.onAccountChanged("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		codeLabel = (TextView) findViewById(R.id.code_label);
		codeInput = (AutoCompleteTextView) findViewById(R.id.code_et);
		codeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passing false keeps the typed code but drops the old stock and clears the price,
				// amount and name before the new stock is set.
				resetInput(false);
				// Moves the query cursor to the clicked position, so the getters below read that
				// row.
				query.setCount(position);
				stock = new Stock();
				stock.setCodeInfo(new CodeInfo(query.getStockCode(), (short) query.getStockType()));
				stock.setStockName(query.getStockName());
				exchangeType = query.getExchangeType();
				if (!quickMode)
					nameView.setText(query.getStockName());
				// A row counts as found only when both the name and the exchange type are
				// non-blank; quick mode calls onQuickSelect in both cases, and normal mode shows a
				// not-found toast otherwise.
				if (query.getStockName().trim().length() > 0 && exchangeType.trim().length() > 0)
					if (quickMode)
						onQuickSelect();
					else
						onDataLoaded();
				else if (quickMode)
					onQuickSelect();
				else
					showToast("无此证券代码");
			}
		});

		nameLabel = (TextView) findViewById(R.id.name_label);

		nameView = (TextView) findViewById(R.id.name_et);

		priceInput = (EditText) findViewById(R.id.price_et);
		priceLabel = (TextView) findViewById(R.id.price_label);
		View priceAdd = findViewById(R.id.price_add);
		// The step buttons are optional in the layout, so each listener is attached only if the
		// view exists.
		if (priceAdd != null)
			priceAdd.setOnClickListener(priceStepListener);
		View priceSub = findViewById(R.id.price_sub);
		if (priceSub != null)
			priceSub.setOnClickListener(priceStepListener);

		enableAmountLabel = (TextView) findViewById(R.id.enableamouunt_label);
		enableAmountView = (TextView) findViewById(R.id.enableamouunt_tv);
		amountLabel = (TextView) findViewById(R.id.amount_label);
		amountInput = (EditText) findViewById(R.id.amount_et);
		enableAmountView.setText("0");

		// A threshold of one lets the dropdown open after the first character, at a quarter of the
		// screen height.
		codeInput.setThreshold(1);
		codeInput.setDropDownHeight(SplashActivity.getScreenHeight() / 4);
		TextViewWatcher amountWatcher = new TextViewWatcher(TextViewWatcher.TYPE_NUMBER, 20);
		amountWatcher.setTextSizeListener(new TextSizeListener() {
			@Override
			public void onTextUpdated(CharSequence text) {
			}
		});

		amountInput.addTextChangedListener(amountWatcher);

		amountUtils = new TradeAmountUtils();
		// The quarter, third, half and all buttons are bound with 4, 3, 2 and 1, and work from the
		// available amount in enableAmountView.
		amountUtils.bindButton(this, R.id.trade_one_four_btn, 4);
		amountUtils.bindButton(this, R.id.trade_one_third_btn, 3);
		amountUtils.bindButton(this, R.id.trade_half_btn, 2);
		amountUtils.bindButton(this, R.id.trade_all_btn, 1);
		amountUtils.bindPriceView(enableAmountView);
		amountUtils.bindAmountEdit(amountInput);
		// Starts at 1 until the host calls setDividedMod.
		amountUtils.setLotSize(1);

		findViewById(R.id.clear_code_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears only a non-empty code, so an empty box does not fire the code watcher.
				if (!TextUtils.isEmpty(codeInput.getText()))
					codeInput.setText("");
				amountUtils.reset();
			}
		});
		// The price watcher comes first, then queryBankCapital installs the code watcher, then the
		// accounts are loaded.
		setupPriceWatcher();
		queryBankCapital();
		refreshAccounts();
	}

	protected void setupPriceWatcher() {
		// Both watchers are removed before one is added, so calling this again never stacks
		// listeners on priceInput.
		priceInput.removeTextChangedListener(priceWatcher);
		priceInput.removeTextChangedListener(longPriceWatcher);
		priceWatcher.setTextSizeListener(new TextSizeListener() {

			@Override
			public void onTextUpdated(CharSequence text) {
				notifyPriceChanged(text);
			}
		});
		priceInput.addTextChangedListener(priceWatcher);
	}

	/**
	 * Switches to the watcher built with type 10. It has no size listener, so price edits no
	 * longer reach notifyPriceChanged.
	 */
	protected void useLongPriceWatcher() {
		priceInput.removeTextChangedListener(priceWatcher);
		priceInput.removeTextChangedListener(longPriceWatcher);
		priceInput.addTextChangedListener(longPriceWatcher);
	}

	protected void notifyPriceChanged(CharSequence text) {
		// Reports only while a stock is chosen. Holding updating during the callback stops a
		// listener that sets the price from re-entering here.
		if (!updating && stock != null) {
			updating = true;
			if (statusListener != null)
				statusListener.onPriceChanged(String.valueOf(text));
			updating = false;
		}
	}

	@Override
	public boolean isSubmitEnabled() {
		// Submission follows whether the price box is visible on screen.
		return priceInput.isShown();
	}

	@Override
	public boolean getPriceEditorEnabled() {
		return priceInput.isEnabled();
	}

	@Override
	public void setKeyBoard(MySoftKeyBoard keyboard) {
		keyboard.bindEditText(codeInput);
		keyboard.bindEditText(priceInput);
		keyboard.bindEditText(amountInput);
	}

	@Override
	public String getStockAccount() {
		// Takes the text after the first dash. For example, "SH-A123456" gives "A123456". A dash
		// at index 0, or a dash that is the last character as in "ABC-", keeps the whole text.
		// Returns null when nothing is selected.
		String strAccount = null;
		if (accountSpinner.getSelectedItem() != null) {
			strAccount = accountSpinner.getSelectedItem().toString();
			if (strAccount.indexOf("-") > 0 && strAccount.length() > strAccount.indexOf("-") + 1)
				strAccount = strAccount.substring(strAccount.indexOf("-") + 1);
		}
		return strAccount;
	}

	public void resetInput(boolean isEditable) {
		amountUtils.reset();
		// updating stays true until every field is cleared, so the clears do not start a new code
		// query or a price notification.
		updating = true;
		stock = null;
		if (isEditable)
			clearText(codeInput);
		clearText(priceInput);
		clearText(amountInput);
		enableAmountView.setText("0");
		clearText(nameView);
		clearText(enableAmountView);
		updating = false;
	}

	@Override
	public void setSubmitEnabled(boolean isEnabled) {
		// Clears the form in the same way as resetInput, then also reloads the accounts. The code
		// watcher calls it with false when a full-length code is typed.
		amountUtils.reset();
		updating = true;
		stock = null;
		if (isEnabled)
			clearText(codeInput);
		clearText(priceInput);
		clearText(amountInput);
		enableAmountView.setText("0");
		clearText(nameView);
		clearText(enableAmountView);
		refreshAccounts();
		updating = false;
	}

	public void clearText(TextView text) {
		// Writes only to non-empty views, which avoids text-change events for fields that are
		// already empty.
		if (!TextUtils.isEmpty(text.getText()))
			text.setText("");
	}

	@Override
	public boolean isAmountValid() {
		// The checks short-circuit in order: account, code, price (isDebt), amount. Only the first
		// failure shows a message.
		return validateStockAccount() && validateCode() && isDebt() && validateAmount();
	}

	public boolean validateStockAccount() {
		boolean result = true;
		if (this.getStockAccount() == null) {
			showToast("股东帐号不允许为空！");
			result = false;
		}
		return result;
	}

	public boolean validateCode() {
		boolean result = true;
		if (TextUtils.isEmpty(getCode())) {
			showMessage(R.string.codeisnull);
			result = false;
		}
		return result;
	}

	public boolean isDebt() {
		// TradeValidator returns 0 for a valid price; any other value is used as a string resource
		// id for the message.
		int returnCode = TradeValidator.validatePrice(priceInput.getText().toString());
		if (returnCode != 0) {
			showMessage(returnCode);
			return false;
		} else {
			return true;
		}
	}

	public boolean validateAmount() {
		int returnCode = TradeValidator.validateAmount(amountInput.getText().toString());
		if (returnCode != 0) {
			showMessage(returnCode);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public String getCode() {
		return String.valueOf(codeInput.getText());
	}

	@Override
	public String getStockName() {
		return String.valueOf(nameView.getText());
	}

	@Override
	public String getExchangeType() {
		return exchangeType;
	}

	@Override
	public void setDividedMod(int parseInt) {
		amountUtils.setLotSize(parseInt);
	}

	public void setAccountLabel(String strStockAccount) {
		accountLabel.setText(strStockAccount);
	}

	public void setCodeLabel(String strCode) {
		codeLabel.setText(strCode);
	}

	@Override
	public void setCode(String strCode) {
		codeInput.setText(strCode);
	}

	@Override
	public void setPassStockAccount(String stockAccount) {
		passedStockAccount = stockAccount;
	}

	public void setNameLabel(String strStockName) {
		nameLabel.setText(strStockName);
	}

	public void setPriceLabel(String nPrice) {
		priceLabel.setText(nPrice);
	}

	@Override
	public void setPrice(String nPrice) {

		// With a chosen stock the price is reformatted to that stock's precision. Unparsable text
		// returns early, so the field is left as it was; with no stock the raw text is written.
		if (stock != null && stock.getCodeInfo() != null) {
			try {
				nPrice = Tool.formatPrice(stock.getCodeInfo(), (float) Double.parseDouble(nPrice));
			} catch (Exception e) {
				return;
			}
		}
		priceInput.setText(nPrice);
	}

	@Override
	public void setPriceAndFocusAmount(final String price) {
		// Posting runs this after the pending UI work, so focus moves to the amount only once the
		// price text is set.
		post(new Runnable() {

			@Override
			public void run() {
				setPrice(price);
				amountInput.requestFocus();
			}
		});

	}

	@Override
	public String getPrice() {
		// An empty price gives null, which getSubmitConfirmMessage then prints as "null".
		if (Tool.isEmpty(priceInput.getText())) {
			return null;
		} else {
			return priceInput.getText().toString();
		}
	}

	@Override
	public void setEnableAmountLabel(String nEnableAmountLabel) {
		enableAmountLabel.setText(nEnableAmountLabel);
	}

	@Override
	public void setEnableAmount(String nEnableAmount) {
		// Empty or non-numeric input shows "0"; other input goes through Tool.formatDecimal with 0
		// as the first argument.
		if (Tool.isEmpty((CharSequence) nEnableAmount) || !Tool.isNumeric(nEnableAmount)) {
			enableAmountView.setText("0");
			return;
		} else {
			String strEnable = Tool.formatDecimal(0, nEnableAmount);
			enableAmountView.setText(strEnable);
		}
	}

	@Override
	public String getEnableAmount() {
		return String.valueOf(enableAmountView.getText());
	}

	public void setAmountLabel(String nAmountLabel) {
		amountLabel.setText(nAmountLabel);
	}

	public void setAmount(String nAmount) {
		amountInput.setText(nAmount);
	}

	@Override
	public String getAmount() {
		return String.valueOf(amountInput.getText());
	}

	@Override
	public String getSubmitConfirmMessage() {
		StringBuilder sb = new StringBuilder();
		// Builds one line each for the account, name, code, price and amount; the name label stays
		// even when the name is empty.
		sb.append("股东代码：").append(getStockAccount());
		sb.append("\n证券名称：");
		if (!Tool.isEmpty((CharSequence) getStockName())) {
			sb.append(getStockName());
		}
		sb.append("\n证券代码：").append(getCode()).append("\n委托价格：").append(getPrice()).append("\n委托数量：").append(getAmount());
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
	 * Installs an adapter filtered by exchange type. It picks the account passed by the host once,
	 * if there is one, otherwise the first name from getAccountNames. An empty list leaves the
	 * selection to the adapter.
	 */
	public void applyAccountType(String exchangeType) {
		ArrayList<String> accounts = TradeAccountUtils.getAccountNames(exchangeType);
		accountSpinner.setAdapter(TradeAccountUtils.createFilteredAccountAdapter(getContext(), exchangeType));
		if (accounts.size() > 0) {
			if (!TextUtils.isEmpty(passedStockAccount)) {
				selectAccount(passedStockAccount);
				passedStockAccount = null;
			} else
				selectAccount(accounts.get(0));
		}
	}

	public void refreshAccounts() {
		// A null adapter means the accounts are not loaded yet. The spinner is then disabled and
		// gets the null adapter until the request completes.
		ArrayAdapter<CharSequence> adapter = TradeAccountUtils.createAccountAdapter(getContext());
		if (adapter == null) {
			// accounts not loaded yet: reload once they arrive
			TradeAccountUtils.requestAccounts(new TradeAccountUtils.ICompletedNotification() {

				@Override
				public void onCompleted() {
					// accountLoaded makes only the first completion reload the accounts.
					if (!accountLoaded) {
						accountLoaded = true;
						refreshAccounts();
					}
				}
			});
			accountSpinner.setEnabled(false);
		} else {
			accountSpinner.setEnabled(true);
		}
		accountSpinner.setAdapter(adapter);
	}

	boolean accountLoaded = false;
	/**
	 * Set when a full-length code is typed, so the next reply chooses a stock by itself instead of
	 * only filling the dropdown.
	 */
	boolean codeQueryPending = false;

	/**
	 * Default code length that triggers the automatic query; it is read once when the code watcher
	 * is built.
	 */
	protected int getCodeWatcherLength() {
		return 6;
	}

	/**
	 * Set when the code listener reports "-", so the next text update is skipped once.
	 */
	boolean dashInput = false;

	int codeWatcherLength = 6;

	private void queryBankCapital() {
		codeWatcherLength = getCodeWatcherLength();
		TextViewWatcher codeWatcher = new TextViewWatcher(TextViewWatcher.TYPE_ALPHANUMERIC, codeWatcherLength);
		codeWatcher.setTextSizeListener(new TextSizeListener() {

			@Override
			public void onTextUpdated(CharSequence text) {
				// For example, typing "600000" (six characters, no stock chosen) sets the pending
				// flag, removes the adapter and hides the dropdown, clears the form but keeps the
				// code, empties exchangeType and sends a query. Typing "600" restores the dropdown
				// height and sends a query without the pending flag. Text equal to the chosen
				// stock's code is ignored.
				if (dashInput)
					dashInput = false;
				else if (!updating && (stock == null || !stock.getCode().equals(text.toString())) && text.toString().trim().length() <= codeWatcherLength) {
					if ((text.length()) == codeWatcherLength) {
						codeQueryPending = true;
						codeInput.setAdapter((CodeSearchAdapter) null);
						codeInput.setDropDownHeight(0);
						// setSubmitEnabled holds updating while it clears, so its own clears do
						// not come back into this watcher.
						setSubmitEnabled(false);
						exchangeType = "";
					} else
						codeInput.setDropDownHeight(SplashActivity.getScreenHeight() / 4);
					if (text.length() > 0)
						requestStockInfo(text);
					if (statusListener != null) {
						statusListener.onInputChanged();
					}
				}
			}
		});
		codeWatcher.setCodeListener(new TextCodeListener() {

			@Override
			public void onCodeChanged(CharSequence code) {
				if ("-".equals(code.toString())) {
					dashInput = true;
				}
			}
		});
		codeInput.addTextChangedListener(codeWatcher);
	}

	protected void requestStockInfo(CharSequence text) {
		// The reply reaches the handler below and then dispatchEvent.
		RequestAPI.requestStockEx(handler, 4, text.toString());
	}

	private View.OnClickListener priceStepListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Does nothing without a chosen stock; a price text that contains 市 is also left
			// alone.
			if (stock != null) {
				String nPriceValue = priceInput.getText().toString();
				if (nPriceValue.indexOf("市") != -1)
					return;
				// For example, with a price scale of 2 the step is 0.01, so "10.00" plus gives
				// 10.01. Text that cannot be parsed starts from 0, and a result below zero is set
				// to 0 before formatting.
				double nSpread = getSpread();
				double nToalPrice = 0;
				try {
					nToalPrice = Tool.parseDouble(nPriceValue, 0);
				} catch (Exception e) {
				}
				if (v.getId() == R.id.price_add)
					nToalPrice = nToalPrice + nSpread;
				else if (v.getId() == R.id.price_sub)
					nToalPrice = nToalPrice - nSpread;
				nToalPrice = (nToalPrice < 0) ? 0 : nToalPrice;
				priceInput.setText(QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(nToalPrice));
			}
		}
	};

	protected double getSpread() {
		// One unit of the stock's last price digit: 0.1 raised to the price scale, so scale 3
		// gives 0.001. It needs stock to be non-null.
		return Math.pow(0.1, QuoteSimpleInitPacket.getPriceScale(stock.getCodeInfo()));
	}

	DialogInterface.OnClickListener accountChoiceListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (accountDialog != null) {
				selectAccount(accountNames[which]);
				accountDialog.dismiss();
				accountDialog = null;
			}
		}
	};

	private void showAccountDialog(ArrayList<String> accounts) {
		int size = accounts.size();
		// Copies the names so accountChoiceListener can map the clicked index back to a name; the
		// first item starts checked.
		accountNames = new String[size];
		for (int i = 0; i < size; i++) {
			accountNames[i] = accounts.get(i);
		}
		accountDialog = new AlertDialog.Builder(getContext()).setTitle("请选择股东账号").setInverseBackgroundForced(true)
				.setSingleChoiceItems(accountNames, 0, accountChoiceListener).show();
	}

	public void selectAccount(String account) {
		// Selects the first item whose text contains the given account; with no match the
		// selection stays as it was. It expects an adapter to be set.
		SpinnerAdapter adapter = accountSpinner.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			String text = String.valueOf(adapter.getItem(i));
			if (text.contains(account)) {
				accountSpinner.setSelection(i, true);
				break;
			}
		}
	}

	/**
	 * Filters the accounts by the stock's exchange before telling the host which stock was chosen.
	 */
	protected void onDataLoaded() {
		applyAccountType(exchangeType);
		if (statusListener != null) {
			statusListener.onStockChanged(stock);
		}
	}

	private void handleQueryResult(final INetworkEvent data) {
		// Replaces the shared query on every reply, so a later dropdown click reads this reply's
		// rows.
		query = new MacsStockExQuery(data.getMessageBody());
		if (query != null && query.getDataset() != null) {
			int count = query.getRowCount();
			// With a pending code query: one row is chosen directly; several rows with one
			// matching targetCode choose that row; other multi-row replies open the dropdown; no
			// rows show a toast.
			if (codeQueryPending) {
				if (count == 1) {
					stock = new Stock();
					stock.setCodeInfo(new CodeInfo(query.getStockCode(), (short) query.getStockType()));
					stock.setStockName(query.getStockName());
					exchangeType = query.getExchangeType();
					if (!quickMode)
						nameView.setText(query.getStockName());
					if (query.getStockName().trim().length() > 0 && exchangeType.trim().length() > 0)
						if (quickMode)
							onQuickSelect();
						else
							onDataLoaded();
					else if (quickMode)
						onQuickSelect();
					else
						showToast("无此证券代码");
				} else if (targetCode != null && hasTargetRow(query)) {
					// hasTargetRow moved the cursor, so it is rewound here; the loop stops on the
					// matching row, which hasTargetRow showed to exist.
					query.beforeFirst();
					// advance to the row whose stock type matches the requested one
					while (query.nextRow()) {
						if (("" + query.getStockType()).equals(targetCode)) {
							break;
						}

					}
					stock = new Stock();
					stock.setCodeInfo(new CodeInfo(query.getStockCode(), (short) query.getStockType()));
					stock.setStockName(query.getStockName());
					exchangeType = query.getExchangeType();
					if (!quickMode)
						nameView.setText(query.getStockName());
					if (query.getStockName().trim().length() > 0 && exchangeType.trim().length() > 0)
						if (quickMode)
							onQuickSelect();
						else
							onDataLoaded();
					else if (quickMode)
						onQuickSelect();
					else
						showToast("无此证券代码");
				} else if (count > 1) {
					codeInput.setDropDownHeight(SplashActivity.getScreenHeight() / 4);
					showSearchResults(query);
				} else if (query.getRowCount() > 0)
					return;
				else
					showToast("输入的代码不存在！");
				// Cleared after handling, so later replies for shorter inputs only fill the
				// dropdown.
				codeQueryPending = false;
			} else {
				// Without a pending query, any rows just feed the dropdown.
				if (count > 0)
					showSearchResults(query);
			}
		}
	}

	private boolean hasTargetRow(MacsStockExQuery query) {
		// Leaves the cursor past the match or at the end, so callers must rewind it before reading
		// rows.
		query.beforeFirst();
		while (query.nextRow()) {
			if (("" + query.getStockType()).equals(targetCode))
				return true;
		}
		return false;
	}

	private void showSearchResults(MacsStockExQuery query) {
		// Each dropdown entry reads as "code-name", and the map keys StockInfo by code for the
		// adapter.
		HashMap<String, StockInfo> values = new HashMap<String, StockInfo>(query.getRowCount());
		String[] keys = new String[query.getRowCount()];
		int count = 0;
		query.beforeFirst();
		while (query.nextRow()) {
			StockInfo info = new StockInfo(query.getStockCode(), (short) query.getStockType());
			info.setStockName(query.getStockName());
			values.put(info.getCode(), info);
			keys[count] = query.getStockCode() + "-" + Tool.formatStockName(query.getStockName().trim());
			count++;
		}
		CodeSearchAdapter adapter = new CodeSearchAdapter(getContext(), values, keys);
		// Filters with the current text before attaching, so the list opens already narrowed;
		// errors from showDropDown are ignored.
		adapter.getFilter().filter(codeInput.getText());
		codeInput.setAdapter(adapter);
		try {
			codeInput.showDropDown();
		} catch (Exception e) {
		}
	}

	@Override
	public void clearInput() {
		// Only hides the account row; no field is cleared.
		findViewById(R.id.accountRow).setVisibility(View.GONE);
	}

	@Override
	public void setExchangeType(String exchangeType) {
		// Stores the value as targetCode for row matching; the exchangeType field is not changed.
		targetCode = exchangeType;
	}

	/**
	 * Network replies arrive with an INetworkEvent in msg.obj. Each one is posted to the view's
	 * thread, so the views are changed on the thread that owns them.
	 */
	protected HsHandler handler = new HsHandler() {
		INetworkEvent event;

		@Override
		public void errorResult() {

		}

		@Override
		public void hsHandleMessage(Message msg) {
			final INetworkEvent received = (INetworkEvent) msg.obj;
			event = received;

			post(new Runnable() {

				@Override
				public void run() {
					dispatchEvent(received);
				}
			});
		}

	};

	protected void onNetworkEvent(INetworkEvent event) {
	}

	protected void dispatchEvent(INetworkEvent event) {
		// Null events are dropped. Stock query replies go to handleQueryResult and all others go
		// to the onNetworkEvent hook.
		if (event == null)
			return;
		switch (event.getFunctionId()) {
			case MacsStockExQuery.FUNCTION_ID:
				handleQueryResult(event);
				break;
			default:
				onNetworkEvent(event);
				break;
		}
	}

	/**
	 * Called instead of onDataLoaded when quickMode is true; it is empty here.
	 */
	public void onQuickSelect() {
	};

	public void showMessage(int messageId) {
		showToast(getResources().getString(messageId));
	}

	public void showToast(String s) {
		Tool.showToast(s);
	}

	public interface ICodeChanged {

	}

	/**
	 * Callbacks to the host: stock chosen, account changed, price edited and code input changed;
	 * onWarning is not called by this view.
	 */
	public interface IStatusChanged {
		public void onStockChanged(Stock stock);

		public void onAccountChanged(String type);

		public void onPriceChanged(String priceValue);

		public void onWarning(String string);

		public void onInputChanged();
	}

	/**
	 * When true, a chosen stock skips the name display and account loading and calls onQuickSelect
	 * instead.
	 */
	public boolean quickMode = false;

	public String getFXPrice() {
		// Delegates to getXGFXPrice, which returns "" unless a subclass overrides it.
		return getXGFXPrice();
	}

	public String getXGFXPrice() {
		return "";
	};
}
