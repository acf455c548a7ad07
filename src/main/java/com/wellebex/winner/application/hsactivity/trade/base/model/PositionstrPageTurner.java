/*
 * Pages through a list of saved position strings, where entry i is the position string sent when
 * loading page index i. applyToQuery reads each reply and appends the next page's position string,
 * and that appended entry is what makes hasNext true.
 */
package com.wellebex.winner.application.hsactivity.trade.base.model;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 基于position_str的翻页工具：
 * <li>
 * 每页多请求一条记录，用于判断是否存在下一页。
 * 每页的position_str保存在该翻页工具的数据结构中，翻页时取最后保存的一个。
 * </li>
 * </p>
 */
public abstract class PositionstrPageTurner extends PageTurner {

	// 保存位置串的堆
	private List<String> positionStrs = new ArrayList<String>();

	public PositionstrPageTurner() {
		// Page 0 starts from an empty position string, and reset restores this single entry, so
		// the list is never empty.
		positionStrs.add("");
	}

	protected boolean hasPrevious() {
		// 不是第一页
		return pageIndex > 0;
	}

	protected boolean hasNext() {
		// 已保存下一页的位置串
		return positionStrs.size() > pageIndex + 1;
	}

	@Override
	protected String getPositionStr() {
		// 取当前页的位置串
		return positionStrs.get(Math.min(pageIndex, positionStrs.size() - 1));
	}

	@Override
	protected String getPageSize() {
		// 多请求一条，用于判断最后一页
		return String.valueOf(PAGE_SIZE + 1);
	}

	@Override
	public void reset() {
		super.reset();
		positionStrs.clear();
		positionStrs.add("");
	}
	
	@Override
	protected void stepBack() {
		pageIndex--;
		if (pageIndex < 0)
			pageIndex = 0;

		// Drops the saved strings past the new page, for example from ["", a, b] at index 2 down
		// to ["", a] at index 1. applyToQuery then re-adds the next entry once the reply arrives.
		while (pageIndex + 1 < positionStrs.size()) {
			positionStrs.remove(positionStrs.size() - 1);
		}

	}

	@Override
	protected void stepForward() {
		pageIndex++;
	}

	@Override
	public void applyToQuery(TradeQuery query) {
		int requestCount = query.getRowCount();
		while (pageIndex + 1 < positionStrs.size()) {
			positionStrs.remove(positionStrs.size() - 1);
		}
		// 返回条数超过一页，说明存在下一页
		if (requestCount > PAGE_SIZE) {
			// Example: 21 rows are requested and 21 come back. Row index 19 (requestCount - 2)
			// supplies the next position string, and the row count is cut to 20 so the extra row
			// stays hidden.
			query.setIndex(requestCount - 2);
			// 位置串不为空时才保存，并去掉多请求的那一条
			if (!Tool.isEmpty(query.getInfoByParam("position_str"))) {
				positionStrs.add(query.getInfoByParam("position_str"));
				requestCount -= 1;
				query.setRowCount(requestCount);
			}
		}

	}

	@Override
	protected abstract void loadPage(int index, String pstr, String size);

}
