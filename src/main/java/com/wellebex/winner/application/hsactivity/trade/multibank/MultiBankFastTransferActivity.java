/*
 * Gathers available funds from several bank-linked fund accounts into one selected main account. A
 * 9602 query loads the accounts into a checkable list, and accountsQuery stays the shared cursor
 * over those rows. The collect button sends one fastTransfer (9603) per checked row with a
 * positive balance. transferReplyHandler counts the success and error replies until doneCount
 * reaches totalCount. It then shows either a success dialog, which reloads the list, or a dialog
 * listing the accounts that failed.
 */
package com.wellebex.winner.application.hsactivity.trade.multibank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeCheckView;
import com.wellebex.winner.application.hsactivity.trade.stock.TradeListActivity;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class MultiBankFastTransferActivity extends TradeListActivity<SixTradeCheckView> {
	private Button collectButton;
	CheckBox selectAllBox;
	TradeQuery accountsQuery;
	/**
	 * Maps each fastTransfer request id to the list row it was sent for, so replies and errors can
	 * be matched back to an account.
	 */
	SparseIntArray requestIndexes;
	/**
	 * Error text for each failed transfer, keyed by row index and read when the failure dialog is
	 * built.
	 */
	SparseArray<String> errorMessages;
	/**
	 * Starts as the rows that will be transferred. Each successful reply removes its row, so once
	 * the batch ends only the failures remain.
	 */
	ArrayList<Integer> failedIndexes;
	/**
	 * A batch is finished when doneCount equals totalCount. Error replies that arrive outside a
	 * batch, when both are equal, take the plain error path.
	 */
	int totalCount;
	int doneCount;
	DataSetTableAdapter<SixTradeCheckView> adapter;
	private int index = 0;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.multi_bank_fast_transfer);
		bindViews();
		super.onWellebexCreate(savedInstanceState);
		requestIndexes = new SparseIntArray();
	}

	@Override
	public CharSequence getCustomeTitle() {
		return "一键汇集";
	}

	@Override
	protected boolean isAutoRefresh() {
		startQuery();
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		adapter.toggleCheck(position, (SixTradeCheckView) v);
	}
	
	@Override
	public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
		return itemCheckListener;
	}

	final void startQuery() {
		showProgressDialog();
		RequestAPI.queryMixAccounts(transferReplyHandler);
	}

	private void bindViews() {
		selectAllBox = (CheckBox) findViewById(R.id.choiceAll);
		collectButton = (Button) findViewById(R.id.huiji);

		selectAllBox.setOnCheckedChangeListener(selectAllListener);

		collectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collectSelected();
			}
		});
	}

	final void collectSelected() {
		// Walks every adapter row, not just the visible ones, and keeps the checked rows whose
		// enable_balance is above zero.
		int childCount = listView.getCount();
		failedIndexes = new ArrayList<Integer>();
		errorMessages = new SparseArray<String>();
		for (int i = 0; i < childCount; i++) {
			if (adapter.isChecked(i)) {
				addIfCollectable(i, failedIndexes);
			}
		}
		if (failedIndexes.size() > 0) {
			
			waringDialogMessage = "确定要归集选择的账号?";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if(MultiBankFastTransferActivity.this.adapter.getSelectedPosition() == -1){
								waringDialogMessage =  "主账号不存在!";
								new AlertDialog.Builder(MultiBankFastTransferActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
								.setNegativeButton("确定", null).setTitle("一键汇集").setMessage(waringDialogMessage).show();
							}else {
								// The adapter's selected position is the main account that
								// receives all the transfers. -1 means none was chosen.
								accountsQuery.setIndex(MultiBankFastTransferActivity.this.adapter.getSelectedPosition());
								// Read before the loop, because the loop moves the accountsQuery cursor
								// to each source row.
								String mainAccount = accountsQuery.getString("fund_account");
								showProgressDialog();
								// For example, with three rows sent, the batch completes after the
								// third reply or error, whatever the order.
								totalCount = failedIndexes.size();
								doneCount = 0;
								String data;
								String inAccount;
								String  balance;
								String  money_type;
								for (Integer index : failedIndexes) {
									accountsQuery.setIndex(index);
									data = accountsQuery.getString("fund_account");
									inAccount = mainAccount;
									balance = accountsQuery.getString("collect_balance");
									money_type = accountsQuery.getString("money_type");
									int requestId = RequestAPI.fastTransfer(data, inAccount, balance, money_type, transferReplyHandler);
									// Stores the request id against the row, so the 9603 reply or
									// error can find which account it refers to.
									requestIndexes.put(requestId, index.intValue());
								}
							}
						}
					}).setNegativeButton("取消", null).setTitle("一键汇集").setMessage(waringDialogMessage).show();
		} else {
			waringDialogMessage = "请选择需要归集可用资金大于零的账号";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("确定", null).setTitle("一键汇集")
					.setMessage(waringDialogMessage).show();
		}
	}

	/**
	 * 可用资金大于零的项加入列表
	 */
	private void addIfCollectable(int index, ArrayList<Integer> list) {
		// Moves the shared cursor to the row. Double.parseDouble throws if enable_balance is null
		// or not numeric.
		accountsQuery.setIndex(index);
		double enable_balance = Double.parseDouble(accountsQuery.getString("enable_balance"));
		if (enable_balance > 0) {
			list.add(index);
		}
	}
	
	/**
	 * 反勾选所有item
	 */
	final void deselectAll() {
		// Only the row views currently attached to the ListView are walked, and the child position
		// is used as the adapter position.
		int childCount = listView.getChildCount();
		if (adapter != null) {
			for (int i = 0; i < childCount; i++) {
				if (!((SixTradeCheckView) listView.getChildAt(i)).isCheckable()) {
					continue;
				}
				adapter.uncheckItem(i, (SixTradeCheckView) listView.getChildAt(i));
			}
		}
	}

	/**
	 * 勾选所有item
	 */
	final void selectAll() {
		int childCount = listView.getChildCount();
		if (adapter != null) {
			for (int i = 0; i < childCount; i++) {
				if (!((SixTradeCheckView) listView.getChildAt(i)).isCheckable()) {
					continue;
				}
				adapter.checkItem(i, (SixTradeCheckView) listView.getChildAt(i));
			}
		}
	}

	/**
	 * Does nothing until every transfer in the batch has answered. Afterwards it clears the
	 * request map, so late events for old ids no longer match.
	 */
	final void onAllTransfersDone() {
		if (doneCount == totalCount) {
			dismissProgressDialog();
			if (failedIndexes.size() == 0) {
				this.waringDialogMessage = "转账成功";
				showSuccessDialog();
			} else {
				this.waringDialogMessage = "以下账号转账失败:\r\n";
				for (int failed : failedIndexes) {
					accountsQuery.setIndex(failed);
					this.waringDialogMessage = this.waringDialogMessage + accountsQuery.getString("bank_name") + "(" + accountsQuery.getString("fund_account") + ")"
							+ errorMessages.get(failed) + "\r\n";
				}
				showFailureDialog();
			}
			requestIndexes.clear();
		}
	}

	/**
	 * True only until the first 9602 reply, which checks select-all. Later reloads uncheck it
	 * instead.
	 */
	boolean initialChecking = true;
	HsHandler transferReplyHandler = new HsHandler() {
		@Override
		public void hsHandleMessage(final Message msg) {
			runOnUiThread(new Runnable() {
				public void run() {
					INetworkEvent ine = (INetworkEvent) msg.obj;
					switch (ine.getFunctionId()) {
					case 9602:
						dismissProgressDialog();
						// Replaces the shared cursor with the fresh result, so row indexes in the
						// other fields refer to this result from now on.
						accountsQuery = new TradeQuery(ine.getMessageBody());
						showQueryResult(accountsQuery);
						adapter = (DataSetTableAdapter<SixTradeCheckView>) listView.getAdapter();
						// Posted 200 ms later, after showQueryResult has filled the list. Toggling
						// the box runs selectAll or deselectAll on the row views.
						transferReplyHandler.postDelayed(new Runnable() {
							public void run() {
								if (initialChecking == true) {
									selectAllBox.setChecked(true);
									initialChecking = false;
								} else {
									selectAllBox.setChecked(false);
								}
							}
						}, 200);
						break;
					case 9603:
						doneCount++;
						// Integer is passed on purpose: remove(Object) deletes the row value
						// rather than the element at that position.
						Integer it = requestIndexes.get(ine.getEventId());
						if (it != null) {
							failedIndexes.remove(it);
						}
						onAllTransfersDone();
						break;
					}
				}
			});
		}

		@Override
		public void error(INetworkEvent mEvent) {
			if (doneCount != totalCount) {
				String errorNo = mEvent.getErrorNo();
				if (errorNo != null && Tool.isNumeric(errorNo)) {
					// Each of these three codes ends the whole batch at once. Any other numeric
					// code counts as one finished transfer.
					switch (Integer.parseInt(errorNo)) {
					case -10300:
					case -10400:
					case -10500:
						doneCount = totalCount;
						break;
					default:
						doneCount++;
						break;
					}
				} else {
					/*
					 * 存到SPARESE里面的请求都是异步转账，此处统计转账失败个数
					 */
					if (requestIndexes.indexOfKey(mEvent.getEventId()) >= 0)
						doneCount++;
				}
				// 未转帐成功的账户索引
				Integer failedIndex = requestIndexes.get(mEvent.getEventId());
				// 保存转帐错误信息
				errorMessages.put(failedIndex, mEvent.getErrorInfo());
				onAllTransfersDone();
			} else {
				dismissProgressDialog();
				super.error(mEvent);
			}
		}

		@Override
		public void errorResult() {
			dismissProgressDialog();
		}
	};
	
	/**
	 * Syncs the select-all box with the rows: it is unchecked at the first checkable unchecked row
	 * and checked if the loop reaches the last row.
	 */
	CompoundButton.OnCheckedChangeListener itemCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				adapter.checkItem((Integer) buttonView.getTag(), null);
			} else {
				adapter.uncheckItem((Integer) buttonView.getTag(), null);
			}
			int count = listView.getChildCount();
			// Detaching the listener first stops setChecked from running selectAll or deselectAll
			// and changing every row.
			selectAllBox.setOnCheckedChangeListener(null);
			for (int i = 0; i < count; i++) {
				if (!((SixTradeCheckView) listView.getChildAt(i)).isCheckable()) {
					continue;
				}
				if (!adapter.isChecked(i)) {
					selectAllBox.setChecked(false);
					break;
				}
				if (i == count - 1) {
					selectAllBox.setChecked(true);
				}
			}
			selectAllBox.setOnCheckedChangeListener(selectAllListener);
		}
	};

	CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				selectAll();
			} else {
				deselectAll();
			}
		}
	};

	public void showSuccessDialog() {
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
				builder2.setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closing the success dialog reloads the accounts, so the list shows the
						// balances after the transfers.
						startQuery();
					}
				}).setTitle("一键汇集").setMessage(waringDialogMessage).show();
	}
	
	private void showFailureDialog() {
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setTitle("一键汇集").setMessage(waringDialogMessage).show();
	}

}
