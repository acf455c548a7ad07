/*
 * Holds one row's data: an optional date, up to eight cells that the adapter reads in pairs as
 * four columns, a menu item list and a stamp drawable. A null menu list makes a row tap report
 * onItemClick instead of opening a menu.
 */
package com.wellebex.winner.trade.views.listview;

import android.graphics.drawable.Drawable;

import java.util.List;

public class TitleListViewItem {
	private String date;
	/**
	 * Cells 1-2, 3-4, 5-6 and 7-8 form columns one to four, and a null cell hides its text view.
	 */
	private TextViewItem column1, column2, column3, column4, column5, column6, column7, column8;
	private List<TitleListMenuItem> menuItems;
	private Drawable stamp;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public TextViewItem getColumn1() {
		return column1;
	}

	public void setColumn1(TextViewItem item) {
		this.column1 = item;
	}

	public TextViewItem getColumn2() {
		return column2;
	}

	public void setColumn2(TextViewItem column2) {
		this.column2 = column2;
	}

	public TextViewItem getColumn3() {
		return column3;
	}

	public void setColumn3(TextViewItem column3) {
		this.column3 = column3;
	}

	public TextViewItem getColumn4() {
		return column4;
	}

	public void setColumn4(TextViewItem column4) {
		this.column4 = column4;
	}

	public TextViewItem getColumn5() {
		return column5;
	}

	public void setColumn5(TextViewItem column5) {
		this.column5 = column5;
	}

	public TextViewItem getColumn6() {
		return column6;
	}

	public void setColumn6(TextViewItem column6) {
		this.column6 = column6;
	}

	public TextViewItem getColumn7() {
		return column7;
	}

	public void setColumn7(TextViewItem column7) {
		this.column7 = column7;
	}

	public TextViewItem getColumn8() {
		return column8;
	}

	public void setColumn8(TextViewItem column8) {
		this.column8 = column8;
	}

	public void setMenuItems(List<TitleListMenuItem> menuItems) {
		this.menuItems = menuItems;
	}

	public List<TitleListMenuItem> getMenuItems() {
		return menuItems;
	}

	public void setStamp(Drawable stamp) {
		this.stamp = stamp;
	}

	public Drawable getStamp() {
		return stamp;
	}
	
	/**
	 * Fills the first empty cell in order 1 to 8, and once all eight are set further items are
	 * dropped. Passing null leaves that cell empty, so the next call fills it again. Example:
	 * after setColumn2(x), three addColumn calls fill cells 1, 3 and 4.
	 */
	public void addColumn(TextViewItem item){
		if (this.column1==null) {
			this.column1=item;
		}else if (this.column2==null) {
			this.column2=item;
		}else if (this.column3==null) {
			this.column3=item;
		}else if (this.column4==null) {
			this.column4=item;
		}else if (this.column5==null) {
			this.column5=item;
		}else if (this.column6==null) {
			this.column6=item;
		}else if (this.column7==null) {
			this.column7=item;
		}else if (this.column8==null) {
			this.column8=item;
		}
		
	}
}
