/*
 * Contract for a cancel-order screen. It supplies the query packet of cancellable orders and takes
 * the one-key cancel type. It also handles network replies and reports the filtered cancellable
 * amount, the order count and the option adapter.
 */
package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeOptionAdapter;

public interface ITradeWithdraw {

	/**
	 * 撤单查询的数据包
	 * 
	 * @return
	 */
	public TablePacket getTablePacket();

	/**
	 * 一键撤单时,设置撤单类型
	 * @param type
	 * 
	 */
	public void setWithdrawType(int type);

	public void onNetworkEvent(INetworkEvent event);

	/**
	 * 根据过滤条件得出的,可撤单股票
	 * @return
	 */
	public String getWithdrawAmount();

	/**
	 * 撤单笔数
	 * @return
	 */
	public int getWithdrawCount();

	public TradeOptionAdapter getOptionAdapter();

}
