package com.wellebex.winner.trade;

import android.os.Bundle;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.BusinessFactory;
import com.wellebex.winner.trade.main.TradeMainBusiness;
import com.wellebex.winner.views.tab.TabPage;
import com.wellebex.winner.views.tab.TabPageAdapter;
import com.wellebex.winner.views.tab.TabView;
import com.wellebex.winner.views.tab.TabViewPager;
import com.wellebex.winner.views.tab.TabViewPagerController;

import java.io.Serializable;
import java.util.List;

public class HsTradeMainActivity extends TradeAbstractActivity implements TabViewPagerController {

	private TabViewPager tabViewPager;
	TabView tabView;
	/**
	 * -1 means no tab chosen yet; once set, the value is kept across resumes, so coming back shows
	 * the same tab.
	 */
	private int selectedIndex = -1;
	private TradeMainBusiness business;

	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.underline_tab_layout);
		
		business = BusinessFactory.createMainBusiness(getActivityId());
		
		tabView = ((TabView)findViewById(R.id.tab_view));
		tabViewPager = (TabViewPager)findViewById(R.id.tab_pager);

		if (business != null) {
			List<TabPage> pages = business.createTabPages(this, this);
			List<String> tabNames = business.getTabNames();
			tabView.setTabItems(tabNames);
		
			TabPageAdapter adapter = new TabPageAdapter(pages);
			tabViewPager.setAdapter(adapter);
		}
		
		// This runs even when no business was found, so the tab strip is linked to a pager that
		// has no adapter.
		tabViewPager.setTabView(tabView);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
			// With no type extra, the trade type id of the logged-in session is used; ids 1 to 4
			// pick the title and any other id leaves it unchanged.
			int typeExtra = getIntent().getIntExtra("type", -1);
			
			if (selectedIndex == -1) selectedIndex = getIntent().getIntExtra("index", -1);
			
			//如果不是从入口进入，则默认使用登入系统的交易市场
			if (typeExtra == -1) typeExtra = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
			
			switch (typeExtra) {
			case 1:
				setCustomeTitle("普通交易");
				break;
			case 2:
				setCustomeTitle("期货");
				break;
			case 3:
				setCustomeTitle("融资融券");
				break;
			case 4:
				setCustomeTitle("股票期权");
				break;
			default:
				break;
			}
			
			selectTab();
		}		
	}
	
	protected void selectTab() {
		// The index is taken from the field first, then the intent's "index" extra, then the page
		// the pager is showing.
		if (selectedIndex == -1) selectedIndex = getIntent().getIntExtra("index", -1);
		if (selectedIndex == -1) selectedIndex = tabViewPager.getCurrentItem();
		
		Serializable serializableExtra = getIntent().getSerializableExtra("stock_key");
		if (serializableExtra != null) {
			Stock stock = (Stock) serializableExtra;
			Bundle b = new Bundle();
			b.putString("stock_code", stock.getCode());
			// The extra is removed so the stock code is passed to the page only once; later
			// resumes just switch to the tab.
			getIntent().removeExtra("stock_key");
			
			tabViewPager.selectPage(selectedIndex, b);
		} else {
			tabViewPager.setCurrentItem(selectedIndex);
		}
		
		tabView.setSelectIndex(selectedIndex);
	}
	
	@Override
	public void sendData(String activityId, Bundle data) {
		if (business != null) {
			// A result of -1 means no tab matches the activity id, and the call is ignored.
			int index = business.findTabIndex(activityId);
			
			if (index != -1) {
				tabViewPager.selectPage(index, data);
				selectedIndex = index;
				tabView.setSelectIndex(selectedIndex);
			}
		}
	}
	
	public TabPage getCurrentTabPage() {
		TabPageAdapter pagerAdapter = (TabPageAdapter) tabViewPager.getAdapter();
		if (pagerAdapter == null || pagerAdapter.getPages() == null) {
			return null;
		}
		
		TabPage tabPage = null;
		int currentItemIndex = tabViewPager.getCurrentItem();
		
		// Returns null when there is no adapter or page list; otherwise it returns the page at the
		// pager's current position.
		if (-1 != currentItemIndex) {
			tabPage = (TabPage) pagerAdapter.getPages().get(currentItemIndex);
		}
		
		return tabPage;
	}
}
