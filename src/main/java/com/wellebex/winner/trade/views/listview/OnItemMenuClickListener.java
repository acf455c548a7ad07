/*
 * Callback for taps on a row or on one of its menu buttons.
 */
package com.wellebex.winner.trade.views.listview;

public interface OnItemMenuClickListener {
	public void onMenuItemClick(TitleListViewAdapter adpter, TitleListMenuItem item, int pos, int menuIndex);
	public void onItemClick(int pos);
}
