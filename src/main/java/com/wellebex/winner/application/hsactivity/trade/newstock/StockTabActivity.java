/*
 * Hosts the trading screens as six ViewPager pages under a scrolling tab bar: buy, sell, cancel,
 * holdings, query and more, in the order of the TAB_ constants. Tab taps move the pager, and each
 * page change checks the matching tab, resumes the shown page's view and pauses the rest.
 * selectedIndex, shared by both listeners and onResume, holds the current page. onResume fills it
 * from the intent's "index" extra on first use, sets the title from the trade type and passes the
 * "stock_key" extra to the shown view.
 */
package com.wellebex.winner.application.hsactivity.trade.newstock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.STChiCangView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.STWithrawView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.StockBuyView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.StockOtherFunctionView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.StockSellView;
import com.wellebex.winner.application.hsactivity.info.item.ScrollMenuBar;
import com.wellebex.winner.application.hsactivity.info.item.ScrollMenuOnCheckedListenner;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.items.HsViewPagerAdapter;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托
 */
public class StockTabActivity extends TradeAbstractActivity {

	public static final int TAB_BUY = 0;//买入
	public static final int TAB_SELL = 1;//卖出
	public static final int TAB_WITHDRAW = 2;//撤单
	public static final int TAB_HOLDINGS = 3;//持仓
	public static final int TAB_QUERY = 4;//查询
	public static final int TAB_MORE = 5; //更多
	/**
	 * -1 means no page has been chosen yet, which lets onResume read the intent's "index" extra
	 * once.
	 */
	int selectedIndex = -1;

	ViewPager viewPager;
	ScrollMenuBar topBar;

	/**
	 * Kept in the same order as the pager's pages, so a page position indexes its view here.
	 */
	List<BaseView>	views; 

	@Override
	public void onWellebexCreate(Bundle bundle) {
		// The layout is set before super.onWellebexCreate, and initViews then finds the pager and
		// tab bar in it.
		setContentView(R.layout.stock_tab_activity);
		super.onWellebexCreate(bundle);
		initViews();
	}
	
	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	public void initViews(){
		topBar = (ScrollMenuBar) findViewById(R.id.top_bar);
		
		viewPager = (ViewPager)findViewById(R.id.viewpage);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				topBar.setChecked(position);

				// The switch has only a default branch, so every position gets the same handling.
				switch (position) {
				default:
					for(int i = 0 ; i < views.size() ; i++){
						if(i == position)
							views.get(i).onResume();
						else
							views.get(i).onPause();
					}

					selectedIndex = position;

					HsLog.info("onPageSelected..........");
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
					// State 0 is the pager's idle scroll state.
					if(state == 0){
						HsLog.info("onPageScrolled..........");
					}
			}
		});
		topBar.setText(new String[]{"买入","卖出","撤单","持仓","查询", "更多"});
		 
		topBar.setFocColor(R.color._b4a46b);
		topBar.setCheckedListener(new ScrollMenuOnCheckedListenner() {
			@Override
			public void onItemChecked(RadioGroup radioGroup, int checkedId) {
				// Moving the pager here also fires onPageSelected, which resumes the chosen view
				// and pauses the others.
				viewPager.setCurrentItem(checkedId);
				selectedIndex = checkedId;
			 }
		});
		views = new ArrayList<BaseView>();
		
		ArrayList<View> list = new ArrayList<View>();
		
		StockBuyView buyView = new StockBuyView(this, "1-21-4-1", new Bundle());
		list.add(buyView.getView());
		views.add(buyView);


		StockSellView sellView = new StockSellView(this, "1-21-4-2", new Bundle());
		list.add(sellView.getView());
		views.add(sellView);
		
		STWithrawView withdrawView = new STWithrawView(this, "1-21-4-5", new Bundle());
		list.add(withdrawView.getView());
		views.add(withdrawView);
		
		STChiCangView chiCangView = new STChiCangView(this, "1-21-4-6", new Bundle());
		list.add(chiCangView.getView());
		views.add(chiCangView);
		
		// The query and more pages use the same view class and id and differ only in the "type"
		// value of their bundles.
		Bundle queryBundle = new Bundle();		
		queryBundle.putString("type", "query");

		StockOtherFunctionView queryView = new StockOtherFunctionView(this, "stock_query",queryBundle);
		list.add(queryView.getView());
		views.add(queryView);
	 	
	 	
		Bundle moreBundle = new Bundle();
		moreBundle.putString("type", "other");

		StockOtherFunctionView moreView = new StockOtherFunctionView(this, "stock_query",moreBundle);
		list.add(moreView.getView());
		views.add(moreView);
	 	
	 	
		
		HsViewPagerAdapter adapter = new HsViewPagerAdapter();
		adapter.setViews(list);

		viewPager.setAdapter(adapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Without a current session no page is selected or resumed.
		if(!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession())
			return;
		
		int type = getIntent().getIntExtra("type",-1);
		if(selectedIndex == -1){
			selectedIndex = getIntent().getIntExtra("index",-1);
		}
		 
		// With no "type" extra the session's trade type id is used; ids other than 1, 3 and 4
		// leave the title unchanged.
		if(type == -1){
			type = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
		}
		
		switch (type) {
		case 1:
			setCustomeTitle("普通交易");
			break;
		case 3:
			setCustomeTitle("融资融券");
			break;
		case 4:
			setCustomeTitle("股票期权");
			break;
		}
		 
		
		// Negative values fall back to the buy page; the index must also be at most 5, the
		// position of the last view.
		if(selectedIndex < 0)
			selectedIndex = 0;
		 
 		viewPager.setCurrentItem(selectedIndex);
 		// stock_key goes into the shown view's bundle before its onResume, so the view can read it
 		// while resuming; a missing extra stores null.
 		views.get(selectedIndex).getBundle().putSerializable("stock_key", getIntent().getSerializableExtra("stock_key"));
		views.get(selectedIndex).onResume();

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Skipped without a session, and also before initViews has built the views.
		if(!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession())
			return;
		
		if(views == null)
			return;
		
		for(BaseView itemView : views){
			itemView.onPause();
		}
	}	
	
	protected void onExtraInit() {
		
	}
			
	@Override
	public int getTitleView() {
		return R.layout.winner_title_trade;
	}

}
