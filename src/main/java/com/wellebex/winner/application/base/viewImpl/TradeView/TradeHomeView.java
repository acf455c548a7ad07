/*
 * Trade home page that inflates its layout, hides the top menu bar and builds a ViewPager with one
 * page. That page holds a NormalShowWidget showing the "futures" main function items, with one tab
 * config of type 2. init also collects the distinct trade types of the trade config. The
 * constructor calls init itself, so the view tree exists as soon as the object is built.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.home.components.NormalShowWidget;
import com.wellebex.winner.application.hsactivity.info.item.ScrollMenuBar;
import com.wellebex.winner.application.items.HsViewPagerAdapter;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.model.TradeType;

import java.util.ArrayList;
import java.util.List;

public class TradeHomeView extends BaseView {

	private int[] tabTypes = { 1, 3, 4 };
	private ViewPager viewPager;
	private ScrollMenuBar menuBar;

	@SuppressLint("HandlerLeak")
	public TradeHomeView(Context context, String vid, Bundle bundle) {
		super(context, vid, bundle);
		init();
	}

	@Override
	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	protected void init() {
		rootView = (LinearLayout) inflater.inflate(R.layout.trade_home_activity, null);
		menuBar = (ScrollMenuBar) findViewById(R.id.top_bar);
		menuBar.setVisibility(View.GONE);
		menuBar.setFocColor(R.color.red);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		// 收集已登录账户的交易类型（去重）
		List<TradeType> tradeTypes = new ArrayList<TradeType>();
		// Duplicates are removed with contains, which relies on TradeType equality, and the first
		// occurrence keeps its order.
		if (WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes().size() > 0) {
			for (int i = 0; i < WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes().size(); i++) {
				TradeType temp = WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes().get(i);
				if (!tradeTypes.contains(temp)) {
					tradeTypes.add(temp);
				}
			}
		}
		TradeSysConfig config = WinnerApplication.getInstance().getTradeSysConfig();

		config.getMainFunctions();
		ArrayList<View> viewList = new ArrayList<View>();
		List<TabTradeConfig> list = new ArrayList<TabTradeConfig>();
		// The widget receives a single tab config of type 2.
		TabTradeConfig tabConfig = new TabTradeConfig();
		tabConfig.setType(2);
		list.add(tabConfig);
		View view = inflater.inflate(R.layout.trade_tab_activity, null);
		LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		// The context is cast to Activity, so building this view from any other context throws
		// ClassCastException.
		NormalShowWidget widget = new NormalShowWidget((Activity) context, null);
		// Items are looked up by category "futures" and group "main_function".
		widget.setMenuItems(config.getNamedItems("futures", "main_function"));
		widget.setCategory("futures");
		widget.setTabConfigs(list);
		widget.getView(linearlayout);
		viewList.add(view);
		// The adapter holds exactly one page view.
		HsViewPagerAdapter adapter = new HsViewPagerAdapter();

		adapter.setViews(viewList);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Empty override, so the superclass onResume does not run.
	 */
	@Override
	public void onResume() {
	}

	/**
	 * Only page 0 exists; ViewPager keeps the requested index within the adapter's page range.
	 */
	public void setCurrentPage(int page) {
		viewPager.setCurrentItem(page);

	}

	/**
	 * Empty override, so the superclass onPause does not run.
	 */
	@Override
	public void onPause() {
	}

	@Override
	protected void initViews() {

	}

	/**
	 * Holder for one tab's type, title, icon, action and position. It is an inner class, so each
	 * instance needs an enclosing TradeHomeView.
	 */
	public class TabTradeConfig {
		/* 业务账户类型*/
		private int type;
		/* 模块标题*/
		private String title;
		/* 模块图标*/
		private int iconId;
		/* 模块位移*/
		private int position;
		/* 模块action*/
		private String action;

		public TabTradeConfig() {

		}

		/**
		 * Arguments come in the order type, title, icon, action, position, which differs from the
		 * field order.
		 */
		public TabTradeConfig(int mType, String mTitle, int mIconId, String mAction, int mPosition) {
			this.type = mType;
			this.title = mTitle;
			this.iconId = mIconId;
			this.action = mAction;
			this.position = mPosition;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getIconId() {
			return iconId;
		}

		public void setIconId(int iconId) {
			this.iconId = iconId;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

	}

}
