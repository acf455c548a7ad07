/*
 * A mutable bean for one grid app, Serializable so it can be stored or passed whole. Identity
 * rests on forwardPage alone: equals, hashCode and getItemId all derive from it, so two entries
 * with the same page but different names count as the same app in sets and lists.
 */
package com.wellebex.winner.model;

import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;

import java.io.Serializable;

/**
 * 首页九宫格的一个应用: 名称, 打开的页面编号, 图标 (下载的图标名或随包图标), 所属分组与在"我的应用"中的位置.
 * 两个应用的页面编号相同即视为同一个.
 */
public class NineCaseModel implements BaseRecyclerItem, Serializable {
	private static final long serialVersionUID = 1L;

	private String menuName;
	private String forwardPage;
	private String icon;
	/**
	 * Resource id of the bundled icon; 0 until set.
	 */
	private int localIcon;
	private String group;
	private int index;

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getForwardPage() {
		return forwardPage;
	}

	public void setForwardPage(String forwardPage) {
		this.forwardPage = forwardPage;
	}

	public String getIcon() {
		return icon;
	}

	public int getLocalIcon() {
		return localIcon;
	}

	public void setLocalIcon(int localIcon) {
		this.localIcon = localIcon;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/** 存储形式 "页面编号:名称". */
	public String getValue() {
		// E.g. page "A1" and name "Help" give "A1:Help"; a null field is written as "null".
		return forwardPage + ":" + menuName;
	}

	@Override
	public long getItemId() {
		// The page's hash, or 0 without a page; two different pages can in rare cases share a
		// hash.
		return forwardPage == null ? 0 : forwardPage.hashCode();
	}

	@Override
	public int getViewType() {
		// Every item uses the single view type 0.
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		// Requires a non-null page on this side that equals the other item's page.
		return o instanceof NineCaseModel && forwardPage != null && forwardPage.equals(((NineCaseModel) o).forwardPage);
	}

	@Override
	public int hashCode() {
		return forwardPage == null ? 0 : forwardPage.hashCode();
	}
}
