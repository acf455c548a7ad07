package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 委托的事件处理代理接口
 */
public interface ITradeEntrustEx {
	/**
	 * 处理网络返回的消息，如果确定自己处理返回true
	 * @return
	 */
	boolean handleNetworkEvent(INetworkEvent event);
}
