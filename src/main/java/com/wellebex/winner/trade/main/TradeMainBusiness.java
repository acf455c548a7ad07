package com.wellebex.winner.trade.main;

import android.app.Activity;

import com.wellebex.winner.views.tab.TabPage;
import com.wellebex.winner.views.tab.TabViewPagerController;

import java.util.List;

/**
 * Supplies the main tab titles and builds the tab pages for the trade main screen.
 */
public interface TradeMainBusiness {

	public List<TabPage> createTabPages(Activity activity, TabViewPagerController tabViewPagerController);

	public List<String> getTabNames();

	/** Tab index for an activity id or business key; unknown keys give the first tab. */
	public int findTabIndex(String params);

	public String getTradeTitle();
}
