/*
 * Shows a sortable quote list for one market at a time, with market tabs and an overflow menu
 * built from the comma-separated "sort_market" config value of name-type entries. getFunctionNames
 * turns the first maxMarketTabs entries into tabs and the rest into menu items, and it sets the
 * default title and quoteType. Tab selection, sub-market menu items and new intents each end in
 * switchQuote with a market type and name, while the other tab only opens the menu.
 * loadMarketFromIntent reads marketNames and functionBar, so both must be set up before it runs.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractSinglePageHListActivity;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionBarImpl;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ItemUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PaimingStraitActivity extends AbstractSinglePageHListActivity
		implements FunctionBarImpl {

	private boolean firstLoad = true;

	private String marketName;

	FunctionbarListener functionBarListener;

	protected List<Stock> stockList = new ArrayList<Stock>();

	/**
	 * Label of the extra tab; the function bar listener matches it by text to open the overflow
	 * menu instead of switching market.
	 */
	String otherMarketLabel = "其他";

	/**
	 * Maps a tab name to its type string and is filled only from tab entries; overflow markets
	 * carry their type in the menu item tag instead.
	 */
	HashMap<String, String> marketTypeMap = new HashMap<String, String>();
	// 显示在子菜单中的
	ArrayList<String> subMarketItems = new ArrayList<String>();

	// 显示在tab中的
	private int maxMarketTabs = 3;
	/**
	 * Tab labels in tab order, so an index here is the index passed to selectTab; the other label
	 * is appended last, at index maxMarketTabs, only when overflow markets exist.
	 */
	ArrayList<String> marketNames = new ArrayList<String>();

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The intent is replaced first because loadMarketFromIntent reads getIntent() for the
		// market extras.
		setIntent(intent);

		loadMarketFromIntent();
		setCustomeTitle(buildTitle());
		switchQuote(quoteType, marketName);
	}

	@Override
	protected boolean onMyButtomMenuItemClicked(View v, MenuItem menuItem) {
		boolean flag = false;
		switch (menuItem.getId()) {
		case R.string.mt_ShiChang: {
			ArrayList<MenuItem> items = ItemUtils.getSubMarketMenu(4096);
			MenuItem[] subItmes = new MenuItem[items.size()];
			for (int i = 0; i < subItmes.length; i++)
				subItmes[i] = items.get(i);
			flag = true;
			break;
		}
		case R.string.mt_stockSubMarket: {

			// The tag is the Integer set from the config type in getFunctionNames, narrowed to
			// short.
			short marketType = (short) ((Integer) menuItem.getTag())
					.intValue();

			SimpleSecuType sst = QuoteSimpleInitPacket.getInstance()
					.getSecuType(marketType);
			// The name comes from the init packet's security type, trimmed, and falls back to the
			// menu item's title when that type is unknown there.
			if (sst != null) {
				switchQuote(marketType, sst.name.trim());
				functionBar.commitSelection();
			} else {
				switchQuote(marketType, menuItem.resolveTitle(this).toString());
				functionBar.commitSelection();
			}
			flag = true;
		}

		}
		return flag;
	}

	/**
	 * Publishes the current stock list to the application object on every refresh; the button
	 * setup runs only on the first call.
	 */
	protected void refreshStocks(int optionfunctionid) {
		if (firstLoad) {
			ensureMoreMenu();
			firstLoad = false;
		}

		if (stockList != null) {
			WinnerApplication.getInstance().setStockList(stockList);
		}
	}

	private void ensureMoreMenu() {
		ImageButton moreButton = (ImageButton) findViewById(R.id.left_back_button);
		moreButton.setFocusable(false);
		ImageButton searchButton = (ImageButton) this
				.findViewById(R.id.search_button);
		searchButton.setFocusable(false);
	}

	@Override
	protected void initContent() {
		// Shanghai types get the 18-column layout and all others get the 12-column one; both
		// setups end by reloading the market from the intent.
		if (Tool.isShanghai(quoteType))
			setShanghaiColumns();
		else
			setShenzhenColumns();
	}

	private void setShanghaiColumns() {
		columnNames = new String[] { "名称", "最新", "涨跌", "均价", "涨幅", "委买价",
				"委买量", "委卖价", "委卖量", "总手", "持仓", "日增仓", "开盘", "最高", "最低",
				"昨结算价", "昨收", "振幅" };
		columnIds = new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1 };
		sortFlags = new byte[] { 1, 49, 2, 50, 51, 47, 48, 7, 46, 98, 84, 40,
				41, 14, 12, 3, 93, 72, 52, 53, 62, 63, 77, 78 };
		columnTypes = new byte[] { 0, 1, 2, 3, 20, 4, 52, 53, 62, 63, 18, 19,
				17, 21, 22, 23, 24, 5, 10 };
		sortField = 10058;
		sortColumnIndex = 3;
		loadMarketFromIntent();
	}

	private void setShenzhenColumns() {
		columnNames = new String[] { "名称", "最新", "涨跌", "涨幅", "昨收", "成交量",
				"成交额", "最高", "最低", "振幅", "量比", "换手" };
		columnIds = new int[] { -1, 10049, 10050, 10057, 10059, -1, 10067,
				10053, 10054, 10070, 10060, 10122 };
		sortFlags = new byte[] { 1, 49, 2, 50, 51, 47, 48, 7, 40, 41, 14, 12,
				3, 93, 72 };
		columnTypes = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 22, 23, 10, 13, 12 };
		sortField = 10057;
		sortColumnIndex = 3;
		loadMarketFromIntent();
	}

	private void loadMarketFromIntent() {
		Intent intent = getIntent();
		marketName = intent.getStringExtra("market_name");
		// With a market_name extra, either A-share name selects tab 0, a name in marketNames
		// selects its own tab, and any other name selects the tab at maxMarketTabs; quoteType
		// comes from market_type, defaulting to 4353.
		if (marketName != null) {

			int index = 0;
			if ("上证A股".equals(marketName) || "深证A股".equals(marketName)) {
				index = 0;
				functionBar.selectTab(index);
			} else {
				index = marketNames.indexOf(marketName);
				if (index == -1) {
					functionBar.selectTab(maxMarketTabs);
				} else {
					functionBar.selectTab(index);
				}
			}
			title = marketName;
			quoteType = intent.getShortExtra("market_type",
					(short) 4353);
		} else {
			String markets = getWinnerApplication().getParamConfig().getValue(
					"sort_market");

			String[] market_tag = markets.split(",");
			// The first config entry is used only when no title exists yet, so a title already set
			// by getFunctionNames is kept and marketName just mirrors it. Example: "A-17,B-18"
			// with an empty title gives title A and quoteType 17.
			if (title == null || "".equals(title)) {
				title = market_tag[0].split("-")[0];
				quoteType = Short.decode(market_tag[0].split("-")[1])
						.shortValue();
			}
			marketName = title;
		}
	}

	@Override
	public FunctionbarListener getFunctionbarListener() {
		if (functionBarListener == null) {
			functionBarListener = new FunctionbarListener() {
				@Override
				public boolean onFunctionSelected(View v) {

					TextView tv = (TextView) v;
					String name = tv.getText().toString();

					boolean result = true;

					// The other tab opens the menu 3 px below the tab's visible bottom and returns
					// false; any other label switches quote with the type from marketTypeMap and
					// returns true.
					if (name.equals(otherMarketLabel)) {

						Rect g = new Rect();
						v.getGlobalVisibleRect(g);
						setMoreMenuOffset(g.bottom + 3);
						openMoreMenu();
						result = false;
					} else {
						String type = marketTypeMap.get(name);
						switchQuote(Short.decode(type).shortValue(), name);
					}
					return result;
				}

			};

		}
		return functionBarListener;
	}

	@Override
	public ViewGroup getContainer() {
		return null;

	}

	@Override
	public String[] getFunctionNames() {

		// Example: "A-1,B-2,C-3,D-4,E-5" gives tabs A, B, C and the other label, menu items D and
		// E, and title A with quoteType 1; types may be decimal or 0x hex since they go through
		// decode.
		String markets = getWinnerApplication().getParamConfig().getValue(
				"sort_market");

		String[] market_tag = markets.split(",");
		// 显示在tab中的
		for (int i = 0; i < market_tag.length && i < maxMarketTabs; i++) {
			String market_item = market_tag[i];
			String[] subItems = market_item.split("-");
			String marketName = subItems[0];
			String marketTyep = subItems[1];
			marketNames.add(marketName);
			marketTypeMap.put(marketName, marketTyep);
		}

		// 缺省以第一项来
		title = market_tag[0].split("-")[0];
		quoteType = Short.decode(market_tag[0].split("-")[1]).shortValue();

		// 显示在子菜单中的
		for (int i = maxMarketTabs; i < market_tag.length; i++) {
			String market_item = market_tag[i];
			subMarketItems.add(market_item);
		}
		// 显示其他
		if (subMarketItems.size() > 0) {
			marketNames.add(otherMarketLabel);
			ArrayList<MenuItem> marketMenuItems = new ArrayList<MenuItem>();
			Iterator<String> it = subMarketItems.iterator();
			while (it.hasNext()) {
				String item = it.next();

				String[] marketNameAndType = item.split("-");
				String mName = marketNameAndType[0];
				String mType = marketNameAndType[1];

				// Each menu item carries the market name as its title and the decoded type as its
				// tag, which onMyButtomMenuItemClicked reads back.
				MenuItem menuItem = new MenuItem(
						R.string.mt_stockSubMarket, mName, 0,
						Integer.decode(mType).intValue());
				marketMenuItems.add(menuItem);
			}
			showMoreMenu(marketMenuItems.toArray(new MenuItem[0]),
					20, 3, 3, 3);
		}
		return marketNames.toArray(new String[0]);
	}

	@Override
	public ArrayList<Integer> getFunctionIds() {
		ArrayList<Integer> functionIds = new ArrayList<Integer>();
		functionIds.add(3);
		return functionIds;
	}

}
