/*
 * Contract for a titled menu of query entries, each one a TypeName.
 */
package com.wellebex.winner.trade.query;

import com.wellebex.winner.trade.model.TypeName;

import java.util.List;

public interface TradeQueryListBusiness {
	/**
	 * 获取列表中的项目
	 */
	List<TypeName> getItems();
	
	/**
	 * 获取标题
	 */
	String getTitle();
}
