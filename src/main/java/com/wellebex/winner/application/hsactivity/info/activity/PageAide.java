/*
 * Keeps a paging position where page is a 1-based item offset that moves by pageSize within total.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

public class PageAide {
	private int page = 1;
	private int pageSize = 20;
	private int total = 0;
	public PageAide() {
		// total starts equal to pageSize, so hasNext is false until setTotal raises it.
		total = pageSize;
	}
	public PageAide(int pageSize,int total) {
		this.pageSize = pageSize;
		this.total = total;
	}
	
	public PageAide(int total) {
		this.total = total;
	}
	
	/**
	 * Example: page 1, size 20, total 40 gives 21; a further step to 41 is refused.
	 */
	public void nextPage() {
		int tmpPage = page+pageSize;
		if (tmpPage<=total) {
			page = tmpPage;
		}
	}
	
	public void prevPage() {
		int tmpPage = page-pageSize;
		if (tmpPage>=1) {
			page = tmpPage;
		}
	}
	
	
	public boolean hasNext() {
		return (page+pageSize)<=total;
	}
	
	public boolean hasPrevious() {
		return (page-pageSize)>=1;
	}
	
	
	/**
	 * Turns the offset into a page number, e.g. offset 21 with size 20 gives 21/20+1 = 2.
	 */
	public int getPageNumber() {
		return page/pageSize+1;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}
}
