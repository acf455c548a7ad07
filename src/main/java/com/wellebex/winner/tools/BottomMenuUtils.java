/*
 * Builds the bottom navigation bar's item list once, from the comma-separated
 * "bottom_menu_function" parameter, and hands it out through a lazily created shared instance. The
 * constructor splits the parameter and maps each ID to one of the shared Menus constants through
 * resolveMenuItem, where the app type and then the "app_theme_style" parameter pick a variant. The
 * list is filled only when the single instance is first created, so parameter changes after the
 * first getInstance call are not seen.
 */
package com.wellebex.winner.tools;

import com.wellebex.winner.application.activitycontrol.Menus;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.MenuItem;

import java.util.ArrayList;

public class BottomMenuUtils {
	private static BottomMenuUtils instance;
	/**
	 * Stays null when the parameter is empty, and getMenuItems then returns null rather than an
	 * empty list.
	 */
	private static ArrayList<MenuItem> menuItems;
	public static BottomMenuUtils getInstance() {
		if (instance == null)
			instance = new BottomMenuUtils();
		return instance;
	}
	private BottomMenuUtils() {
		String menuIds = WinnerApplication.getInstance().getParamConfig().getValue("bottom_menu_function");
		if (!Tool.isEmpty((CharSequence) menuIds)) {
			menuItems = new ArrayList<MenuItem>();
			// IDs are matched exactly with no trimming, so "1-4, 1-7" gives a null item for "
			// 1-7"; an unknown ID adds null and a duplicate adds the same shared Menus object
			// again, in configuration order.
			String[] menuIdArray = menuIds.split(",");
			for (String menuId : menuIdArray) {
				MenuItem item = resolveMenuItem(menuId);
				menuItems.add(item);
			}
		}
	}

	public ArrayList<MenuItem> getMenuItems() {
		return menuItems;
	}

	/**
	 * Returns null for any ID not listed here. Where both checks exist, the app type check is made
	 * before the theme check, and "1" in app_theme_style selects the blue variant; e.g. "1-21-31"
	 * with another app type and style "1" gives QUOTE_BLUE.
	 */
	private MenuItem resolveMenuItem(String menuId) {
		MenuItem menuItem = null;
		if (menuId.equals("1-4")) {// 首页
			if ("tzyjjxqh".equals(Tool.getAppType())){
				menuItem = Menus.HOME_JX;
			} else if ("1".equals(WinnerApplication.getInstance()
					.getParamConfig().getValue("app_theme_style"))) {// 蓝海风格
				menuItem = Menus.HOME_BLUE;
			} else {
				menuItem = Menus.HOME;
			}
		} else if (menuId.equals("1-7")) {// 自选
			menuItem = Menus.WATCHLIST;
		} else if (menuId.equals("1-21-31")) {// 行情
			if ("tzyjjxqh".equals(Tool.getAppType())){
				menuItem = Menus.QUOTE_JX;
			} else if ("1".equals(WinnerApplication.getInstance()
					.getParamConfig().getValue("app_theme_style"))) {// 蓝海风格
				menuItem = Menus.QUOTE_BLUE;
			} else {
				menuItem = Menus.QUOTE;
			}
		} else if (menuId.equals("1-21")) {// 交易 
			if ("tzyjjxqh".equals(Tool.getAppType())){
				menuItem = Menus.TRADE_JX;
			}else{
				// 如果使用我界面
				if (WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view")) {
					Menus.TRADE.setTitle("我");
				} else {
					Menus.TRADE.setTitle("交易");
				}
				if ("1".equals(WinnerApplication.getInstance().getParamConfig()
						.getValue("app_theme_style"))) {// 蓝海风格
					menuItem = Menus.TRADE_BLUE;
				} else {
					menuItem = Menus.TRADE;
				}	
			}
		} else if (menuId.equals("1-18")) {// 资讯
			if ("tzyjjxqh".equals(Tool.getAppType())){
				menuItem = Menus.DISCOVER;
			}else if ("1".equals(WinnerApplication.getInstance()
					.getParamConfig().getValue("app_theme_style"))) {// 蓝海风格
				menuItem = Menus.NEWS_BLUE;
			} else {
				menuItem = Menus.NEWS;
			}			
		} else if (menuId.equals("2-50")){// 理财
			menuItem = Menus.WEALTH;
		} else if (menuId.equals("1-52")) { //  特权
			menuItem = Menus.PRIVILEGE;
		} else if (menuId.equals("2-20")) { //  社群
			menuItem = Menus.SOCIAL;
		} else if (menuId.equals("2-22")) { //  用户信息
			menuItem = Menus.USER_INFO;
		} else if (menuId.equals("1-22")) { //  消息中心
			menuItem = Menus.MESSAGE_CENTER;
		} else if (menuId.equals("2-30")) {// 用户信息
			if ("tzyjjxqh".equals(Tool.getAppType())){
				menuItem = Menus.USER_INFO_JX;
			}else if ("1".equals(WinnerApplication.getInstance()
					.getParamConfig().getValue("app_theme_style"))) {// 蓝海风格
				menuItem = Menus.USER_INFO_BLUE;
			} else {
				menuItem = Menus.USER_INFO_DETAIL;
			}
		} else if (menuId.equals("2-30-1")){
			if ("tzyjjxqh".equals(Tool.getAppType())) {
				menuItem = Menus.USER_INFO_JX;
			} else {
				menuItem = Menus.USER_INFO_DETAIL;
			}
		} else if (menuId.equals("1-38")){// 服务
			menuItem = Menus.CUSTOM_SERVICE;
		}
		return menuItem;
	}
}
