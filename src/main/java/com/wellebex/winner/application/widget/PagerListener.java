package com.wellebex.winner.application.widget;

/**
 * 分页接口
 */
public interface PagerListener {
	/**
	 * 滚动到顶部
	 */
	public  void onTopReached();
	/**
	 * 滚动到底部
	 */
	public  void onBottomReached();
}
