/*
 * Shows query results as one tab per money_type row. At creation it sends the packet from the
 * reflected ITradeMoney object once and remembers its function id. The matching reply fills the
 * tabs, and selecting a tab scans the stored rows again to show the matching row through a list
 * adapter.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Bundle;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.activitycontrol.ActivityStruct;
import com.wellebex.winner.application.activitycontrol.TradeActivityStruct;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.ITradeMoney;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ItemUtils;

public class WinnerTradeMoneyPage extends AbstractTradeTabListActivity {
	private ITradeMoney moneyInterface;

	@Override
	public void onWellebexCreate(Bundle bundle) {
		super.onWellebexCreate(bundle);
		// Sent only here; eventId keeps the packet's function id so onNetworkEvent accepts only
		// its reply.
		TablePacket pkg = buildPacket();
		if (pkg != null) {
			eventId = pkg.getFunctionId();
			RequestAPI.sendRequest(pkg, handler, true);
		}

	}

	@Override
	protected void afterContentSet() {
		ActivityStruct as = getActivityStruct();
		if (as instanceof TradeActivityStruct) {
			Class<?> classInterface = ITradeMoney.class;
			Class<?> classType = ((TradeActivityStruct) as).getBusinessClass();
			if (classInterface.isAssignableFrom(classType)) {
				try {
					moneyInterface = (ITradeMoney) classType.getConstructor(AbstractTradePage.class).newInstance(WinnerTradeMoneyPage.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private int eventId = -1;
	private TradeQuery query;

	protected TablePacket buildPacket() {
		return moneyInterface != null ? moneyInterface.getMoneyPacket() : null;
	}

	@Override
	protected void onNetworkEvent(INetworkEvent event) {
		if (event.getFunctionId() == eventId) {
			query = new TradeQuery(event.getMessageBody());
			query.beforeFirst();
			boolean selectDefault = false;
			// Each row becomes a tab whose label and tag are its money type; query is kept so
			// onTabSelected can scan it later.
			while (query.nextRow()) {
				String moneyType = query.getValue("money_type");
				// A single row with an empty money_type becomes type "0", so it still gets a tab
				// and is selected once all tabs are added. onTabSelected applies the same mapping so its tag finds
				// the row.
				if ("".equals(moneyType) && query.getRowCount() == 1) {
					moneyType = "0";
				}
				addTab(moneyType, moneyType);
				if ("0".equals(moneyType)) {
					selectDefault = true;
				}
			}
			// Type "0" is selected only after every tab exists, and hideTabsIfFew then runs on the
			// full tab set.
			if (selectDefault) {
				onTabSelected("0");
			}
			hideTabsIfFew();
		}
	}

	@Override
	protected void onTabSelected(Object tag) {
		if (tag != null) {
			query.beforeFirst();
			while (query.nextRow()) {
				String moneyType = query.getValue("money_type");
				if ("".equals(moneyType) && query.getRowCount() == 1) {
					moneyType = "0";
				}
				// All rows are scanned, so when several share the tag the last match sets the
				// adapter; no match leaves the list unchanged.
				if (tag.equals(moneyType)) {
					setListAdapter(ItemUtils.buildQueryAdapter(getApplicationContext(), query));
				}
			}

		}
	}
}
