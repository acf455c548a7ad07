/*
 * Callbacks for K-line charts: asking for more history and reporting a chosen time range.
 */
package com.wellebex.winner.application.hsactivity.base.hsinterface;

public interface KlineHistroyListener {
	/**
	 * 用于K线历史数据请求
	 */
	void onHistoryRequested(int direction);
	/**
	 * 选中的时间范围
	 */
	void onTimeRangeChanged(long t1, long t2);
	
}
