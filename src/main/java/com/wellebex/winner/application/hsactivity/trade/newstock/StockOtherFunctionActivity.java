/*
 * Shows a list of trade functions taken from the trade system config, and opens the screen for the
 * one the user taps. On create, loadItems picks config items by the intent's "type" extra and by
 * the session's trade type from getTradeType. It then drops the buy, sell and cancel entries and
 * the three 1-21-39 ones, sets icons on the rest, and hands the list to a TradeMainMenuAdapter.
 * Taps go to StockOtherFunctionItemClickListener, which calls back into forwardItem; that method
 * adds extras for each item and may first show a risk-assessment dialog. A current trade session
 * must exist, or the activity finishes at once.
 */
package com.wellebex.winner.application.hsactivity.trade.newstock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityMapping;
import com.wellebex.winner.application.activitycontrol.ActivityStruct;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.AbstractTradeTabListActivity;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeMainMenuAdapter;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.TradeAccountUtils;

import java.util.ArrayList;

/**
 * 交易功能列表
 */
public class StockOtherFunctionActivity extends AbstractTradeTabListActivity {

	ArrayList<TradeSysConfig.TradeSysConfigItem> configItems;
	private TradeMainMenuAdapter adapter;
	/**
	 * Built at field init with this activity, so taps on rows other than the web item come back to
	 * forwardItem through the listener.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new StockOtherFunctionItemClickListener(this);


	@Override
	public void onWellebexCreate(final Bundle savedInstanceState) {
		// Without a current session the activity finishes before super.onWellebexCreate runs, so
		// no adapter, listener or list is set up.
		if (getWinnerApplication().getTradeInfoConfig().getCurrentSession() == null) {// 未登录
			finish();
			return;
		}
		super.onWellebexCreate(savedInstanceState);
		// The adapter must exist before loadItems runs, since showItems writes the loaded rows
		// into it.
		adapter = new TradeMainMenuAdapter(this);
		setListAdapter(adapter);
		setItemClickListener(itemClickListener);
		loadItems();
	}

	protected void loadItems() {
		// getItems may return null; if the list is still null after the branches, nothing is
		// shown.
		ArrayList<TradeSysConfig.TradeSysConfigItem> userArrayList = null;
		hideTabs();
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		if ("query".equals(type)) {// 缺省查询
			userArrayList = getWinnerApplication().getTradeSysConfig().getItems(
					getTradeType(), "1-21-4", "general_stock_query");
		} else if("query_hk".equals(type)){// 港股通 查询
			userArrayList = getWinnerApplication().getTradeSysConfig().getItems(
					getTradeType(), "1-21-39", "general_hugangtong_query");
		}else if("hk_trade".equals(type)){// 港股通 交易
			userArrayList = getWinnerApplication().getTradeSysConfig().getItems(
					getTradeType(), "1-21-39", "general_hugangtong_trade");
		}else {
			userArrayList = getWinnerApplication().getTradeSysConfig().getItems(
					getTradeType(), "1-21-4", "general_stock_trade");
			ArrayList<TradeSysConfig.TradeSysConfigItem> array = getWinnerApplication().getTradeSysConfig().getItems(
					getTradeType(), "1-21-4", "general_stock_other");
			if(array != null){
				if (userArrayList == null) {
					userArrayList = new ArrayList<TradeSysConfig.TradeSysConfigItem>();
				}
				userArrayList.addAll(array);
			}
		}
		// Only the buy, sell and cancel items and the three 1-21-39 items are removed; every kept
		// item gets an icon.
		if (userArrayList != null) {
			int size = userArrayList.size();
			for (int i = 0; i < size; i++) {
				TradeSysConfig.TradeSysConfigItem item = userArrayList.get(i);
				String id = item.getName();
				if (id.equals("1-21-4-1") // 买入
						|| id.equals("1-21-4-2")// 卖出
						|| id.equals("1-21-4-5")// 撤单
						|| id.equals("1-21-39-1")
						|| id.equals("1-21-39-2")
						|| id.equals("1-21-39-3")
				) {
					// Removing in place shifts later items left, so size shrinks and i steps back;
					// for [A, buy, B], buy is removed at i=1, i becomes 0, the loop moves it to 1
					// and B is checked next.
					userArrayList.remove(i);
					size--;
					// 删除后下一项移到当前位置
					i--;
					continue;

				}
				applyItemIcon(item);
			}
		}

		showItems(userArrayList);
	}

	/**
	 * Changes only the flag on the ActivityStruct that ActivityMapping returns for the item id;
	 * items with no mapping or with other captions keep their flag, and all three caption groups
	 * get the same search icon.
	 */
	private void applyItemIcon(TradeSysConfig.TradeSysConfigItem item) {
		String newTitle = item.getCaption();
		ActivityStruct activityStauct = ActivityMapping.getInstance().getActivityStruct(item.getName());
		if (activityStauct != null) {
			if ("当日成交".equals(newTitle)) {
				// 当日成交也用了查询的icon
				activityStauct.setFlag(R.drawable.li_trade_search);
			} else if ("历史委托".equals(newTitle) || "投票当日申报委托".equals(newTitle)) {
				activityStauct.setFlag(R.drawable.li_trade_search);
			} else if ("历史成交".equals(newTitle) || "投票申报历史委托".equals(newTitle)) {
				activityStauct.setFlag(R.drawable.li_trade_search);
			}
		}
	}

	protected void showItems(ArrayList<TradeSysConfig.TradeSysConfigItem> itemArrayList) {
		// A null list leaves the adapter's current rows unchanged.
		if (itemArrayList != null) {
			adapter.setItems(itemArrayList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Every item gets its caption as "title"; the buy and sell style items also get
	 * trade_is_buy_key and the purchase and redeem items PurchaseRedeemFlag, then ForwardUtils
	 * opens the screen mapped to itemId.
	 */
	protected void forwardItem(String itemId, String title) {

		Intent f = new Intent();
		f.putExtra("title", title);
		if (itemId != null) {
			if (itemId.equals("1-21-4-1")) {

				// The risk dialog appears only when the session is trade type one, config item
				// 1-21-4-27 is enabled and isCorpAccountInvalid() returns true; otherwise the buy
				// screen opens at once.
				if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()
						&& WinnerApplication.getInstance().getTradeSysConfig()
								.isItemEnabled("1-21-4-27")
						&& !(!TradeAccountUtils.isCorpAccountInvalid())) {
					String dialogTitle = "风险测评过期";
					String msg = "您的风险承受能力评测已经过期，请重新评测！";
					// A corp_valid_flag of "2" switches the dialog from the expired-assessment
					// text to the not-yet-assessed text.
					if ("2".equals(TradeAccountUtils
							.getCurrentSession().getParams().get("corp_valid_flag"))) {
						dialogTitle = "风险测评提示";
						msg = "您尚未进行风险承受能力评测，请先进行评测！";
					}
					new AlertDialog.Builder(StockOtherFunctionActivity.this)
							.setTitle(dialogTitle).setMessage(msg)
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// Declining still opens the buy screen with the buy
											// flag set, after setting corp_valid_flag to "0" when
											// hasSessionData() holds.
											if (TradeAccountUtils.hasSessionData()) {
												TradeAccountUtils
														.getCurrentSession().getParams().put(
																"corp_valid_flag",
																"0");
											}
											Intent f = new Intent();
											f.putExtra("trade_is_buy_key", true);
											ForwardUtils.toActivity(
													StockOtherFunctionActivity.this,
													"1-21-4-1", f);
										}
									})
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										// Choosing yes opens the assessment screen 1-21-4-27-1
										// instead of the buy screen.
										public void onClick(DialogInterface dialog,
												int whichButton) {
											ForwardUtils
													.toActivityById(
															StockOtherFunctionActivity.this,
															"1-21-4-27-1");
										}
									}).show();
					// The dialog's buttons do the forwarding, so the plain forward at the end must
					// not run as well.
					return;
				}
				f.putExtra("trade_is_buy_key", true);
			} else if (itemId.equals("1-21-4-2")) {
				f.putExtra("trade_is_buy_key", false);// 卖出
			} else if (itemId.equals("1-21-4-3")) {
				// Same risk check and dialog as the buy item, but declining opens 1-21-4-3 with
				// the buy flag set.
				if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()
						&& WinnerApplication.getInstance().getTradeSysConfig()
								.isItemEnabled("1-21-4-27")
						&& !(!TradeAccountUtils.isCorpAccountInvalid())) {

					String dialogTitle = "风险测评过期";
					String msg = "您的风险承受能力评测已经过期，请重新评测！";
					// Unlike the 1-21-4-1 branch, the "not yet assessed" text here also needs hasSessionData()
					// to hold.
					if (TradeAccountUtils.hasSessionData()
							&& "2".equals(TradeAccountUtils
									.getCurrentSession().getParams().get("corp_valid_flag"))) {
						dialogTitle = "风险测评提示";
						msg = "您尚未进行风险承受能力评测，请先进行评测！";
					}
					new AlertDialog.Builder(StockOtherFunctionActivity.this)
							.setTitle(dialogTitle)
							.setMessage(msg)
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {

											if (TradeAccountUtils.hasSessionData()) {
												WinnerApplication.getInstance().getTradeInfoConfig()
														.getCurrentSession().getParams()
														.put("corp_valid_flag", "0");
											}
											Intent f = new Intent();
											f.putExtra("trade_is_buy_key", true);
											ForwardUtils.toActivity(
													StockOtherFunctionActivity.this,
													"1-21-4-3", f);
										}
									})
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											ForwardUtils
													.toActivityById(
															StockOtherFunctionActivity.this,
															"1-21-4-27-1");
										}

									}).show();
					return;
				}
				f.putExtra("trade_is_buy_key", true);
			} else if (itemId.equals("1-21-4-4")) {
				// 1-21-4-4 opens with the buy flag false, the opposite of 1-21-4-3.
				f.putExtra("trade_is_buy_key", false);
			}else if (itemId.equals("1-21-4-17")) {
				f.putExtra("PurchaseRedeemFlag", true);
			}else if (itemId.equals("1-21-4-18")) {
				f.putExtra("PurchaseRedeemFlag", false);
			}
		}

		// A null itemId still reaches this call, with only the title extra set.
		ForwardUtils.toActivity(this, itemId, f);
	}


	/**
	 * 获取交易类型
	 */
	protected final String getTradeType() {
		// Checks run in the order futures, margin, option, so a session for which several hold
		// gets the first; none holding gives "general". The result is the first argument of every
		// getItems call in loadItems.
		boolean isFuture = getWinnerApplication().getTradeInfoConfig().getCurrentSession().isTradeTypeTwo();
		boolean isFinance = getWinnerApplication().getTradeInfoConfig().getCurrentSession().isTradeTypeThree();
		boolean isOption = getWinnerApplication().getTradeInfoConfig().getCurrentSession().isTradeTypeFour();
		String tradeType = "general";
		if (isFuture) {
			tradeType = "futures";
		} else {
			if (isFinance) {
				tradeType = "margin";
			} else {
				if (isOption) {
					tradeType = "option";
				}
			}
		}
		return tradeType;
	}

	/**
	 * The title is the config caption for this activity's own id.
	 */
	@Override
	public CharSequence getCustomeTitle() {
		return WinnerApplication.getInstance().getTradeSysConfig()
				.getItemCaption(getActivityId());
	}

}
