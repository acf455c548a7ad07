/*
 * Value record of one product announcement, with all four fields set once in the constructor. It
 * implements Serializable so it can be put into an Intent or Bundle.
 */
package com.wellebex.winner.application.hsactivity.ninelattice.latticedate;

import java.io.Serializable;

/**
 * 一条产品公告：日期、标题、链接与文章编号。
 */
public class ProductAnnouncementData implements Serializable {

	private String time;
	private String title;
	private String linkUrl;
	private String id;

	public ProductAnnouncementData(String time, String title, String linkUrl, String id) {
		this.time = time;
		this.title = title;
		this.linkUrl = linkUrl;
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}
}
