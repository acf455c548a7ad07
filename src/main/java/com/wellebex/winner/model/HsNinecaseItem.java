/*
 * Builds menu grid entries that pair a title with an icon resource chosen from a type code string.
 * Within this class, createItem is the only code that sets iconResId, and callers read the public
 * fields directly.
 */
package com.wellebex.winner.model;

import com.wellebex.winner.R;

public class HsNinecaseItem {
	public String title = null;
	/**
	 * Stays -1 when the type code matches no branch in createItem.
	 */
	public int iconResId = -1;
	/**
	 * Declared as Object, but createItem stores the String it was given here.
	 */
	public Object type;

	public static HsNinecaseItem createItem(String type, String title) {
		HsNinecaseItem ninecaseItem = new HsNinecaseItem();
		ninecaseItem.title = title;
		ninecaseItem.type = type;
		// type.equals throws NullPointerException for a null type. Some codes share an icon, such
		// as 1-7 and 2-4-1, or 1-9 and 2-11, and matching is exact and case-sensitive.
		if (type.equals("1-7") || type.equals("2-4-1")) {
			ninecaseItem.iconResId = R.drawable.home_optional;
		} else if (type.equals("1-8")) {
			ninecaseItem.iconResId = R.drawable.home_marketindex;
		} else if (type.equals("1-9") || type.equals("2-11")) {
			ninecaseItem.iconResId = R.drawable.home_ranking;
		} else if (type.equals("1-13")) {
			ninecaseItem.iconResId = R.drawable.home_futures;
		} else if (type.equals("1-15")) {
			ninecaseItem.iconResId = R.drawable.home_waipan;
		} else if (type.equals("1-16")) {
			ninecaseItem.iconResId = R.drawable.home_foreignexchange;
		} else if (type.equals("1-14")) {
			ninecaseItem.iconResId = R.drawable.home_hk;
		} else if (type.equals("1-17")) {
			ninecaseItem.iconResId = R.drawable.home_fund;
		} else if (type.equals("1-23")) {
			ninecaseItem.iconResId = R.drawable.home_dde;
		} else if (type.equals("1-10")) {
			ninecaseItem.iconResId = R.drawable.home_bankuai;
		} else if (type.equals("1-27")) {
			ninecaseItem.iconResId = R.drawable.home_delisting;
		} else if (type.equals("1-32")) {
			ninecaseItem.iconResId = R.drawable.home_quanqiuzs48;
		} else if (type.equals("1-35")) {
			ninecaseItem.iconResId = R.drawable.home_geguqiquan;
		} else if (type.equals("1-48")) {
			// 国债逆回买
			ninecaseItem.iconResId = R.drawable.home_rank_gz;
		} else if (type.equals("1-51")) {
			// 股票质押
			ninecaseItem.iconResId = R.drawable.menu_gupiaozhiya;
		} else if (type.equals("1-36")) {
			// 沪港通
			ninecaseItem.iconResId = R.drawable.home_hugangtong;
		}

		return ninecaseItem;
	}
}
