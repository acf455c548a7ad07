/*
 * Base ETF trade form that inflates a shared layout with an account spinner and takes the stock
 * account from the selected spinner text. The spinner is filled from TradeAccountUtils; if no
 * adapter is available yet, accounts are requested first. Two inner components send a RequestAPI
 * query and, when the matching reply reaches their handler, post one parsed field onto a target
 * TextView. resolveAccount caches a chosen account in selectedAccount. When several accounts
 * exist, it shows a dialog and runs a nested Looper until postAccountSelected ends it. Many
 * EntrusViewAction methods are left as empty or null defaults for subclasses.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.EntrusViewAction;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;

import java.util.ArrayList;

public abstract class TradeETFAbstractView extends LinearLayout implements EntrusViewAction {

	protected Spinner accountSpinner;
	protected TextView moneyView;
	TradeNormalEntrustView.IStatusChanged statusChangedListener;
	/**
	 * Set before the recursive fill, so a refill triggered by the completion callback happens at
	 * most once even if the adapter is still null.
	 */
	boolean accountInitialized = false;
	/**
	 * Account handed in from outside; loadAccounts consumes it once and then clears it.
	 */
	private String passStockAccount;
	/**
	 * Looks up the enable amount for the outer view's code, account and exchange, and shows it in
	 * amountView.
	 */
	class QueryEnableAmountComponent {
		TextView amountView;

		public void setAmountView(TextView amountView) {
			this.amountView = amountView;
		}

		HsHandler handler = new HsHandler() {

			@Override
			public void hsHandleMessage(Message m) {
				INetworkEvent event = (INetworkEvent) m.obj;
				// Only replies with function id 403 are parsed; any other event is ignored.
				if (event.getFunctionId() == 403) {
					final TradeQuery query = new TradeQuery(event.getMessageBody());
					// Index 0 makes the getters read the first record of the reply.
					query.setIndex(0);
					// The text update goes through the view's post, so it runs on the UI thread.
					post(new Runnable() {
						
						@Override
						public void run() {
							// Stays "0" when the field lookup throws, so the label shows 0 instead
							// of keeping stale text.
							String enableAccount = "0";
							try{
								enableAccount = query.getInfoByParam("enable_amount");
							}catch(Exception e){
								
							}
							// amountView is null unless setAmountView was called before the reply
							// arrived.
							if(amountView != null)
								amountView.setText(enableAccount);
						}
					});
					
				}

			}

			@Override
			public void errorResult() {

			}
		};

		/**
		 * Reads getCode, getStockAccount and getExchangeType from the outer view, so the subclass
		 * overrides decide what is queried.
		 */
		public void query() {
			RequestAPI.queryBuyPosition(handler, getCode(), getStockAccount(),
					TradeAccountUtils.isMarginAccount(), getExchangeType());
		}
	}

	class QueryMoneyComponent {

		TextView balanceView;

		public void setBalanceView(TextView balanceView) {
			this.balanceView = balanceView;
		}

		HsHandler handler = new HsHandler() {

			@Override
			public void hsHandleMessage(Message m) {
				INetworkEvent event = (INetworkEvent) m.obj;
				// Only replies with function id 405 are handled.
				if (event.getFunctionId() == 405) {
					final TradeQuery query = new TradeQuery(event.getMessageBody());
					query.setIndex(0);
					post(new Runnable() {
						
						@Override
						public void run() {
							if(balanceView != null)
								balanceView.setText(query.getInfoByParam("enable_balance"));
						}
					});
					
				}

			}

			@Override
			public void errorResult() {

			}
		};

		public void query() {
			RequestAPI.queryFund(0, handler);
		}
	}

	/**
	 * Uses the possibly overridden getStockAccount. A null account shows a toast and fails
	 * validation.
	 */
	public boolean validateStockAccount() {
		String account = getStockAccount();
		if (account == null) {
			showMessage("股东帐号不允许为空！");
			return false;
		}
		return true;
	}

	/**
	 * Each call builds a new component with its own handler, so overlapping queries do not share
	 * state.
	 */
	public void queryMoney() {
		if (moneyView == null)
			return;
		QueryMoneyComponent component = new QueryMoneyComponent();
		component.setBalanceView(moneyView);
		component.query();
	}

	@Override
	public void setDividedMod(int dividedType) {

	}

	protected void showMessage(String message) {
		Tool.showToast(message);
	}

	protected void showErrorCode(int errorCode) {
		Tool.showErrorCode(errorCode);
	}

	public TradeETFAbstractView(Context context) {
		super(context);
		initView(context);
	}

	public TradeETFAbstractView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	protected void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// The layout must be inflated before initViews, because initViews looks up its children.
		// This runs from the constructor, before any subclass constructor body.
		inflate(context, R.layout.trade_etf_view, this);
		initViews();
	}

	protected void initViews() {
		accountSpinner = (Spinner) findViewById(R.id.account_sp);
		accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Any selection change reports an empty string rather than the chosen account.
				if (statusChangedListener != null) {
					statusChangedListener.onAccountChanged("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		fillAccountSpinner();
	}
	
	@Override
	public void setPassStockAccount(String account) {
		passStockAccount = account;
	}

	/**
	 * Replaces the spinner adapter with one filtered by exchange type. It then selects the
	 * passed-in account once, or otherwise the first name. With no names, the selection is left to
	 * the adapter.
	 */
	public void loadAccounts(String exchangeType) {
		ArrayList<String> accounts = TradeAccountUtils
				.getAccountNames(exchangeType);
		ArrayAdapter<CharSequence> accountsAdapter = TradeAccountUtils
				.createFilteredAccountAdapter(this.getContext(), exchangeType);
		accountSpinner.setAdapter(accountsAdapter);
		if (accounts.size() > 0) {
			if(passStockAccount != null){
				selectAccount(passStockAccount);
				passStockAccount = null;
			}else{
				selectAccount(accounts.get(0));
			}
		}

	}

	protected void clearSelectedAccount() {
		selectedAccount = null;
	}
	/**
	 * Snapshot of the names shown in the dialog, so the clicked index maps back to an account.
	 */
	String[] accountChoices;
	AlertDialog accountDialog;
	String selectedAccount = null;

	/**
	 * Returns the cached selection if one exists. Otherwise one account is cached directly,
	 * several prompt the user, and none gives null. Example: for ["A","B"], tapping index 1 caches
	 * "B", ends the nested loop and returns "B". Cancelling leaves the cache null and returns
	 * null.
	 */
	public String resolveAccount(String exchangeType) {
		ArrayList<String> accounts = TradeAccountUtils
				.getAccountNames(exchangeType);
		// The cache wins regardless of exchangeType until clearSelectedAccount resets it.
		if (this.selectedAccount != null)
			return this.selectedAccount;

		if (accounts.size() == 1) {
			this.selectedAccount = accounts.get(0);
		} else if (accounts.size() > 1) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The null check makes only the first click record a choice and post the quit
					// message.
					if (accountDialog != null) {
						accountDialog.dismiss();
						accountDialog = null;
						selectedAccount = accountChoices[which];
						postAccountSelected();
					}
				}
			};
			showAccountDialog(accounts, listener);
			// accountDialog is assigned inside showAccountDialog, so the cancel listener can only
			// be attached after that call.
			accountDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (accountDialog != null) {
						accountDialog = null;
						postAccountSelected();
					}
				}
			});
			// Block in a nested loop until the choice handler breaks out of it
			try {
				// Keeps dispatching this thread's messages until the quit handler's
				// RuntimeException unwinds out of loop(). The catch swallows it so the method can
				// return the selection.
				Looper.loop();
			} catch (RuntimeException e) {

			}
		}

		return this.selectedAccount;
	}

	protected void postAccountSelected() {
		// The no-arg Handler binds to the current thread's looper, so its message is dispatched by
		// the nested loop, and throwing there ends it.
		Handler quitHandler = new Handler() {
			public void handleMessage(Message m) {
				throw new RuntimeException();
			}
		};
		quitHandler.sendEmptyMessage(0);
	}

	private void showAccountDialog(ArrayList<String> accounts,
			DialogInterface.OnClickListener listener) {
		int count = accounts.size();
		accountChoices = new String[count];
		for (int i = 0; i < count; i++) {
			accountChoices[i] = accounts.get(i);
		}
		// Item 0 is only highlighted; selectedAccount is set only when an item is clicked.
		accountDialog = new AlertDialog.Builder(this.getContext()).setTitle(
				"请选择股东账号").setInverseBackgroundForced(true)
				.setSingleChoiceItems(accountChoices, 0, listener).show();

	}

	public void selectAccount(String acc) {

		SpinnerAdapter accList = accountSpinner.getAdapter();
		// Matches by substring, so "SH-A123" is selected for "A123"; the first matching item wins.
		for (int i = 0; i < accList.getCount(); i++) {
			String itAcc = String.valueOf(accList.getItem(i));
			if (itAcc.contains(acc)) {
				accountSpinner.setSelection(i, true);
				break;
			}
		}
	}

	private void fillAccountSpinner() {
		ArrayAdapter<CharSequence> accountsAdapter = TradeAccountUtils
				.createAccountAdapter(this.getContext());
		// A null adapter means no accounts are loaded yet. They are requested, and the fill is
		// retried once on completion.
		if (accountsAdapter == null) {
			TradeAccountUtils
					.requestAccounts(new TradeAccountUtils.ICompletedNotification() {

						@Override
						public void onCompleted() {
							if (!accountInitialized) {
								accountInitialized = true;
								fillAccountSpinner();
							}
						}
					});
		} else {
			accountSpinner.setAdapter(accountsAdapter);
		}
	}

	@Override
	public String getStockAccount() {

		if (accountSpinner.getSelectedItem() != null) {
			String stk = accountSpinner.getSelectedItem().toString();
			// Drops everything up to the first '-' only if the dash is not first and something
			// follows it. "SH-A123" becomes "A123", while "-A1" and "SH-" are returned unchanged.
			if (stk.indexOf("-") > 0 && stk.length() > stk.indexOf("-") + 1)
				stk = stk.substring(stk.indexOf("-") + 1);

			return stk;
		}
		return null;
	}
	
	@Override
	public String getEntrustProp() {
		return null;
	}

	@Override
	public void setPrice(String price) {

	}

	@Override
	public String getEntrustPropName() {
		return null;
	}

	@Override
	public boolean isSubmitEnabled() {
		return false;
	}

	@Override
	public boolean getPriceEditorEnabled() {
		return false;
	}

	@Override
	public void setStatusChangedListener(TradeNormalEntrustView.IStatusChanged statusChangedListener) {
		this.statusChangedListener = statusChangedListener;
	}

	@Override
	public String getSubmitConfirmMessage() {
		return null;
	}

	@Override
	public String getEnableAmount() {
		return "";
	}

	@Override
	public void setPriceAndFocusAmount(String price) {

	}

	@Override
	public void setEnableAmountLabel(String label) {

	}

	@Override
	public void clearInput() {

	}
}
