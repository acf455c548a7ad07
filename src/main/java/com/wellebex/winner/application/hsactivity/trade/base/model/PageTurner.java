/*
 * Drives paging for a list. Reaching the top or bottom calls goPrevious or goNext, which ask the
 * subclass whether a move is possible, let it shift its state, then ask it to load the page;
 * otherwise onPageBoundary runs. Subclasses supply the position and size details, and pageIndex is
 * shared with them.
 */
package com.wellebex.winner.application.hsactivity.trade.base.model;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.application.widget.PagerListener;
import com.wellebex.winner.tools.Tool;

/**
 * 翻页处理帮手类。列表滑动到顶部和底部时产生前翻页、后翻页事件。
 * 
 * <p>该类是对于翻页操作的一个抽象，与具体的查询请求无关，实际的页面加载由子类的<code>loadPage</code>完成。
 * <p>该类提供两种查询：重新加载当前页<code>reload</code>，前后翻页查询<code>goNext / goPrevious</code>，
 * 以及重置<code>reset</code>。
 * 
 */
public abstract class PageTurner implements PagerListener {

	protected static final int PAGE_SIZE = 20;
	/**
	 * Zero-based: loadPage always receives pageIndex + 1, so the first page is loaded as page 1.
	 */
	protected int pageIndex = 0;

	@Override
	public void onTopReached() {
		goPrevious();
	}

	@Override
	public void onBottomReached() {
		goNext();
	}

	protected abstract void loadPage(int index, String pstr, String size);

	/**
	 * 已在第一页时前翻或已在最后一页时后翻的回调
	 */
	protected abstract void onPageBoundary();

	public abstract void applyToQuery(TradeQuery query);
	
	// -----------------------------------
	// 以下是底层实现
	// -----------------------------------
	/**
	 * 重置翻页处理方式
	 */
	public void reset() {
		pageIndex = 0;
	}

	protected abstract boolean hasPrevious();
	
	protected abstract boolean hasNext();

	protected abstract void stepBack();
	

	protected abstract void stepForward();

	protected abstract String getPositionStr();

	protected abstract String getPageSize();

	final public void goPrevious() {
		if (hasPrevious()) {
			stepBack();
			// stepBack runs before loadPage so the page number and position string already
			// describe the target page.
			loadPage(pageIndex + 1, getPositionStr(), getPageSize());

		} else {// 第一页不应该在前翻
			onPageBoundary();
		}

	}
	
	final public void goNext() {
		if (hasNext()) {
			stepForward();
			loadPage(pageIndex + 1, getPositionStr(), getPageSize());
		} else {// 最后一页
			// Only forward paging shows a toast at the edge; going back from the first page just
			// calls onPageBoundary.
			Tool.showToast("已经是最后一页");
			onPageBoundary();
		}
	}
	
	public final void reload() {
		loadPage(pageIndex + 1, getPositionStr(), getPageSize());
	}
}
