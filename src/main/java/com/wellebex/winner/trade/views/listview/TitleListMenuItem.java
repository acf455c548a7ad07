/*
 * Holds the label and top icon of one button in a row's expandable menu bar.
 */
package com.wellebex.winner.trade.views.listview;

import android.graphics.drawable.Drawable;

public class TitleListMenuItem {
	private String title;
	private Drawable icon;
	public TitleListMenuItem(String title, Drawable icon) {
		super();
		this.title = title;
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public Drawable getIcon() {
		return icon;
	}
	
}
