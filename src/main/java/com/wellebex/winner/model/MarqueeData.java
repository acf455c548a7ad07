/*
 * Holds one scrolling notice as strings set once in the constructor; only the shown text and the
 * target page have getters.
 */
package com.wellebex.winner.model;

/**
 * 首页滚动公告: 起止日期, 是否强制弹出, 显示的文字 (link) 与点击打开的页面 (content).
 */
public class MarqueeData {
	private final String endDate;
	private final String forcedFlag;
	private final String beginDate;
	private final String link;
	private final String content;

	public MarqueeData(String endDate, String forcedFlag, String beginDate, String link, String content) {
		this.endDate = endDate;
		this.forcedFlag = forcedFlag;
		this.beginDate = beginDate;
		this.link = link;
		this.content = content;
	}

	/** 显示的公告文字. */
	public String getLink() {
		return link;
	}

	/** 点击打开的页面地址, 没有时为 null. */
	public String getContent() {
		return content;
	}
}
