/*
 * Builds trade menu entries from the named group's "main_function" items in the trade system
 * configuration, turning each config item into a MenuItem whose icon comes from a static
 * key-to-drawable table. buildMenuItems fills five slots and tops up a short configured list from
 * a fixed default list; getMenuItems copies that array into a list. getMenuItemList instead
 * returns every configured item except key "1-21-3", then removes entries that the requirement
 * configuration marks hidden. Both paths go through createMenuItem, so a key missing from the
 * table always maps to the shared Menus.SECURITIES item.
 */
package com.wellebex.winner.tools;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.Menus;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.model.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 下单菜单构造
 * 
 */
public class TradeMenuUtils {
	/**
	 * Created lazily by getInstance on the first call; the private constructor prevents any other
	 * instance.
	 */
	private static TradeMenuUtils instance;
	/**
	 * buildMenuItems works with MENU_SLOTS - 1, and both of its branches return exactly five
	 * items.
	 */
	public static final int MENU_SLOTS = 6;

	/**
	 * Fallback items are taken from the front to fill empty slots, so their order decides which
	 * defaults appear.
	 */
	private static final MenuItem[] defaultMenuItems = { 
		Menus.WATCHLIST,
		Menus.RANKING,
		Menus.SECTOR,
		Menus.MARKET,
		Menus.DDE_LIST,
		Menus.FUTURES, Menus.US_STOCK, Menus.FOREX,
			Menus.NEWS, Menus.HOME, Menus.USER_INFO,
			Menus.USER_INFO_2 };

	/**
	 * Keys are config item names, and several keys share one drawable. A name not listed here is
	 * shown as Menus.SECURITIES.
	 */
	private static HashMap<String, Integer> iconResIds = new HashMap<String, Integer>();
	static {

		iconResIds.put("1-21-4", R.drawable.mi_btn_zhengquan);
		iconResIds.put("1-21-4-27", R.drawable.mi_btn_zhengquan);

		iconResIds.put("1-21-8", R.drawable.mi_btn_sanban);// 3板
		iconResIds.put("1-21-30", R.drawable.mi_btn_sanban);
		iconResIds.put("1-21-11", R.drawable.mi_btn_baojiahuigou);// 报价回购
		iconResIds.put("1-21-7", R.drawable.mi_btn_duoyinhang);// 多银行
		iconResIds.put("1-21-6", R.drawable.mi_btn_yinzhengzhuanzhang);// 银证转账
		iconResIds.put("1-21-9", R.drawable.mi_btn_rzrq);// 融资融券

		iconResIds.put("1-21-17", R.drawable.mi_btn_xianjinbao);// 现金宝
		iconResIds.put("1-21-52", R.drawable.ipo_xgsg);// 新股申购
		iconResIds.put("1-21-13", R.drawable.mi_btn_moneyary_fund);// 货币基金申赎
		iconResIds.put("1-21-20", R.drawable.mi_btn_anquan);
		iconResIds.put("1-21-3", R.drawable.mi_btn_zhuxiao);// 证券注销
		iconResIds.put("1-21-21", R.drawable.mi_btn_duojinrongchanping);// 多金融产品
		iconResIds.put("1-21-22-2", R.drawable.mi_zhuanrongtongyueding);// 转融通约定申报
		iconResIds.put("1-21-22-1", R.drawable.mi_zhuanrongtongchujie);// 转融通出借申报
		iconResIds.put("1-21-22-3", R.drawable.mi_zhuanxiangrongzirongquan);// 专项融资融券
		iconResIds.put("1-21-23", R.drawable.mi_btn_xianjinbao);
		iconResIds.put("1-21-24", R.drawable.mi_btn_xianjinbao);

		iconResIds.put("1-21-10", R.drawable.mi_btn_zhanghaoqiehuan);// 账号切换
		iconResIds.put("1-51", R.drawable.menu_gupiaozhiya);// 股票质押
		iconResIds.put("1-21-39", R.drawable.mi_hugangtong);// 沪港通
		iconResIds.put("1-21-33", R.drawable.mi_xinyirong);
		iconResIds.put("1-21-34", R.drawable.mi_kuaiyirong);

	}

	public static TradeMenuUtils getInstance() {
		if (instance == null) {
			instance = new TradeMenuUtils();
		}
		return instance;
	}

	private TradeMenuUtils() {
	}

	public MenuItem[] buildMenuItems(String menugroupName) {
		ArrayList<TradeSysConfig.TradeSysConfigItem> items = WinnerApplication.getInstance().getTradeSysConfig().getNamedItems(menugroupName, "main_function");

		ArrayList<MenuItem> slots = new ArrayList<MenuItem>();
		ArrayList<MenuItem> overflows = new ArrayList<MenuItem>();
		int size = items.size();
		// With more than five configured items, the first five fill the slots. The rest, plus the
		// defaults outside trade-only apps, go to overflows.
		if (size > (MENU_SLOTS - 1)) {
			for (int i = 0; i < size; i++) {
				if (i < MENU_SLOTS - 1) {
					slots.add(createMenuItem(items.get(i).getName(), items.get(i).getCaption()));
				} else {
					overflows.add(createMenuItem(items.get(i).getName(), items.get(i).getCaption()));
				}
			}
			if (!WinnerApplication.getInstance().getRequirmentConfig().isTradeApp()) {
				for (MenuItem m : defaultMenuItems) {
					overflows.add(m);
				}
			}
		} else {
			for (int i = 0; i < size; i++) {
				slots.add(createMenuItem(items.get(i).getName(), items.get(i).getCaption()));
			}
			// Tops up to five with defaults starting at index 0. For example, 3 configured items
			// get WATCHLIST and RANKING, and 0 configured items get the first five defaults.
			for (int i = 0; i < MENU_SLOTS - 1 - size; i++) {
				slots.add(defaultMenuItems[i]);
			}
			if (!WinnerApplication.getInstance().getRequirmentConfig().isTradeApp()) {
				// Starts where the slot fill stopped, so no default lands in both lists.
				for (int i = MENU_SLOTS - 1 - size; i < defaultMenuItems.length; i++) {
					overflows.add(defaultMenuItems[i]);
				}
			}
		}
		return slots.toArray(new MenuItem[slots.size()]);

	}

	public ArrayList<MenuItem> getMenuItemList(String menugroupName) {
		ArrayList<TradeSysConfig.TradeSysConfigItem> items = WinnerApplication.getInstance().getTradeSysConfig().getNamedItems(menugroupName, "main_function");
		ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();
		for (int i = 0; i < items.size(); i++) {
			// Items keyed "1-21-3" are left out here, though buildMenuItems keeps them.
			if(!items.get(i).getName().equals("1-21-3")){
				menuList.add(createMenuItem(items.get(i).getName(), items.get(i).getCaption()));
			}
		}
		// Filtering runs after conversion, so it tests MenuItem.getGroup rather than the config
		// name.
		filterHiddenItems(menuList);
		return menuList;
	}

	/**
	 * 过滤配置为隐藏的菜单项
	 */
	private void filterHiddenItems(List<MenuItem> menuItems) {

		// Function ids to hide, unless the same id is also a key in the added-functions map.
		Set<String> hiddenset = WinnerApplication.getInstance().getRequirmentConfig().getAppFuncIds();
		HashMap<String, String> hmap = WinnerApplication.getInstance().getRequirmentConfig().getAddedFunctions();

		for (int i = 0; i < menuItems.size(); i++) {
			String name = menuItems.get(i).getGroup();
			// Items with no group are never hidden.
			if (name == null || "".equals(name)) {
				continue;
			}
			if (hiddenset.contains(name) && !hmap.containsKey(name)) {
				menuItems.remove(i);
				// Steps back after remove so the element that shifted into index i is checked too.
				i--;
			}

		}

	}

	private static MenuItem createMenuItem(String key, String caption) {
		// An unknown key returns the shared Menus.SECURITIES object and drops the caption, so
		// several configured items can map to the same instance.
		if (iconResIds.get(key) == null) {
			return Menus.SECURITIES;
		} else {
			return new MenuItem(caption, iconResIds.get(key), key, null, null);
		}
	}

	public static ArrayList<MenuItem> getMenuItems(String menuGroupName) {
		ArrayList<MenuItem> menu_list = new ArrayList<MenuItem>();
		TradeMenuUtils menuBuilder = TradeMenuUtils.getInstance();
		MenuItem[] m = menuBuilder.buildMenuItems(menuGroupName);
		// A null or empty array yields an empty list rather than null.
		if (m != null) {
			if (m.length > 0) {
				for (int i = 0; i < m.length; i++) {
					menu_list.add(m[i]);
				}
			}
		}
		return menu_list;
	}
}
