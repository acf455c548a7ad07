/*
 * Lets a view enable its query for a buy/sell flag and report whether querying is enabled.
 */
package com.wellebex.winner.trade.hsinterface;

public interface EnalbeQueryViewAction {
	
	void queryEnable(int bsFlag);
	
	boolean isQueryEnabled();
	
}
