package com.wellebex.winner.trade.main;

import android.app.Activity;

import com.wellebex.winner.views.tab.TabPage;
import com.wellebex.winner.views.tab.TabViewPagerController;

import java.util.List;

/**
 * Supplies the main tab titles and builds the tab pages for the trade main screen.
 */
public interface TradeMainBusiness {
	
	public List<String> getMainTitles();
	
	public int indexOfMainTitle(String mainTitle);
	
	public String getRootTitle();

	public List<TabPage> createPages(Activity owner, TabViewPagerController tabViewPagerController);
}
