/*
 * Lets the user move funds between two accounts returned by the mixed-account fund query. On
 * create it builds the views, sends the fund query and binds the custom keyboard to the amount
 * field. The query reply fills one adapter that both account spinners share and is stored in
 * fundQuery, whose row cursor (setIndex) is moved by the spinner listeners, refreshBalances and
 * confirmTransfer, so every read must follow its own setIndex. Submit checks the amount, asks for
 * confirmation, then sends the transfer. A reply of 9603 shows success, clears the amount and
 * re-queries the accounts so the balances refresh.
 */
package com.wellebex.winner.application.hsactivity.trade.multibank;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.mixed_account.MixAccoFundInfoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

/**
 * 主辅资金划转
 * 
 */
public class MultiBankMasterSlaveActivity extends TradeAbstractActivity {
	/**
	 * The out and in spinners share accountAdapter, so position N in either spinner means row N of
	 * fundQuery.
	 */
	private Spinner outAccountSpinner;
	private Spinner inAccountSpinner;
	private Spinner moneyTypeSpinner;
	private TextView outCurrentBalance;
	private TextView inCurrentBalance;
	private TextView outEnableBalance;
	private TextView inEnableBalance;
	/** 转账金额 **/
	EditText balanceEdit;

	private Button submitButton;
	/** 所选择的币种代码 **/
	String moneyTypeCode;
	/**
	 * Fund query reply, replaced on every reload; it also acts as a row cursor that several
	 * methods reposition.
	 */
	MixAccoFundInfoQuery fundQuery;
	ArrayAdapter<String> accountAdapter;
	ArrayAdapter<String> moneyTypeAdapter;

	/**
	 * Both start at row 0 and spinners default to the first item, so the user must move one
	 * spinner before the same-account check lets a transfer through.
	 */
	int outAccountIndex = 0;
	int inAccountIndex = 0;

	/**
	 * Builds the spinner label from the current row, e.g. fund account 100, bank B, bank account
	 * 200 gives "100[B 200]".
	 */
	private String describeAccount(MixAccoFundInfoQuery query) {
		StringBuffer sb = new StringBuffer();
		sb.append(query.getFundAccount()).append("[").append(query.getBankName())
				.append(" ").append(query.getBankAccount())
				.append("]");
		return sb.toString();
	}

	/**
	 * Uses only the current row, so the list holds at most one currency; a code other than "0",
	 * "1" or "2" leaves it empty and moneyTypeCode keeps its previous value.
	 */
	private void updateMoneyTypes(MixAccoFundInfoQuery query) {
		moneyTypeAdapter.clear();
		if ("0".equals(query.getMoneyType()))
			moneyTypeAdapter.add("人民币");
		else if ("1".equals(query.getMoneyType()))
			moneyTypeAdapter.add("美圆");
		else if ("2".equals(query.getMoneyType()))
			moneyTypeAdapter.add("港币");

		moneyTypeAdapter.notifyDataSetChanged();
		if (moneyTypeAdapter.getCount() > 0)
			moneyTypeCode = String.valueOf(Tool
					.moneyTypeNameToCode(moneyTypeAdapter.getItem(0)));
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		// initViews must run before requestAccounts because the reply fills its adapters, and
		// before initSoftKeyboard, which binds balanceEdit.
		setContentView(R.layout.multi_bank_master_slave_transfer);
		initViews();
		requestAccounts();
		initSoftKeyboard();
	}

	private void initSoftKeyboard() {
		ScrollView sv = (ScrollView) findViewById(R.id.sv);
		mSoftKeyBoardForEditText = new MySoftKeyBoard(this, 0);
		mSoftKeyBoardForEditText.setScrollView(sv);

		/** 设置自定义键盘绑定到指定的edittext上 **/
		mSoftKeyBoardForEditText.bindEditText(balanceEdit);
	}

	/**
	 * Also called after a successful transfer; the reply is handled by the MixAccoFundInfoQuery
	 * case in networkHandler.
	 */
	final void requestAccounts() {
		RequestAPI.queryMixFund(networkHandler);
	}

	private void initViews() {
		accountAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		accountAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		moneyTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		moneyTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		outAccountSpinner = (Spinner) findViewById(R.id.outAccountSpinner);
		inAccountSpinner = (Spinner) findViewById(R.id.inAccountSpinner);
		moneyTypeSpinner = (Spinner) findViewById(R.id.moneytypespinner);

		outAccountSpinner.setAdapter(accountAdapter);
		inAccountSpinner.setAdapter(accountAdapter);
		moneyTypeSpinner.setAdapter(moneyTypeAdapter);

		outCurrentBalance = (TextView) findViewById(R.id.out_current_balance);
		inCurrentBalance = (TextView) findViewById(R.id.in_current_balance);
		outEnableBalance = (TextView) this.findViewById(R.id.out_enable_balance);
		inEnableBalance = (TextView) this.findViewById(R.id.in_enable_balance);
		balanceEdit = (EditText) this.findViewById(R.id.balance);
		outAccountSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Moves the shared cursor to the chosen row before reading balances; only
						// the out side also resets the currency list.
						fundQuery.setIndex(position);
						updateBalances(fundQuery, true);
						outAccountIndex = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		inAccountSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						fundQuery.setIndex(position);
						updateBalances(fundQuery, false);
						inAccountIndex = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		moneyTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Converts the shown currency name back to its code for the transfer
						// request.
						moneyTypeCode = String.valueOf(Tool
								.moneyTypeNameToCode(moneyTypeAdapter.getItem(position)));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		submitButton = (Button) this.findViewById(R.id.submit_ok_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Positions are compared, and both spinners list the same rows, so equal positions
				// mean the same account.
				if (inAccountIndex == outAccountIndex) {
					waringDialogMessage = "转账账户不能是同一个";
					showWarningDialog();
				} else {
					final String amount = balanceEdit.getText().toString();
					if (TextUtils.isEmpty(amount)) {
						waringDialogMessage = "转账金额不能为空";
						showWarningDialog();
						return;
					} else {
						boolean illegal = !Tool.isNumeric(amount);
						if (illegal) {
							waringDialogMessage = "转账金额非法";
							showWarningDialog();
							return;
						} else {
							// 如果小于0.01
							try {
								// Decimals go through Double, e.g. "0.005" parses to 0.005, which
								// is below 0.01 and is refused, while "0.01" passes.
								if (amount.indexOf(".") != -1) {
									Double dou = Double.valueOf(Double
											.parseDouble(amount));
									if (dou < 0.01) {
										waringDialogMessage = "转账金额不能小于0.01元";
										showWarningDialog();
										return;
									}
								} else {
									// Whole numbers are only checked against zero, e.g. "0" or
									// "000" is refused; a value too long for a long throws and
									// reaches the catch below.
									long lon = Long.parseLong(amount);
									if (lon == 0) {
										waringDialogMessage = "转账金额不能小于0.01元";
										showWarningDialog();
										return;
									}
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
								waringDialogMessage = "转账金额不正确！";
								showWarningDialog();
								return;
							}
							confirmTransfer(amount);
						}
					}
				}
			}

		});
	}

	/**
	 * 显示交易信息，确定的时候才将真实的数据发送到服务器
	 * 
	 * @param amount
	 *            转账金额
	 */
	private void confirmTransfer(final String amount) {
		// The message is built into the shared field and then shown by the dialog.
		waringDialogMessage = "确定要转金额数量为" + amount;
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								showProgressDialog();
								// Reads the in account first, then the out account, which leaves
								// the cursor on the out row.
								fundQuery.setIndex(inAccountIndex);
								String inAccount = fundQuery.getFundAccount();
								fundQuery.setIndex(outAccountIndex);
								String outAccount = fundQuery.getFundAccount();
								RequestAPI.allotMixFund(outAccount,
										inAccount, amount, moneyTypeCode,
										networkHandler);
							}
						}).setNegativeButton("取消", null).setTitle("主辅资金划转")
				.setMessage(waringDialogMessage).show();
	}

	public void showWarningDialog() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setTitle("主辅资金划转").setMessage(waringDialogMessage).show();
	}

	/**
	 * The flag picks which pair of views to fill; "collect_balance" is shown as the enable
	 * balance.
	 */
	final void updateBalances(MixAccoFundInfoQuery query, boolean outAccount) {
		if (outAccount) {
			outCurrentBalance.setText(query.getCurrentBalance());
			outEnableBalance.setText(query.getFieldValue("collect_balance"));
			updateMoneyTypes(query);
		} else {
			inCurrentBalance.setText(query.getCurrentBalance());
			inEnableBalance.setText(query.getFieldValue("collect_balance"));
		}
	}

	/**
	 * Runs after each reload and re-reads the rows at the saved spinner positions, so the shown
	 * balances match the new reply; the cursor ends on the in row.
	 */
	final void refreshBalances(MixAccoFundInfoQuery query) {
		query.setIndex(outAccountIndex);
		outCurrentBalance.setText(query.getCurrentBalance());
		outEnableBalance.setText(query.getFieldValue("collect_balance"));
		updateMoneyTypes(query);

		query.setIndex(inAccountIndex);
		inCurrentBalance.setText(query.getCurrentBalance());
		inEnableBalance.setText(query.getFieldValue("collect_balance"));
	}

	HsHandler networkHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(final Message msg) {
			// Views are touched, so the work is posted to the UI thread; the progress dialog is
			// dismissed for every reply id.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissProgressDialog();
					INetworkEvent evt = (INetworkEvent) msg.obj;
					switch (evt.getFunctionId()) {
					// 账户资金查询
					case MixAccoFundInfoQuery.FUNCTION_ID:
						fundQuery = new MixAccoFundInfoQuery(evt.getMessageBody());
						accountAdapter.clear();
						// With no rows there is nothing to transfer between, so closing the dialog
						// finishes the activity.
						if (fundQuery.getRowCount() == 0) {
							waringDialogMessage = "您没有账号信息！请确认";
							new AlertDialog.Builder(
									MultiBankMasterSlaveActivity.this)
									.setIcon(android.R.drawable.ic_dialog_alert)
									.setNegativeButton(
											"关闭",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													MultiBankMasterSlaveActivity.this
															.finish();
												}
											}).setTitle("主辅资金划转")
									.setMessage(waringDialogMessage).show();
						} else {
							// Rows are added in query order, so adapter position equals row index,
							// which setIndex relies on.
							fundQuery.beforeFirst();
							while (fundQuery.nextRow())
								accountAdapter.add(describeAccount(fundQuery));
							accountAdapter.notifyDataSetChanged();
							fundQuery.setIndex(0);
							updateMoneyTypes(fundQuery);
							refreshBalances(fundQuery);
						}
						break;
					// 资金划转
					case 9603:
						new AlertDialog.Builder(
								MultiBankMasterSlaveActivity.this)
								.setIcon(
										android.R.drawable.ic_menu_agenda)
								.setNegativeButton("关闭", null)
								.setTitle("主辅资金划转")
								.setMessage("转账成功！").show();
						balanceEdit.setText("");
						requestAccounts();
						break;

					default:
						break;
					}
				}
			});
		}

		@Override
		public void errorResult() {
			// On a network error only the progress dialog is closed; no message is shown.
			dismissProgressDialog();
		}

		@Override
		protected void handleDataError(INetworkEvent event) {
			// On a data error the server's error text is shown, and closing the dialog finishes
			// the activity.
			new AlertDialog.Builder(MultiBankMasterSlaveActivity.this)
					.setIcon(android.R.drawable.ic_menu_agenda)
					.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MultiBankMasterSlaveActivity.this
									.finish();
						}
					}).setTitle("主辅资金划转").setMessage(event.getErrorInfo())
					.show();
		}

	};

	@Override
	public CharSequence getCustomeTitle() {
		return "主辅资金划转";
	}

}
