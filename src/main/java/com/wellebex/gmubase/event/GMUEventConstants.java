/*
 * Declares the string constants shared by GMU event senders and handlers. They cover four stock
 * watch-list event names, four keys for the stock and user fields sent with them, and two keys
 * with no javadoc for list and result data.
 */
package com.wellebex.gmubase.event;

/**
 * 事件总线 Event Bus 的事件名与参数key
 */
public class GMUEventConstants {

	/**
	 * 添加自选股的事件名
	 */
	public static final String stockAddAction = "my_stock_add";

	/**
	 * 删除自选股的事件名
	 */
	public static final String stockDelAction = "my_stock_del";

	/**
	 * 查询是否是自选股的事件名
	 */
	public static final String stockContainedAction = "my_stock_is_contained";

	/**
	 * 获取当前用户自选股列表的事件名
	 */
	public static final String stockGetStocksAction = "my_stock_get_stocks";

	/**
	 * GMU动态发送的“用户ID”的key
	 */
	public static final String userIdKey = "userId";
	/**
	 * GMU动态发送的“股票Code”的key
	 */
	public static final String stockCodeKey = "stockCode";
	/**
	 * GMU动态发送的“股票名称”的key
	 */
	public static final String stockNameKey = "stockName";
	/**
	 * GMU动态发送的“股票类型”的key
	 */
	public static final String stockTypeKey = "stockType";

	/**
	 * These two keys have no javadoc. Like every constant here they are matched by exact text, so
	 * renaming the value breaks any side still using the old string.
	 */
	public static final String myStocksKey = "myStocks";
	public static final String resultKey = "result";
}
