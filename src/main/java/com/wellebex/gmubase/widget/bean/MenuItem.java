/*
 * Plain holder for one menu entry's icon name, title and action string, filled from JSON by the
 * menu adapter and read when rows are bound or clicked.
 */
package com.wellebex.gmubase.widget.bean;

public class MenuItem {
	private String icon;
	private String title;
	private String action;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
