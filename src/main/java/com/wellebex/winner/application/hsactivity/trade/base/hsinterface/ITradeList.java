/*
 * List source that exposes its table packet and receives network events for the list.
 */
package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

public interface ITradeList {
	public TablePacket getListPacket();

	public void onNetworkEvent(INetworkEvent event);
}
