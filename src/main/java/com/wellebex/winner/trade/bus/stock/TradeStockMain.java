/*
 * Builds the six tabs of the normal trading screen, together with their names and an id lookup.
 * createTabPages returns buy, sell, withdraw, hold, query and more in that order, and getTabNames
 * and findTabIndex follow the same order by position. The two entrust pages also get the
 * activity's keyboard. findTabIndex turns an id string into a tab index and returns 0 for any id
 * it does not know.
 */
package com.wellebex.winner.trade.bus.stock;

import android.app.Activity;

import com.wellebex.winner.tools.BusinessFactory;
import com.wellebex.winner.trade.main.TradeMainBusiness;
import com.wellebex.winner.trade.query.TradeQueryListPage;
import com.wellebex.winner.trade.query.withdraw.TradeWithdrawPage;
import com.wellebex.winner.views.tab.TabPage;
import com.wellebex.winner.views.tab.TabViewPagerController;

import java.util.ArrayList;
import java.util.List;

public class TradeStockMain implements TradeMainBusiness {

	@Override
	public List<TabPage> createTabPages(Activity activity,
			TabViewPagerController tabViewPagerController) {
		List<TabPage> tabPages = new ArrayList<TabPage>();
		// 买入
		TradeStockEntrustBuyPage buyPage = new TradeStockEntrustBuyPage(activity, tabViewPagerController);
		buyPage.initKeyBoard(activity);
		tabPages.add(buyPage);
		// 卖出
		TradeStockEntrustSellPage sellPage = new TradeStockEntrustSellPage(activity, tabViewPagerController);
		sellPage.initKeyBoard(activity);
		tabPages.add(sellPage);
		// 撤单
		TradeWithdrawPage withdrawPage = new TradeWithdrawPage(activity,tabViewPagerController);
		tabPages.add(withdrawPage);
		
		//持仓
		TradeStockHoldPage holdPage = new TradeStockHoldPage(activity, tabViewPagerController);
		tabPages.add(holdPage);
		
		//查询
		TradeQueryListPage queryPage = new TradeQueryListPage(activity);
		// The query and more tabs use the same page class and differ only in the business key
		// passed to the factory.
		queryPage.setBusiness(BusinessFactory.createQueryListBusiness("general_stock_query"));
		queryPage.setTabViewPagerController(tabViewPagerController);
		tabPages.add(queryPage);
		//更多
		TradeQueryListPage morePage = new TradeQueryListPage(activity);
		morePage.setBusiness(BusinessFactory.createQueryListBusiness("general_stock_other"));
		morePage.setTabViewPagerController(tabViewPagerController);
		tabPages.add(morePage);
		
		return tabPages;
	}

	@Override
	public List<String> getTabNames() {
		List<String> list = new ArrayList<String>();
		list.add("买入");
		list.add("卖出");
		list.add("撤单");
		list.add("持仓");
		list.add("查询");
		list.add("更多");
		
		return list;
	}

	@Override
	public int findTabIndex(String params) {
		int index = 0;
		// params must not be null because equals is called on it; an unmatched value returns 0,
		// the buy tab.
		if(params.equals("1-21-4-1")){
			//买入
			index = 0;
		} else if(params.equals("1-21-4-2")){
			//卖出
			index = 1;
		} else if(params.equals("1-21-4-5")){
			//撤单
			index = 2;
		} else if(params.equals("1-21-4-6")){
			//持仓
			index = 3;
		} else if(params.equals("general_stock_query")) {
			//查询
			index = 4;
		} else if(params.equals("general_stock_other")){
			//更多
			index = 5;
		}
		return index;
	}

	@Override
	public String getTradeTitle() {
		return "普通交易";
	}

}
