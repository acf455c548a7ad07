/*
 * Contract for one entrust tab: the host sets its Action, places its View under the tab title,
 * calls refresh to load initial query data, and forwards network events to onNetworkEvent. It also
 * exposes its table packet, main view and loading state.
 */
package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

import android.view.View;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.items.TradeEntrustMainView;

/**
 * 委托单元
 * 
 * 
 */
public interface ITradeEntrust {
	
	/**
	 * 设置操作类型
	 * @param action
	 */
	public void setAction(Action action);

	/**
	 * 获取UI视图
	 * 
	 * @return
	 */
	public View getView();

	/**
	 * 获取TabView表头的标题, 如“普通委托”、“融资融券”
	 * 
	 * @return
	 */
	public String getTitle();
	
	/**
	 * 获取备注信息
	 * @return
	 */
	public String getRemark();

	/**
	 * 获取初始查询的数据
	 */
	public void refresh();

	public TablePacket getTablePacket();

	public void onNetworkEvent(INetworkEvent event);

	public TradeEntrustMainView getMainView();

	public boolean isLoading();

}
