/*
 * Shows a list of trade menu entries and forwards each tap to the matching screen. The bundle's
 * "type" value picks which configured menu group is loaded, and the current session's trade type
 * picks the account type and menu code passed to the config lookup. Taps either open the item's
 * URL screen, or go through onMenuItemClick. That method adds buy/sell or purchase/redeem flags
 * and may first show a risk-assessment dialog. The list is built only when a session exists, and
 * onResume reloads it so it matches the current session.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.AbstractTradeTabListView;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeMainMenuAdapter;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.TradeAccountUtils;

import java.util.ArrayList;

public class StockOtherFunctionView extends AbstractTradeTabListView {
	
	/**
	 * Created only in init when a session exists, so it stays null if the view was built without
	 * one; onResume checks for null for that reason.
	 */
	private TradeMainMenuAdapter menuAdapter;
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The adapter holds TradeSysConfigItem entries, and the item's name is used as its
			// menu code.
			TradeSysConfig.TradeSysConfigItem item = (TradeSysConfig.TradeSysConfigItem) parent.getAdapter().getItem(position);
			// Code "1-21-4-37" is forwarded directly with the item's caption and URL as extras,
			// skipping the flag and risk checks in onMenuItemClick.
			if(item.getName().equals("1-21-4-37")){
				String item_code = item.getName();
				Intent intent = new Intent();
				intent.putExtra("title", item.getCaption());
				intent.putExtra("url", item.getUrl());
				if (item_code != null) {
					ForwardUtils.toActivity(context, item_code, intent);
				}
			}else {
				onMenuItemClick(item.getName(), item.getCaption());
			}
		}
		
	};

	public StockOtherFunctionView(Context context, String viewId, Bundle bundle) {
		super(context, viewId, bundle);
		init();
	}

	@Override
	protected void init() {
		super.init();
		// Without a current session no adapter or click listener is set up, so the list stays
		// empty.
		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
			menuAdapter = new TradeMainMenuAdapter(context);
			setOnItemClickListener(itemClickListener);
			loadMenuItems();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (menuAdapter != null
				&& WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
			loadMenuItems();
		}
	}
	
	/**
	 * Groups come from the bundle's "type": "query", "query_hk", "hk_trade" and "other" each load
	 * one group. Any other value, including a missing one, merges the "general_stock_trade" and
	 * "general_stock_other" groups under "1-21-4". For example, a null trade list and 3 other
	 * items give a new list of 3. A null result leaves the current list untouched.
	 */
	protected void loadMenuItems() {
		// Tabs are hidden each time, so the view shows only the flat menu list.
		hideTabs();
		String type = bundle.getString("type");
		ArrayList<TradeSysConfig.TradeSysConfigItem> items = null;
		if ("query".equals(type)) {
			items = WinnerApplication.getInstance().getTradeSysConfig()
					.getItems(getAccountType(), getMenuCode(), "general_stock_query");
		} else if ("query_hk".equals(type)) {
			// 这里并没有做资金账号返回是否是8或者3开头的判断
			items = WinnerApplication.getInstance().getTradeSysConfig()
					.getItems(getAccountType(), "1-21-39", "general_hugangtong_query");

		} else if ("hk_trade".equals(type)){
			items = WinnerApplication.getInstance().getTradeSysConfig()
					.getItems(getAccountType(), "1-21-39", "general_hugangtong_trade");
		} else if("other".equals(type)) {
			items = WinnerApplication.getInstance().getTradeSysConfig().getItems(getAccountType(), getMenuCode(), "general_stock_other"); 
		} else {
			items = WinnerApplication.getInstance().getTradeSysConfig().getItems(getAccountType(), "1-21-4", "general_stock_trade");
			ArrayList<TradeSysConfig.TradeSysConfigItem> otherItems = WinnerApplication.getInstance().getTradeSysConfig().getItems(getAccountType(), "1-21-4", "general_stock_other"); 
			if(otherItems != null) {
				if (items == null)
					items = new ArrayList<TradeSysConfig.TradeSysConfigItem>();
				items.addAll(otherItems);
			}
		}
		
		if (items != null)
			setMenuItems(items);
	}
	
	/**
	 * Maps "general" to "1-21-4" and "margin" to "1-21-9-1"; "option", "futures" and any other
	 * type leave the result null.
	 */
	private String getMenuCode() {
		String menuCode = null;
		String accountType = getAccountType();
		if (accountType.equals("general")) {
			menuCode = "1-21-4";
		} else if (accountType.equals("margin")) {
			menuCode = "1-21-9-1";
		} else if (accountType.equals("option")) {
		} else if (accountType.equals("futures")) {
		}
		return menuCode;
	}
	
	/**
	 * Replaces the adapter's items and sets the adapter again, so each reload fully replaces the
	 * list.
	 */
	protected void setMenuItems(ArrayList<TradeSysConfig.TradeSysConfigItem> menuItems) {
		menuAdapter.setItems(menuItems);
		setListAdapter(menuAdapter);
	}
	
	/**
	 * The menu code doubles as the target passed to ForwardUtils.toActivity, and the caption goes
	 * along as the "title" extra. Codes not listed below are forwarded with only that title.
	 */
	protected void onMenuItemClick (String menuCode, String title) {
		Intent intent = new Intent();
		intent.putExtra("title", title);
		
		if (menuCode != null) {
			if (menuCode.equals("1-21-4-1")) {
				// The risk dialog appears only when all of these hold: a trade type one session,
				// the "1-21-4-27" function is enabled, and isCorpAccountInvalid() returns false.
				if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()
						&& WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("1-21-4-27")
						&& !TradeAccountUtils.isCorpAccountInvalid()) {
					String title1 = "风险测评过期", msg = "您的风险承受能力评测已经过期，请重新评测！";
					// A "corp_valid_flag" of "2" switches the dialog from the expired-assessment
					// text to the not-yet-assessed text.
					if ("2".equals(TradeAccountUtils.getSessionOptions().get("corp_valid_flag"))) {
						title1 = "风险测评提示";
						msg = "您尚未进行风险承受能力评测，请先进行评测！";
					}
					new AlertDialog.Builder(context)
							.setTitle(title1)
							.setMessage(msg)
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// Choosing "否" sets the flag to "0" in the session
											// options and then opens the buy screen anyway with
											// trade_is_buy_key true.
											if(TradeAccountUtils.hasSessionData())
												TradeAccountUtils.getSessionOptions().put("corp_valid_flag", "0");
											Intent intent = new Intent();
											intent.putExtra("trade_is_buy_key", true);
											ForwardUtils.toActivity(context, "1-21-4-1",
													intent);
										}
									})
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									// Choosing "是" opens the assessment screen by ID instead of
									// the trade.
									ForwardUtils
											.toActivityById(context, "1-21-4-27-1");
								}
							}).show();
					// Returning here skips the forward below, so the trade screen opens only from
					// a dialog button.
					return;
				}
				intent.putExtra("trade_is_buy_key", true);
			} else if (menuCode.equals("1-21-4-2")) {
				intent.putExtra("trade_is_buy_key", false);
			} else if (menuCode.equals("1-21-4-3")) {
				// Uses the same risk check as "1-21-4-1". The flag lookup below also requires
				// hasSessionData(), and declining writes "0" into the current session's params,
				// not the session options.
				if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()
						&& WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("1-21-4-27")
						&& !TradeAccountUtils.isCorpAccountInvalid()) {
					String title1 = "风险测评过期", msg = "您的风险承受能力评测已经过期，请重新评测！";
					if (TradeAccountUtils.hasSessionData()&& "2".equals(TradeAccountUtils.getSessionOptions().get("corp_valid_flag"))) {
						title1 = "风险测评提示";
						msg = "您尚未进行风险承受能力评测，请先进行评测！";
					}
					new AlertDialog.Builder(context)
							.setTitle(title1)
							.setMessage(msg)
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											if(TradeAccountUtils.hasSessionData())
												WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().put("corp_valid_flag", "0");
											Intent intent = new Intent();
											intent.putExtra("trade_is_buy_key", true);
											ForwardUtils.toActivity(context, "1-21-4-3",
													intent);
										}
									})
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ForwardUtils
											.toActivityById(context, "1-21-4-27-1");
								}
							}).show();
					return;
				}
				intent.putExtra("trade_is_buy_key", true);
			} else if (menuCode.equals("1-21-4-4")) {
				intent.putExtra("trade_is_buy_key", false);
			}else if (menuCode.equals("1-21-4-17")) {
				intent.putExtra("PurchaseRedeemFlag", true);
			}else if (menuCode.equals("1-21-4-18")) {
				intent.putExtra("PurchaseRedeemFlag", false);
			}
		}
		
		ForwardUtils.toActivity(context, menuCode, intent);
	}
	
	/**
	 * Priority is futures, then margin, then option, and "general" is the fallback when none of
	 * the three flags is set. This needs a current session, because getCurrentSession() is
	 * dereferenced without a check.
	 */
	protected final String getAccountType() {

		boolean isFutures = WinnerApplication.getInstance()
				.getTradeInfoConfig().getCurrentSession().isTradeTypeTwo();
		boolean isMargin = WinnerApplication.getInstance()
				.getTradeInfoConfig().getCurrentSession().isTradeTypeThree();

		boolean isOption = WinnerApplication.getInstance()
				.getTradeInfoConfig().getCurrentSession().isTradeTypeFour();
		
		String accountType;

		accountType = "general";

		if (isFutures) {
			accountType = "futures";
		}else if (isMargin) {
			accountType = "margin";
		}
		else if(isOption){
			accountType = "option";
		}
		return accountType;
	}
	
	@Override
	protected void initViews() {
	}

}
