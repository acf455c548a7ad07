/*
 * Contract for one query screen: getQueryPacket builds the request, getItems parses the reply
 * event into list rows, and getTitle gives the column titles.
 */
package com.wellebex.winner.trade.query;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.trade.views.listview.TitleListViewItem;
import com.wellebex.winner.trade.views.listview.TitleListViewTitle;

import java.util.List;

public interface TradeQueryBusiness {
	public List<TitleListViewItem> getItems(INetworkEvent event);

	public TablePacket getQueryPacket();

	public TitleListViewTitle getTitle();
}
