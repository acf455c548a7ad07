/*
 * Holds up to eight header strings, which TitleListView joins in pairs into its four labels.
 */
package com.wellebex.winner.trade.views.listview;

public class TitleListViewTitle {
	private String[] titles;

	public TitleListViewTitle(String ... titles) {
		super();
		// The array matches the argument count, but only the first eight are copied, so any extra
		// slots stay null.
		this.titles=new String[titles.length];
		if (titles.length>0) {
			this.titles[0]=titles[0];
		}
		if (titles.length>1) {
			this.titles[1]=titles[1];
		}
		if (titles.length>2) {
			this.titles[2]=titles[2];
		}
		if (titles.length>3) {
			this.titles[3]=titles[3];
		}
		if (titles.length>4) {
			this.titles[4]=titles[4];
		}
		if (titles.length>5) {
			this.titles[5]=titles[5];
		}
		if (titles.length>6) {
			this.titles[6]=titles[6];
		}
		if (titles.length>7) {
			this.titles[7]=titles[7];
		}
	}

	public String getTitle1() {
		// Each getter returns null for a slot beyond the array, and a header label is hidden when
		// both slots of its pair are null.
		return titles.length>0?titles[0]:null;
	}
	public String getTitle2() {
		return titles.length>1?titles[1]:null;
	}
	public String getTitle3() {
		return titles.length>2?titles[2]:null;
	}
	public String getTitle4() {
		return titles.length>3?titles[3]:null;
	}
	public String getTitle5() {
		return titles.length>4?titles[4]:null;
	}
	public String getTitle6() {
		return titles.length>5?titles[5]:null;
	}
	public String getTitle7() {
		return titles.length>6?titles[6]:null;
	}
	public String getTitle8() {
		return titles.length>7?titles[7]:null;
	}
	public int getTitleCount() {
		// titles is never null once the constructor has run, so this equals the argument count.
		return titles!=null?titles.length:0;
	}
}
