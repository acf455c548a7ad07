/*
 * Holds one cell's text plus an optional color and size that the adapter applies when it binds a
 * column.
 */
package com.wellebex.winner.trade.views.listview;

public class TextViewItem {
	private String text;
	/**
	 * -1 means unset, and bindTextItem then leaves the view's own color or size in place.
	 */
	private int textColor = -1, textSize = -1;

	public TextViewItem(String text) {
		super();
		this.text = text;
	}

	public TextViewItem(String text, int textColor) {
		super();
		this.text = text;
		this.textColor = textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public String getText() {
		return text;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}
}
