/*
 * Shows or hides the available-share query view and reports its visibility.
 */
package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

/**
 * 增加了可以控制是否隐藏 可用股数
 * 
 * 
 */
public interface EnalbeQueryViewAction {
	void setViewVisibility(int visible);

	boolean isQueryViewVisible();
}
