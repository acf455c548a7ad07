/*
 * Supplies the table packet that holds the money query data.
 */
package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

import com.wellebex.armo.sdk.common.busi.TablePacket;

public interface ITradeMoney {
	/**
	 * 金钱查询数据包
	 * @return
	 */
	public TablePacket getMoneyPacket();
}
