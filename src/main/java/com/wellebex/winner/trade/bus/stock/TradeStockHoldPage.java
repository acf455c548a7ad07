/*
 * Holdings tab that shows positions in a title list and fund account summaries in a flipper. Each
 * time focus returns, the account list is cleared and requestData sends a position query, plus a
 * capital query for session trade type one; both replies arrive on one handler. The 403 reply
 * fills the list, attaches the buy/sell/detail menu to every row and sums column 2 into
 * totalAmount. The 405 reply then writes that total into each account as its stock value, so the
 * value shown comes from whichever position reply was handled last. Row menu clicks open the buy
 * or sell tab with the stock code, or a detail popup.
 */
package com.wellebex.winner.trade.bus.stock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.BankCapitalQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeListItemDetailWindow;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.BusinessFactory;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.StringUtils;
import com.wellebex.winner.trade.model.TradeMoney;
import com.wellebex.winner.trade.query.TradeQueryBusiness;
import com.wellebex.winner.trade.views.listview.OnItemMenuClickListener;
import com.wellebex.winner.trade.views.listview.TitleListMenuItem;
import com.wellebex.winner.trade.views.listview.TitleListView;
import com.wellebex.winner.trade.views.listview.TitleListViewAdapter;
import com.wellebex.winner.trade.views.listview.TitleListViewItem;
import com.wellebex.winner.views.PointFlipper;
import com.wellebex.winner.views.tab.TabPage;
import com.wellebex.winner.views.tab.TabViewPagerController;

import java.util.ArrayList;
import java.util.List;

public class TradeStockHoldPage extends TabPage {

	/**
	 * Holds one TradeMoney per fund account; it is cleared in restoreFocus and filled from capital
	 * replies.
	 */
	protected List<TradeMoney> moneyList = new ArrayList<TradeMoney>(3);
	protected TradeStockHoldMoneyAdapter moneyAdapter;
	protected TitleListViewAdapter listAdapter;
	TitleListView titleListView;
	//查询列表
	TradeQueryBusiness business;
	/**
	 * Comes from the last position reply so that menu clicks can read row columns; it is null
	 * until that reply arrives.
	 */
	TradeQuery tradeQuery;
	//右键菜单
	protected List<TitleListMenuItem> menuItems;
	/**详情窗口*/
	protected TradeListItemDetailWindow detailWindow;

	//总市值
	float totalAmount = 0;
	
	public TradeStockHoldPage(Context context,
			TabViewPagerController tabViewPagerController) {
		super(context, tabViewPagerController);
	}

	@Override
	public void initView() {
		business = BusinessFactory.createQueryBusiness("");
		inflate(getContext(), R.layout.trade_hold_tabpage, this);
		
		PointFlipper flipper = (PointFlipper) findViewById(R.id.trade_hold_money);
		titleListView = (TitleListView) findViewById(R.id.trade_titlelist);
		
		flipper.setPointBackgroundColor(getResources().getColor(R.color.colorfull_bg_textcolor));
		
		moneyAdapter = new TradeStockHoldMoneyAdapter(getContext());
		flipper.setAdapter(moneyAdapter);
		
		listAdapter = new TitleListViewAdapter(getContext());
		titleListView.setAdapter(listAdapter);
		titleListView.setOnItemMenuClickListener(menuClickListener);
	}

	@Override
	protected boolean isReadyToShow() {
		// Without a session the page is not shown. Otherwise the three row menu items are rebuilt
		// in the order buy, sell, detail, which onMenuItemClick's menuIndex depends on.
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		if (session == null) {
			return false;
		}
		
		//初始化操作菜单
		menuItems = new ArrayList<TitleListMenuItem>(3);
		menuItems.add(new TitleListMenuItem("买入",getResources().getDrawable(R.drawable.t_list_menu_buy)));
		menuItems.add(new TitleListMenuItem("卖出",getResources().getDrawable(R.drawable.t_list_menu_sell)));
		menuItems.add(new TitleListMenuItem("详情",getResources().getDrawable(R.drawable.t_list_menu_quote)));
		
		return true;
	}

	@Override
	protected void restoreFocus() {
		// Clearing first means accounts missing from the next capital reply drop out of the
		// flipper.
		moneyList.clear();
		requestData();
	}

	
	protected void requestData(){
		//请求持仓信息
		//判断当前的交易类型
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		// The position query is always sent; the capital query is sent only when the session is
		// trade type one.
		RequestAPI.queryPosition(handler, null, session.isTradeTypeThree());
		if(session.isTradeTypeOne()){
			BankCapitalQuery packet = new BankCapitalQuery();
			packet.setMoneyType("0");
			RequestAPI.sendDirect(packet, handler);
		}
	}
	
	private HsHandler handler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			if (event.getFunctionId() == 403){
				//持仓查询操作
				
				//计算总市值
				totalAmount = 0;
				
				List<TitleListViewItem> items = business.getItems(event);
				
				for (TitleListViewItem item : items) {
					
					//每一行都增加列表项操作
					item.setMenuItems(menuItems);
					
					// Column 2 text is summed, and any text that does not parse counts as 0.
					totalAmount += StringUtils.toFloatOrDefault(item.getColumn2().getText(), 0);
					
				}
				
				listAdapter.setItems(items);
								
				listAdapter.setTitle(business.getTitle());
				titleListView.bindTitle(listAdapter);
				
				listAdapter.notifyDataSetChanged();
				// The raw reply is also wrapped as a TradeQuery so that menu actions can look up
				// rows by index.
				tradeQuery = new TradeQuery(event.getMessageBody());
			} else if (405 == event.getFunctionId()) {
				//资产查询返回
				BankCapitalQuery packet = new BankCapitalQuery(event.getMessageBody());
				packet.moveFirst();
				while (packet.moveToNext()) {
					try {
						String account = packet.getFundAccount();
						TradeMoney money = null;
						//寻找匹配的trademoney
						for (TradeMoney tm : moneyList) {
							if (tm.getAccount().equals(account)) {
								money = tm;
								break;
							}
						}
						if (null == money) {
							money = new TradeMoney(account);
							moneyList.add(money);
						}
						money.setTotalAssets(StringUtils.toFloatOrDefault(packet.getAssetBalance(),0));
						money.setAvailableFunds(StringUtils.toFloatOrDefault(packet.getEnableBalance(),0));
						money.setFrozenFunds(StringUtils.toFloatOrDefault(packet.getCurrentBalance(),0));
						money.setWithdrawable(StringUtils.toFloatOrDefault(packet.getFetchBalance(),0));
						// Every account gets the same stock value: the total from the latest
						// position reply.
						money.setStockValue(totalAmount);
					} catch (Exception e) {
						// A row that throws is skipped, and the loop goes on with the next row.
						continue;
					}
				}
				moneyAdapter.setItems(moneyList);
				moneyAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void errorResult() {
			
		}
	};
	
	private OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
		
		@Override
		public void onMenuItemClick(TitleListViewAdapter adapter,
				TitleListMenuItem menuItem, int itemIndex,
				int menuIndex) {
			
			TradeStockHoldPage.this.onMenuItemClick(itemIndex, menuIndex);
		}
		
		@Override
		public void onItemClick(int position) {
			
		}
	};
	
	/**列表菜单处理
	 * @param tcIndex 序号
	 * @param menuIndex 菜单下标 0买入 1卖出 2详情
	 */
	protected void onMenuItemClick(int tcIndex, int menuIndex){
		
		// Moves the query cursor to the clicked row before stock_code is read.
		tradeQuery.setRowIndex(tcIndex);
		
		Bundle mBundle = new Bundle();
		mBundle.putString("stock_code", tradeQuery.getString("stock_code"));
		
		String id = "";
		//判断函数id
		switch (menuIndex) {
		// Menu indexes 0 and 1 pass a tab id and the stock code to sendData;
		// TradeStockMain.findTabIndex maps these ids to the buy and sell tabs.
		case 0: id = "1-21-4-1";
			break;
		case 1: id = "1-21-4-2";
			break;
		case 2: 
			// The popup is created once and reused. This case returns before sendData, so no tab
			// switch happens.
			if (detailWindow == null) {
				detailWindow = new TradeListItemDetailWindow(getContext());
				detailWindow.setFocusable(true);
				detailWindow.setOutsideTouchable(false);
			}
			detailWindow.setTitle("详情");
			detailWindow.setQuery(tradeQuery, tcIndex);
			detailWindow.showAtLocation(((Activity)getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			return ;//提前结束
		// Any other index calls sendData with an empty id.
		default:
			break;
		}
		sendData(id, mBundle);
	}
	
}
