/*
 * Builds the trade main menu. init inflates the layout and, only when a trade session exists,
 * attaches a TradeMainMenuAdapter and click listener and loads the menu config for this view and
 * the session's account type. When the config has tab entries, one tab is added per entry and the
 * first tab is clicked; each selected category's items are fetched once and kept in configCache,
 * and showConfigItems pushes them into the adapter. Without tab entries, the tab bar is hidden and
 * the full item list is shown. A click on a menu row calls openItem with the item's name and
 * caption unless clickDisabled is set.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.MenuFactory;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeMainMenuAdapter;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig.TradeSysConfigItem;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeMenuUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TradeMainView extends AbstractTradeTabListView {

	private TradeMainMenuAdapter menuAdapter;
	private HashMap<String, ArrayList<TradeSysConfigItem>> configCache;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// clickDisabled lets subclasses suppress navigation; the cast requires every adapter
			// item to be a TradeSysConfigItem.
			if (false == clickDisabled) {
				Adapter listAdapter = adapter.getAdapter();
				TradeSysConfigItem item = (TradeSysConfigItem) listAdapter.getItem(position);
				openItem(item.getName(), item.getCaption());
			}
		}
	};
	protected boolean clickDisabled = false;

	public TradeMainView(Context context, String viewId, Bundle args) {
		super(context, viewId, args);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void init() {
		rootView = (ViewGroup) inflater.inflate(R.layout.winner_trade_main_activity, null);
		super.init();
		// Without a session, menuAdapter stays null and no config is loaded; getAccountType also
		// reads the session, so it must not run in that state.
		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
			menuAdapter = new TradeMainMenuAdapter(context);
			setListAdapter(menuAdapter);
			setOnItemClickListener(itemClickListener);
			loadTradeConfig();
		}
	}

	private void loadTradeConfig() {
		ArrayList<TradeSysConfigItem> items;
		items = WinnerApplication.getInstance().getTradeSysConfig().getTabItems(getAccountType(), viewId);
		// A null list and an empty list both take the no-tab path.
		if (items != null && items.size() != 0) {
			// The hook receives the tab entries before any tab is added.
			onConfigLoaded(items);
			for (int i = 0; i < items.size(); i++) {
				TradeSysConfigItem item = items.get(i);
				View tabView = addTab(item.getCaption(), item.getName());
				if (i == 0) {
					// Only the first tab is clicked, so it is the one selected at start.
					tabView.performClick();
				}
			}
		} else {
			hideTabs();
			// A null category asks for the items of the whole view instead of one tab.
			items = WinnerApplication.getInstance().getTradeSysConfig().getItems(getAccountType(), viewId, null);
			showConfigItems(items);
		}
	}

	protected void onConfigLoaded(ArrayList<TradeSysConfigItem> items) {
	}

	protected void onConfigChanged(ArrayList<TradeSysConfigItem> items) {
	}

	/**
	 * 当Tab的子项发生变化时!!!
	 */
	@Override
	protected void onTabSelected(Object category) {
		if (category != null) {
			ArrayList<TradeSysConfigItem> items;
			String key = category.toString();
			// Items are cached by the category's string form, so each tab fetches its config once;
			// a null result is cached too, because containsKey is true for a null value.
			if (configCache == null)
				configCache = new HashMap<String, ArrayList<TradeSysConfigItem>>(2);
			if (configCache.containsKey(key)) {
				items = configCache.get(key);
			} else {
				items = WinnerApplication.getInstance().getTradeSysConfig().getItems(getAccountType(), viewId, key);
				configCache.put(key, items);
			}
			showConfigItems(items);

		}

	}

	protected void showConfigItems(ArrayList<TradeSysConfigItem> items) {
		// Subclasses see the new items through onConfigChanged before the adapter is refilled and
		// redrawn.
		onConfigChanged(items);
		menuAdapter.setItems(items);
		menuAdapter.notifyDataSetChanged();
	}

	protected void openItem(String key, String caption) {
		Intent intent = new Intent();
		intent.putExtra("title", caption);
	}

	protected List<MenuItem> getMenuItems() {
		List<MenuItem> menuList = new ArrayList<MenuItem>();
		MenuItem[] menus = MenuFactory.getInstance().buildContent(2).getMainItems();
		// A null menu array yields an empty list rather than null.
		if (menus != null) {
			for (int i = 0; i < menus.length; i++) {
				menuList.add(menus[i]);
			}
		}
		return menuList;
	}

	final protected String getAccountType() {
		boolean isFuture = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeTwo();
		boolean isMargin = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeThree();
		boolean isOption = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeFour();
		// The checks run in a fixed order: a session that is both type two and type three gives
		// "futures", and a session with none of the three flags gives "general".
		return isFuture ? "futures" : (isMargin ? "margin" : (isOption ? "option" : "general"));

	}

	protected boolean onMenuItemClick(View v, MenuItem menuItem) {
		boolean handled = true;
		String itemCode = menuItem.getGroup();
		// Only this group code is handled here; any other returns false so the caller can handle
		// it.
		if (itemCode != null && itemCode.equals("1-21-3")) { // 交易注销
			AlertDialog.Builder alert = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
					.setCancelable(true).setTitle("温馨提示").setMessage("是否注销当前账号");
			// This call overrides the setCancelable(true) in the chain above, so the dialog closes
			// only through its buttons.
			alert.setCancelable(false);
			alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The success toast is shown before logout() runs.
					Tool.showToast("注销成功");
					logout();
				}
			});
			alert.setNegativeButton(android.R.string.cancel, null);
			alert.create().show();
		} else {
			handled = false;
		}
		return handled;
	}

	private boolean hasPrevItem() {
		List<MenuItem> menuList = TradeMenuUtils.getInstance().getMenuItemList(getAccountType());
		for (int i = 0; i < menuList.size(); i++) {
			if (menuList.get(i).getGroup().equals(viewId)) {
				break;
			}
		}
		return true;

	}

	private boolean hasNextItem() {
		int selectedPosition = -1;
		List<MenuItem> menuList = TradeMenuUtils.getInstance().getMenuItemList(getAccountType());

		for (int i = menuList.size() - 1; i >= 0; i--) {
			if (menuList.get(i).getGroup().equals(viewId)) {
				selectedPosition = i + 1;
				break;
			}
		}
		if (selectedPosition >= menuList.size()) {
		}
		return true;
	}

}
