/*
 * Shows withdrawable orders in a titled list and lets the user withdraw one after a confirmation
 * dialog. Both the list query and the withdraw request reply through the same handler, so every
 * response, whether data or a withdraw result, passes through onNetworkResult. initView must run
 * first: it binds the list and creates the business object that restoreFocus, the menu listener
 * and withdraw all read. restoreFocus then sends the query and installs a fresh adapter.
 */
package com.wellebex.winner.trade.query.withdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.BusinessFactory;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.trade.model.TypeName;
import com.wellebex.winner.trade.views.EntrustConfirmView;
import com.wellebex.winner.trade.views.listview.OnItemMenuClickListener;
import com.wellebex.winner.trade.views.listview.TitleListMenuItem;
import com.wellebex.winner.trade.views.listview.TitleListView;
import com.wellebex.winner.trade.views.listview.TitleListViewAdapter;
import com.wellebex.winner.trade.views.listview.TitleListViewItem;
import com.wellebex.winner.views.tab.TabPage;
import com.wellebex.winner.views.tab.TabViewPagerController;

import java.util.List;

public class TradeWithdrawPage extends TabPage {

	protected TradeWithdrawBusiness business;

	protected TitleListView listView;

	protected TitleListViewAdapter adapter;

	/**
	 * Casts each message payload to INetworkEvent and passes it to onNetworkResult; the error
	 * callback does nothing.
	 */
	protected HsHandler handler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			onNetworkResult(event);
		}

		@Override
		public void errorResult() {
		}
	};

	/**
	 * Menu item 0 opens the withdraw confirmation and item 1 looks up the row's stock code; a
	 * plain row click also opens the confirmation.
	 */
	protected OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {

		@Override
		public void onMenuItemClick(TitleListViewAdapter adapter, TitleListMenuItem menu, int position, int itemIndex) {

			if (business != null) {
				if (itemIndex == 0) {
					String[] item = business.getRowData(position);
					// Rows that are null or do not have exactly eight fields are ignored, because
					// showConfirmDialog maps the fields by position.
					if (item != null && item.length == 8) {
						showConfirmDialog(position, item[0], item[1], item[2], item[3], item[4], item[5], item[6], item[7]);
					}
				} else if (itemIndex == 1) {
					String stockCode = business.getStockCode(position);
					if (!TextUtils.isEmpty(stockCode)) {
						Intent intent = new Intent();
						intent.putExtra("stock_code", stockCode);
					}
				}
			}

		}

		@Override
		public void onItemClick(int position) {
			// Unlike onMenuItemClick, this path does not check business for null before use.
			String[] item = business.getRowData(position);
			if (item != null && item.length == 8) {
				showConfirmDialog(position, item[0], item[1], item[2], item[3], item[4], item[5], item[6], item[7]);
			}
		}

	};

	public TradeWithdrawPage(Context context, TabViewPagerController controller) {
		super(context, controller);
	}

	public TradeWithdrawPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		View contentview = inflate(getContext(), R.layout.trade_title_listview, this);
		listView = (TitleListView) contentview.findViewById(R.id.trade_titlelist);
		listView.setOnItemMenuClickListener(menuClickListener);
		initBusiness();
	}

	/**
	 * Subclasses can override this to supply a different business object; initView calls it once
	 * after the list is bound.
	 */
	protected void initBusiness() {
		business = BusinessFactory.createWithdrawBusiness("1-21-4-5");
	}

	/**
	 * Re-queries the list and replaces the adapter, so rows from the previous query are dropped
	 * until the new response arrives.
	 */
	@Override
	protected void restoreFocus() {
		if (business != null) {
			TablePacket packet = business.getQueryPacket();
			if (packet != null) {
				RequestAPI.sendRequest(packet, handler, true);
			}

			adapter = new TitleListViewAdapter(getContext());
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Fills the adapter from the event's items, then refreshes the title and reports any result
	 * message. Withdraw responses come through here as well.
	 */
	protected void onNetworkResult(INetworkEvent event) {
		if (business != null) {
			List<TitleListViewItem> items = business.getItems(event);
			if (items != null) {
				// A positive limit trims the list from the end. For example, with a limit of 3 and
				// 5 items, index 3 is removed twice, leaving 3. The -1 returned here leaves the
				// list unchanged.
				int count = getMaxCount();
				while (count > 0 && items.size() > count) {
					items.remove(count);
				}

				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}

			adapter.setTitle(business.getTitle());

			listView.bindTitle(adapter);

			TypeName typeName = business.getResultMessage(event);
			if (typeName != null) {
				// Type "0" shows an alert whose button calls restoreFocus, which reloads the list.
				// Any other type only shows a toast.
				if ("0".equals(typeName.getType())) {
					Tool.showAlertDialog(getContext(), typeName.getName(), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							restoreFocus();
						}
					});
				} else {
					Tool.showToast(typeName.getName());
				}
			}
		}
	}

	/**
	 * The eight row fields map in order to title, code, name, prop, bs, price, amount and account.
	 * Only the positive button sends the withdraw for rowIndex.
	 */
	protected void showConfirmDialog(final int rowIndex, String title, String code, String name, String prop, String bs, String price,
			String amount, String account) {
		EntrustConfirmView view = new EntrustConfirmView(getContext());
		view.setAccount(account);
		view.setCode(code);
		view.setName(name);
		view.setProp(prop);
		view.setBs(bs);
		view.setPrice(price);
		view.setAmount(amount);

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(title).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				withdraw(rowIndex);
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * Returns the row limit used by onNetworkResult; any value of zero or below means no limit.
	 */
	protected int getMaxCount() {
		return -1;
	}

	protected void withdraw(int rowIndex) {
		if (business != null) {
			business.withdraw(getContext(), rowIndex, handler);
		}
	}

}
