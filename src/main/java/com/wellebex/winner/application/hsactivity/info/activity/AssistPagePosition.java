/*
 * Holds paging state for assist info: a current page index, a page size, a loaded flag and a list
 * of page text indexed by page number. The list starts with one empty entry and returns to one
 * empty entry on reset, and it grows with empty strings when content is stored past its end.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import java.util.ArrayList;

/**
 * 辅助资讯信息分页信息
 */
public class AssistPagePosition {
	/** 当前页面索引，从0开始 **/
	private int page = 0;

	/** 每页大小 **/
	private int pageSize = 20;

	/** 是否已经加载 **/
	private boolean loaded = false;

	/** 页面内容 **/
	private ArrayList<String> pages = new ArrayList<String>();

	public AssistPagePosition() {
		pages.add("");
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean getLoaded() {
		return loaded;
	}

	/**
	 * Returns null for any index outside the list, negatives included.
	 */
	public String getContent(int atPage) {
		if (atPage >= 0 && atPage < pages.size())
			return pages.get(atPage);
		return null;
	}

	public void setContent(int atPage, String content) {
		if (atPage >= 0) {
			// Example: with one entry, setContent(3, x) pads indexes 1 to 3 with empty strings and
			// then sets index 3; negative indexes are ignored.
			if (atPage >= pages.size())
				ensureCapacity(atPage + 1);
			pages.set(atPage, content);
		}
	}

	private void ensureCapacity(int size) {
		if (size > pages.size()) {
			int orgSize = pages.size();
			ArrayList<String> newList = new ArrayList<String>(size);
			newList.addAll(pages);
			int sizeDiff = size - orgSize;
			for (int i = 0; i < sizeDiff; i++)
				newList.add("");
			pages = newList;
		}
	}

	public void reset() {
		pages.clear();
		pages.add("");
	}

}
