/*
 * Builds MenusContent objects that fill six menu slots according to a numeric type. One lazily
 * created instance serves all callers. For the custom type, buildContent reads a parameter setting
 * to choose between the configured bottom items and the fixed BOTTOM_MENUS array. toList copies
 * any array into a new ArrayList.
 */
package com.wellebex.winner.application.activitycontrol;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.tools.BottomMenuUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class MenuFactory {

	public static final int TYPE_MAIN = 0;
	public static final int TYPE_TRADE = 1;
	public static final int TYPE_BOTTOM = 2;
	public static final int TYPE_EMPTY = 3;
	/**
	 * Shares the value 2 with TYPE_BOTTOM, so both reach the same switch case.
	 */
	public static final int TYPE_CUSTOM = 2;

	private static MenuFactory instance;

	private MenuFactory() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static MenuFactory getInstance() {
		if (instance == null) {
			instance = new MenuFactory();
		}
		return instance;
	}

	public MenusContent buildContent(int type) {
		MenusContent content = new MenusContent();
		switch (type) {
		case TYPE_CUSTOM:
			MenuItem[] customItems;
			// A non-empty bottom_menu_function setting takes the items from BottomMenuUtils;
			// otherwise the fixed BOTTOM_MENUS array is used.
			if (!Tool.isEmpty((CharSequence) WinnerApplication.getInstance().getParamConfig().getValue("bottom_menu_function"))) {

				ArrayList<MenuItem> menuItems = BottomMenuUtils.getInstance().getMenuItems();
				customItems = menuItems.toArray(new MenuItem[menuItems.size()]);
			} else {

				customItems = Menus.BOTTOM_MENUS;

			}
			// The same array object goes into five slots, so changing an element through one slot
			// changes it in all of them.
			content.setMainItems(customItems);
			content.setTopItems(customItems);
			content.setBottomItems(customItems);
			content.setExtraItems(customItems);
			content.setTailItems(customItems);
			content.setSideItems(null);

			break;
		case TYPE_EMPTY:
			content.setMainItems(null);
			content.setTopItems(null);
			content.setBottomItems(null);
			content.setExtraItems(null);
			content.setTailItems(null);
			content.setSideItems(null);
			break;
		// Covers TYPE_MAIN, TYPE_TRADE and any unknown type; the tail and side slots stay null.
		default:
			content.setMainItems(Menus.DEFAULT_MENUS);
			content.setTopItems(Menus.DEFAULT_MENUS);
			content.setBottomItems(Menus.DEFAULT_MENUS);
			content.setExtraItems(Menus.DEFAULT_MENUS);
			break;
		}
		return content;
	}

	/**
	 * A null or empty input gives an empty list, never null.
	 */
	public static ArrayList<MenuItem> toList(MenuItem[] items) {
		ArrayList<MenuItem> list = new ArrayList<MenuItem>();
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				list.add(items[i]);
			}
		}
		return list;
	}

}
