/*
 * Runs a screen that moves money from bank to securities account or back. It takes the direction
 * from the launching intent and the account type from the current trade session. It fills a bank
 * spinner from banks cached in the session, or from a network query when none are cached. The
 * shared handler turns query replies into a BankBody array, caches it in the session, and calls
 * loadBankList again so the spinner is built from that cache; it also reports transfer replies.
 * Picking a bank sets the currency row and the password rows, and submit checks input against that
 * bank's password mode before sending the packet that matches the account type.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.margin.MarginBackAccountQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginBankTransferPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankFutuTransBillPacket;
import com.wellebex.armo.sdk.common.busi.trade.mixed_account.MixAccoBankAccoQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.QueryBankAccountPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TransferPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.BankBody;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * @extend TradeAbstractActivity
 */
public class BankSecuritiesActivity extends TradeAbstractActivity {
	Spinner bankSpinner;
	Spinner currencySpinner;// 币种
	/**
	 * Banks in spinner order, shared by the loader, the handler, the spinner listener, submit and
	 * updateRowVisibility; it is null until a session list or a query reply is available.
	 */
	BankBody[] banks;
	EditText bankPwdInput;
	EditText securitiesPwdInput;
	EditText balanceInput;
	private TableRow bankPwdRow, securitiesPwdRow;
	private Button submitButton;
	/**
	 * Password modes read from BankBody: 1 asks for the fund password and 2 for the bank password.
	 * The code also treats 3 as both passwords and 4 as neither.
	 */
	public static final byte PASSWORD_TYPE_FUND = 1;
	public static final byte PASSWORD_TYPE_BANK = 2;

	/**
	 * True means bank to securities, which makes every check use getPriceMode; false means
	 * securities to bank, which uses getVolumeMode. It also picks the title and sends direction
	 * "1" or "2".
	 */
	boolean isBankToStock = false;
	/**
	 * Currency codes in the same order as the entries of the currency spinner. It is rebuilt on
	 * each bank selection and read by submit; null or empty means an empty money type is sent.
	 */
	List<String> currencyCodes = null;
	/**
	 * Session trade type id, defaulting to 1. It decides which bank query is made, which reply
	 * branch runs and which transfer packet submit builds.
	 */
	int accountType;
	TableRow moneyTypeRow;// 币种行
	/**
	 * Launching id read from the "fromActivity" extra; getTransferType maps it to the bank list
	 * kind.
	 */
	private String fromActivity;// 从哪个 activity 跳入

	/**
	 * Cached by getCustomeTitle and used as the title of the handler's and loadBankList's dialogs.
	 */
	String title;

	/**
	 * Returns the securities-to-bank title unless isBankToStock is set, and keeps it in the title
	 * field for later dialogs.
	 */
	@Override
	public CharSequence getCustomeTitle() {
		String title = getResources().getString(R.string.st_stocktobank);
		if (isBankToStock) {
			title = getResources().getString(R.string.st_banktostock);
		}
		this.title = title;
		return title;
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Appending "" turns a missing extra into the text "null", so the equals checks below
		// cannot throw and a missing id falls through to the key_bank extra.
		String from_activity_id = intent.getStringExtra("next_activity_id") + "";
		if (from_activity_id.equals("1-21-6-1")) {
			isBankToStock = true;
		} else if (from_activity_id.equals("1-21-6-2")) {
			isBankToStock = false;
		} else {
			// the multi-bank menu and the bank trade view hand the direction on as key_bank
			isBankToStock = intent.getBooleanExtra("key_bank", false);
		}

		fromActivity = intent.getStringExtra("fromActivity");
		// The layout must be set before initViews looks up views, initViews must run before
		// loadBankList fills bankSpinner, and the soft keyboard binds EditTexts that initViews
		// assigns.
		setContentView(R.layout.trade_bank_activity);

		// 默认账户类型
		accountType = 1;
		// Without a current session the default of 1 stays, and loadBankList then returns without
		// loading anything.
		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
			accountType = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
		}

		initViews();
		loadBankList();
		initSoftKeyboard();
	}

	/**
	 * Binds the bank password, fund password and amount fields to the app's own soft keyboard,
	 * which scrolls inside the layout's ScrollView.
	 */
	private void initSoftKeyboard() {
		ScrollView vFrame = (ScrollView) findViewById(R.id.sv);
		mSoftKeyBoardForEditText = new MySoftKeyBoard(this, 0);
		mSoftKeyBoardForEditText.setScrollView(vFrame);
		mSoftKeyBoardForEditText.bindEditText(bankPwdInput);
		mSoftKeyBoardForEditText.bindEditText(securitiesPwdInput);
		mSoftKeyBoardForEditText.bindEditText(balanceInput);
	}

	/**
	 * Maps fromActivity to the bank list kind: null, "1-21-6-1" or "1-21-6-2" give 1, "1-21-7-2"
	 * or "1-21-7-3" give 2, and any other id gives 0.
	 */
	private int getTransferType() {
		if (fromActivity == null) {
			return 1;
		}
		if (fromActivity.equals("1-21-6-2") || fromActivity.equals("1-21-6-1")) {
			return 1;
		} else if (fromActivity.equals("1-21-7-3") || fromActivity.equals("1-21-7-2")) {
			return 2;
		}
		return 0;
	}

	/**
	 * Entered twice in the normal flow: once from onWellebexCreate, and again from the handler
	 * after it caches a queried list. The second call finds the cache and fills the spinner, so no
	 * further query is sent.
	 */
	final void loadBankList() {
		if (getWinnerApplication().getTradeInfoConfig().getCurrentSession() == null) {
			return;
		}
		banks = getWinnerApplication().getTradeInfoConfig().getCurrentSession().getBankBodies(getTransferType());
		// Null means no list is cached yet. Kind 1 queries with the account type and kind 2
		// queries the mixed account; kind 0 shows the progress dialog but sends nothing.
		if (banks == null) {
			showProgressDialog();
			if (getTransferType() == 1) {
				RequestAPI.queryBankAccounts(accountType, handler);
			} else if (getTransferType() == 2) {
				RequestAPI.queryMixBankAccount(handler);
			}
		} else {
			// An empty cached list shows an alert whose close button finishes the activity,
			// because no transfer is possible.
			if (banks.length == 0) {
				waringDialogMessage = "您没有银证转账相关银行！请确认";
				new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setTitle(title).setMessage(waringDialogMessage).show();
			} else {
				// The spinner labels come from getBankIds with the same kind. Submit and
				// updateRowVisibility index banks by spinner position, so both lists must keep the
				// same order.
				ArrayAdapter<?> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getWinnerApplication().getTradeInfoConfig().getCurrentSession().getBankIds(getTransferType()));
				// 设置下拉列表的风格
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// 将adapter 添加到spinner中
				bankSpinner.setAdapter(adapter);
			}
		}
	}

	/**
	 * Receives both bank-list replies and transfer replies, and branches on accountType together
	 * with the reply's function id.
	 */
	HsHandler handler = new HsHandler() {
		@Override
		public void errorResult() {
			dismissProgressDialog();
		}

		// Moves the work to the UI thread because it builds dialogs and touches views.
		public void hsHandleMessage(final Message msg) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Messages without an INetworkEvent are dropped here, before the progress
					// dialog is dismissed.
					if (msg.obj == null || !(msg.obj instanceof INetworkEvent)) {
						return;
					}
					dismissProgressDialog();
					final INetworkEvent event = (INetworkEvent) msg.obj;
					// A non-zero return code shows the server's error text in a dialog that stays
					// on the screen, unlike the empty-list dialogs, which finish the activity.
					if (event.getReturnCode() != 0) {
						waringDialogMessage = event.getErrorInfo();
						new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setTitle(title).setMessage(waringDialogMessage).show();
						return;
					}

					int functionId = event.getFunctionId();
					byte[] data = event.getMessageBody();

					if (data != null) {
						// Function id 9601 is the reply to queryMixBankAccount. Its rows go
						// through a LinkedList so that a bank can be moved to the front.
						if (((accountType == 1) || (accountType == 4)) && (functionId == 9601)) {
							MixAccoBankAccoQuery bankQuery = new MixAccoBankAccoQuery(data);
							int length = bankQuery.getRowCount();
							if (length == 0 || (bankQuery == null) || bankQuery.getDataset() == null) {
								waringDialogMessage = "您没有银证转账相关银行！请确认";
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setTitle(title).setMessage(waringDialogMessage).show();
								return;
							}

							// The cursor is positioned with moveFirst, and each loop pass calls
							// moveToNext before reading its row.
							bankQuery.moveFirst();

							LinkedList<BankBody> defaultBanks = new LinkedList<BankBody>();

							for (int i = 0; i < length; i++) {
								bankQuery.moveToNext();
								BankBody body = new BankBody();

								body.setHeaderSubtitle(bankQuery.getBankName());
								body.setFooterText(bankQuery.getMoneyType());
								body.setHeaderTitle(bankQuery.getBankNo());
								body.setFooterNote(bankQuery.getBankAccount());
								body.setExtraInfo(bankQuery.getFundAccount());

								// Uses the bank_password_require column, and falls back to
								// showpassword when that column is null or blank; the chosen
								// string goes to parseFlags.
								String pwdList = bankQuery.getString("bank_password_require");
								if (pwdList == null || pwdList.trim().length() <= 0) {
									pwdList = bankQuery.getString("showpassword");
								}
								body.parseFlags(pwdList);

								// Banks with main flag "1" are put at the front, so one of them
								// becomes the spinner's default selection. For rows A, B and C
								// with only C flagged, the result is [C, A, B]; with several
								// flagged banks, the last one read comes first.
								if ("1".equals(bankQuery.getMainFlag())) {
									defaultBanks.add(0, body);
								} else {
									defaultBanks.add(body);
								}
							}

							// Replaces banks and caches the list through setSecondBankBodies, then
							// asks loadBankList to rebuild the spinner from the session.
							banks = defaultBanks.toArray(new BankBody[0]);
							getWinnerApplication().getTradeInfoConfig().getCurrentSession().setSecondBankBodies(banks);
							loadBankList();
						} else if ((accountType == 3) && (functionId == 452)) {
							MarginBackAccountQuery bankQuery = new MarginBackAccountQuery(data);

							int length = bankQuery.getRowCount();

							if (length == 0 || (bankQuery == null) || bankQuery.getDataset() == null) {
								waringDialogMessage = "您没有银证转账相关银行！请确认";
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setTitle(title).setMessage(waringDialogMessage).show();
								return;
							}

							bankQuery.moveFirst();

							// This branch keeps server row order; no main-bank reordering happens.
							banks = new BankBody[length];
							for (int i = 0; i < length; i++) {

								bankQuery.moveToNext();
								banks[i] = new BankBody();

								banks[i].setHeaderSubtitle(bankQuery.getBankName());
								banks[i].setFooterText(bankQuery.getMoneyType());
								banks[i].setHeaderTitle(bankQuery.getBankNo());
								banks[i].setFooterNote(bankQuery.getBankAccount());
								banks[i].setExtraInfo(bankQuery.getString("fund_account"));

								String pwdList = bankQuery.getBankPasswordRequire(); // 支持密码列表
								if (pwdList == null || pwdList.trim().length() <= 0) {
									pwdList = bankQuery.getShowpassword();
								}
								banks[i].parseFlags(pwdList);
							}

							getWinnerApplication().getTradeInfoConfig().getCurrentSession().setBankBodies(banks);
							loadBankList();
						} else if ((accountType == 1 || accountType == 4) && (functionId == 452)) {

							QueryBankAccountPacket querycRet = new QueryBankAccountPacket(data);

							int length = querycRet.getRowCount();

							if (length == 0 || (querycRet == null) || querycRet.getDataset() == null) {
								waringDialogMessage = "您没有银证转账相关银行！请确认";
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setTitle(title).setMessage(waringDialogMessage).show();
								return;
							}

							querycRet.moveFirst();

							banks = new BankBody[length];
							for (int i = 0; i < length; i++) {

								querycRet.moveToNext();
								banks[i] = new BankBody();

								banks[i].setHeaderSubtitle(querycRet.getBankName());
								banks[i].setFooterText(querycRet.getMoneyType());
								banks[i].setHeaderTitle(querycRet.getBankNo());
								banks[i].setFooterNote(querycRet.getBankAccount());

								banks[i].setExtraInfo(querycRet.getFundAccount());

								String pwdList = querycRet.getBankPasswordRequire(); // 支持密码列表
								if (pwdList == null || pwdList.trim().length() <= 0) {
									pwdList = querycRet.getShowpassword();
								}
								banks[i].parseFlags(pwdList);
							}

							getWinnerApplication().getTradeInfoConfig().getCurrentSession().setBankBodies(banks);
							loadBankList();
						} else if ((accountType == 3) && (functionId == 500)) {
							MarginBankTransferPacket packet = new MarginBankTransferPacket(data);

							if ("0".equals(packet.getErrorNo())) {
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_menu_agenda).setNegativeButton("关闭", null).setTitle(title).setMessage("转账委托成功，请查询流水！").show();
								clearInputs();
							} else {
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_menu_agenda).setNegativeButton("关闭", null).setTitle(title).setMessage("转账委托失败！").show();
							}
						} else if ((accountType == 1 || accountType == 4) && (functionId == 500)) {
							TransferPacket packet = new TransferPacket(data);
							if ("0".equals(packet.getErrorNo())) {
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_menu_agenda).setNegativeButton("关闭", null).setTitle(title).setMessage("转账委托成功，请查询流水！").show();
								clearInputs();
							} else {

								String error = packet.getErrorInfo();
								if (TextUtils.isEmpty(error)) {
									error = "转账委托失败！";
								}
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_menu_agenda).setNegativeButton("关闭", null).setTitle(title).setMessage(error).show();
							}
						} else if (accountType == 2 && (functionId == 452)) {
							FutsBankAccountQuery bankQueryRet = new FutsBankAccountQuery(data);

							int length = bankQueryRet.getRowCount();
							if (length == 0 || (bankQueryRet == null) || bankQueryRet.getDataset() == null) {
								waringDialogMessage = "您没有银证转账相关银行！请确认";
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setTitle(title).setMessage(waringDialogMessage).show();
								return;
							}

							bankQueryRet.moveFirst();

							banks = new BankBody[length];
							for (int i = 0; i < length; i++) {
								bankQueryRet.moveToNext();
								banks[i] = new BankBody();

								banks[i].setHeaderSubtitle(bankQueryRet.getBankName());
								banks[i].setFooterText(bankQueryRet.getMoneyType());
								banks[i].setHeaderTitle(bankQueryRet.getBankNo());
								banks[i].setFooterNote(bankQueryRet.getBankAccount());
								banks[i].setExtraInfo(bankQueryRet.getString("fund_account"));

								String pwdList = bankQueryRet.getBankPasswordRequire(); // 支持密码列表
								if (pwdList == null || pwdList.trim().length() <= 0) {
									pwdList = bankQueryRet.getString("showpassword");
								}
								banks[i].parseFlags(pwdList);
							}

							getWinnerApplication().getTradeInfoConfig().getCurrentSession().setBankBodies(banks);
							loadBankList();
						} else if (accountType == 2 && (functionId == 1011)) {
							FutsBankFutuTransBillPacket bankFutuTransBillPacketRet = new FutsBankFutuTransBillPacket(data);
							// 如果返回包的返回码等于0则转账成功
							if ("0".equals(bankFutuTransBillPacketRet.getErrorNo())) {
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_menu_agenda).setNegativeButton("关闭", null).setTitle(title).setMessage("转账委托成功，请查询流水！").show();
								clearInputs();
							} else {
								new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_menu_agenda).setNegativeButton("关闭", null).setTitle(title).setMessage("转账委托失败！").show();
							}
						} else if ((accountType == 1) && (functionId == 1011)) {
							new AlertDialog.Builder(BankSecuritiesActivity.this).setIcon(android.R.drawable.ic_menu_agenda).setNegativeButton("关闭", null).setTitle("银商转账").setMessage("转账委托成功，请查询流水！").show();
							clearInputs();
						}
					}
				}
			});
		}
	};

	/**
	 * Looks up every view and wires the bank selection and submit listeners; it must run after
	 * setContentView.
	 */
	private void initViews() {
		currencySpinner = (Spinner) findViewById(R.id.moneytypespinner);
		bankPwdInput = (EditText) findViewById(R.id.bankpwd);
		securitiesPwdInput = (EditText) findViewById(R.id.securitiespwd);
		bankPwdRow = (TableRow) findViewById(R.id.bankpwdRow);
		securitiesPwdRow = (TableRow) findViewById(R.id.securitiespwdRow);
		balanceInput = (EditText) findViewById(R.id.balance);
		moneyTypeRow = (TableRow) findViewById(R.id.moneyTypeRow);

		bankSpinner = (Spinner) findViewById(R.id.bankTypeSpinner);
		// The currency row starts hidden and is shown only after a selected bank yields a currency
		// name.
		moneyTypeRow.setVisibility(View.GONE);
		bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (banks != null) {
					String bankString = ((TextView) view).getText().toString();

					List<String> moneyTypes = new ArrayList<String>();
					currencyCodes = new ArrayList<String>();
					// The selected label must equal that bank's header subtitle. Only then, and
					// only if the bank has a non-blank currency code that Tool.getMoneyTypeName
					// turns into a non-blank name, is one entry added, so the currency spinner
					// holds at most one entry.
					if (bankString.equals(banks[position].getHeaderSubtitle())) {
						if (banks[position].getFooterText() != null && banks[position].getFooterText().trim().length() > 0) {
							String moneyType = Tool.getMoneyTypeName(banks[position].getFooterText());
							if (moneyType != null && moneyType.trim().length() > 0) {
								moneyTypes.add(moneyType);
								currencyCodes.add(banks[position].getFooterText());
							}
						}
					}

					// An empty code list hides the currency row, and submit then sends an empty
					// money type.
					if (currencyCodes.size() > 0) {
						String[] typeArray = new String[moneyTypes.size()];
						moneyTypes.toArray(typeArray);
						ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(BankSecuritiesActivity.this, android.R.layout.simple_spinner_item, typeArray);
						// 设置下拉列表的风格
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						// 将adapter 添加到spinner中
						currencySpinner.setAdapter(adapter);
						moneyTypeRow.setVisibility(View.VISIBLE);
					} else {
						moneyTypeRow.setVisibility(View.GONE);
					}

					// Sets the password rows for the newly chosen bank.
					updateRowVisibility();
				}
				// Runs on every selection, even before banks is loaded, so typed passwords and the
				// amount never carry over to another bank.
				clearInputs();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		submitButton = (Button) findViewById(R.id.submit_ok_button);

		// Submit checks the currency, the bank, the required passwords and the amount in that
		// order. Only then does it build a packet, show the progress dialog and send it through
		// the handler.
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String bankPwd = bankPwdInput.getText().toString();
				String securitiesPwd = securitiesPwdInput.getText().toString();
				int bankPos = bankSpinner.getSelectedItemPosition();
				// 核实options
				String moneyType = "";
				// The currency is checked only when the bank offers one. A position of
				// INVALID_POSITION, or one past the end of the code list, shows dialog 3.
				if (currencyCodes != null && currencyCodes.size() > 0) {
					int pos = currencySpinner.getSelectedItemPosition();
					if (pos == Spinner.INVALID_POSITION || pos > currencyCodes.size() - 1) {
						waringDialogMessage = "币种选择错误！";
						showDialog(3);
						return;
					} else {
						moneyType = currencyCodes.get(pos);
					}
				}

				if (bankPos == Spinner.INVALID_POSITION) {
					waringDialogMessage = "银行选择错误！";
					showDialog(3);
				} else {
					// This indexes banks by spinner position. That only works because the spinner
					// adapter is built from getBankIds (bank names) in the same order as the banks array.
					// Reordering either one would send another bank's code and account.
					BankBody body = banks[bankPos];

					String bankCode = body.getHeaderTitle();
					String stockAccount = body.getExtraInfo();
					String bankAccount = body.getFooterNote();

					// A mode of 2 needs the bank password, 1 needs the fund password and 3 needs
					// both, with a blank bank password reported first. Any other mode, 4 included,
					// needs none.
					if (isBankToStock) {
						if (body.getPriceMode() == PASSWORD_TYPE_BANK) {
							if (bankPwd.trim().length() <= 0) {
								showToast("银行密码不能为空！");
								return;
							}
						} else if (body.getPriceMode() == PASSWORD_TYPE_FUND) {
							if (securitiesPwd.trim().length() <= 0) {
								showToast("资金密码不能为空！");
								return;
							}
						} else if (body.getPriceMode() == 3) {
							if (bankPwd.trim().length() <= 0) {
								showToast("银行密码不能为空！");
								return;
							} else if (securitiesPwd.trim().length() <= 0) {
								showToast("资金密码不能为空！");
								return;
							}
						}
					} else {
						// Same checks for securities-to-bank transfers, reading the volume mode
						// instead of the price mode.
						if (body.getVolumeMode() == PASSWORD_TYPE_BANK) {
							if (bankPwd.trim().length() <= 0) {
								showToast("银行密码不能为空！");
								return;
							}
						} else if (body.getVolumeMode() == PASSWORD_TYPE_FUND) {
							if (securitiesPwd.trim().length() <= 0) {
								showToast("资金密码不能为空！");
								return;
							}
						} else if (body.getVolumeMode() == 3) {
							if (bankPwd.trim().length() <= 0) {
								showToast("银行密码不能为空！");
								return;
							} else if (securitiesPwd.trim().length() <= 0) {
								showToast("资金密码不能为空！");
								return;
							}
						}
					}

					// The amount is parsed only to reject text that is not a number. An empty
					// field throws and shows the alert, and a valid value such as "12.50" is sent
					// as the typed string.
					String balance = balanceInput.getText().toString();
					try {
						Double.parseDouble(balance);
					} catch (NumberFormatException e) {
						new AlertDialog.Builder(BankSecuritiesActivity.this).setMessage("转账金额不正确").setNegativeButton("确定", null).show();
						return;
					}
					// Account types 1 and 4 send a TransferPacket. Only the passwords the bank's
					// mode asks for are set, matching the checks above.
					if ((accountType == 1 || accountType == 4)) {
						TransferPacket request = new TransferPacket();

						if (isBankToStock) {
							if (body.getPriceMode() == PASSWORD_TYPE_BANK) {
								request.setBankPassword(bankPwd);
							} else if (body.getPriceMode() == PASSWORD_TYPE_FUND) {
								request.setFundPassword(securitiesPwd);
							} else if (body.getPriceMode() == 3) {
								request.setBankPassword(bankPwd);
								request.setFundPassword(securitiesPwd);
							}
						} else {
							if (body.getVolumeMode() == PASSWORD_TYPE_BANK) {
								request.setBankPassword(bankPwd);
							} else if (body.getVolumeMode() == PASSWORD_TYPE_FUND) {
								request.setFundPassword(securitiesPwd);
							} else if (body.getVolumeMode() == 3) {
								request.setBankPassword(bankPwd);
								request.setFundPassword(securitiesPwd);
							}
						}

						request.setMoneyType(moneyType);
						request.setBankNo(bankCode);
						request.setOccurBalance(balance);

						// A bank without its own fund account uses the session's fund account
						// instead.
						if (stockAccount != null && !"".equals(stockAccount)) {
							request.setFundAccount(stockAccount);
						} else {
							request.setFundAccount(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount());
						}

						request.setBankAccount(bankAccount);
						// The direction goes out as "1" for bank to securities and "2" for
						// securities to bank.
						request.setTransferDirection(isBankToStock ? "1" : "2");

						// Account type 4 differs from type 1 only in this sub-system number on the
						// request.
						if (accountType == 4) {
							request.setSubSystemNo(18);
						}
						showProgressDialog();
						RequestAPI.sendDirect(request, handler);
					} else if (accountType == 2) {
						FutsBankFutuTransBillPacket request = new FutsBankFutuTransBillPacket();

						if (isBankToStock) {
							if (body.getPriceMode() == PASSWORD_TYPE_BANK) {
								request.setBankPassword(bankPwd);
							} else if (body.getPriceMode() == PASSWORD_TYPE_FUND) {
								request.setFundPassword(securitiesPwd);
							} else if (body.getPriceMode() == 3) {
								request.setBankPassword(bankPwd);
								request.setFundPassword(securitiesPwd);
							}
						} else {
							if (body.getVolumeMode() == PASSWORD_TYPE_BANK) {
								request.setBankPassword(bankPwd);
							} else if (body.getVolumeMode() == PASSWORD_TYPE_FUND) {
								request.setFundPassword(securitiesPwd);
							} else if (body.getVolumeMode() == 3) {
								request.setBankPassword(bankPwd);
								request.setFundPassword(securitiesPwd);
							}
						}
						request.setMoneyType(moneyType);
						request.setBankNo(bankCode);
						request.setOccurBalance(balance);
						request.putString("bank_account", body.getFooterNote());

						if (stockAccount != null && !"".equals(stockAccount)) {
							request.setFundAccount(stockAccount);
						} else {
							request.setFundAccount(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount());
						}

						request.setTransferDirection(isBankToStock ? "1" : "2");

						showProgressDialog();
						RequestAPI.sendDirect(request, handler);
					} else if (accountType == 3) {
						MarginBankTransferPacket request = new MarginBankTransferPacket();

						if (isBankToStock) {
							if (body.getPriceMode() == PASSWORD_TYPE_BANK) {
								request.setBankPassword(bankPwd);
							} else if (body.getPriceMode() == PASSWORD_TYPE_FUND) {
								request.setFundPassword(securitiesPwd);
							} else if (body.getPriceMode() == 3) {
								request.setBankPassword(bankPwd);
								request.setFundPassword(securitiesPwd);
							}
						} else {
							if (body.getVolumeMode() == PASSWORD_TYPE_BANK) {
								request.setBankPassword(bankPwd);
							} else if (body.getVolumeMode() == PASSWORD_TYPE_FUND) {
								request.setFundPassword(securitiesPwd);
							} else if (body.getVolumeMode() == 3) {
								request.setBankPassword(bankPwd);
								request.setFundPassword(securitiesPwd);
							}
						}

						request.setMoneyType(moneyType);
						request.setBankNo(bankCode);
						request.setOccurBalance(balance);
						request.putString("bank_account", body.getFooterNote());

						if (stockAccount != null && !"".equals(stockAccount)) {
							request.setFundAccount(stockAccount);
						} else {
							request.setFundAccount(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount());
						}

						request.setTransferDirection(isBankToStock ? "1" : "2");
						showProgressDialog();
						RequestAPI.sendDirect(request, handler);
					}
				}
			}
		});
	}

	/**
	 * Indexes banks by the current spinner position, so it needs a loaded list and a selection.
	 * Mode 2 shows only the bank password row, 1 shows only the fund password row, 3 shows both
	 * and 4 hides both; other values leave the rows unchanged.
	 */
	final void updateRowVisibility() {
		BankBody body = banks[bankSpinner.getSelectedItemPosition()];

		if (isBankToStock) {
			if (body.getPriceMode() == PASSWORD_TYPE_BANK) {
				this.bankPwdRow.setVisibility(View.VISIBLE);
				this.securitiesPwdRow.setVisibility(View.GONE);
			} else if (body.getPriceMode() == PASSWORD_TYPE_FUND) {
				this.bankPwdRow.setVisibility(View.GONE);
				this.securitiesPwdRow.setVisibility(View.VISIBLE);
			} else if (body.getPriceMode() == 3) {
				this.bankPwdRow.setVisibility(View.VISIBLE);
				this.securitiesPwdRow.setVisibility(View.VISIBLE);
			} else if (body.getPriceMode() == 4) {
				this.bankPwdRow.setVisibility(View.GONE);
				this.securitiesPwdRow.setVisibility(View.GONE);
			}
		} else {
			if (body.getVolumeMode() == PASSWORD_TYPE_BANK) {
				this.bankPwdRow.setVisibility(View.VISIBLE);
				this.securitiesPwdRow.setVisibility(View.GONE);
			} else if (body.getVolumeMode() == PASSWORD_TYPE_FUND) {
				this.bankPwdRow.setVisibility(View.GONE);
				this.securitiesPwdRow.setVisibility(View.VISIBLE);
			} else if (body.getVolumeMode() == 3) {
				this.bankPwdRow.setVisibility(View.VISIBLE);
				this.securitiesPwdRow.setVisibility(View.VISIBLE);
			} else if (body.getVolumeMode() == 4) {
				this.bankPwdRow.setVisibility(View.GONE);
				this.securitiesPwdRow.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Positive buttons of the base class's dialogs only close the dialog.
	 */
	@Override
	public DialogInterface.OnClickListener getPositiveButtonOnClickListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		};
	}

	/**
	 * Empties both password fields and the amount. It runs after every successful transfer reply
	 * and on each bank selection.
	 */
	public void clearInputs() {
		bankPwdInput.setText("");
		securitiesPwdInput.setText("");
		balanceInput.setText("");

	}

}
