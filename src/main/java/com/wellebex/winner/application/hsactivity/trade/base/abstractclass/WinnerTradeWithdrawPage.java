/*
 * Order-withdraw page built on the option list activity, driven by a business object created by
 * reflection from the activity struct. That object supplies the query packet, an optional row
 * adapter, the confirmation text and the withdraw type chosen on confirmation. Each forwarded
 * network event goes to it, and an event whose function id equals its reported withdraw id reloads
 * the list.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.activitycontrol.ActivityStruct;
import com.wellebex.winner.application.activitycontrol.TradeActivityStruct;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.ITradeWithdraw;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeOptionAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeWithdrawAdapter;

public class WinnerTradeWithdrawPage extends AbstractTradeOptionActivity {
	private ITradeWithdraw withdrawInterface;
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	protected void afterContentSet() {
		ActivityStruct as = getActivityStruct();
		if (as instanceof TradeActivityStruct) {
			Class<?> classInterface = ITradeWithdraw.class;
			Class<?> classType = ((TradeActivityStruct) as).getBusinessClass();
			if (classInterface.isAssignableFrom(classType)) {
				try {
					withdrawInterface = (ITradeWithdraw) classType.getConstructor(AbstractTradePage.class).newInstance(WinnerTradeWithdrawPage.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected TablePacket buildPacket() {
		return withdrawInterface != null ? withdrawInterface.getTablePacket() : null;
	}

	@Override
	protected TradeOptionAdapter createOptionAdapter() {
		// The business object's adapter is used when it returns one, otherwise a default
		// TradeWithdrawAdapter.
		return withdrawInterface != null && withdrawInterface.getOptionAdapter() != null ? withdrawInterface.getOptionAdapter() : new TradeWithdrawAdapter(this);
	}

	@Override
	protected void onConfirmed(int confirmId, int position) {
		// The confirmation id is passed on as the withdraw type; position is not used.
		if (withdrawInterface != null) {
			withdrawInterface.setWithdrawType(confirmId);
		}
	}

	@Override
	protected void forwardEvent(INetworkEvent event) {
		if (withdrawInterface != null) {
			withdrawInterface.onNetworkEvent(event);
		}
		// The business object sees the event first; a reply carrying the withdraw id then reloads
		// the list through requestData.
		if (event.getFunctionId() == getWithdrawId()) {
			requestData();
		}
	}

	@Override
	protected String buildOptionText(int confirmId, int position) {
		String ret = null;
		if (withdrawInterface != null) {
			ret = withdrawInterface.getWithdrawAmount();
		}
		// Without an interface or text from getWithdrawAmount, a default confirmation prompt is
		// shown.
		return ret == null ? "确认撤单?" : ret;
	}

	protected int getWithdrawId() {
		// Gives -1 when no business object was built.
		return withdrawInterface != null ? withdrawInterface.getWithdrawCount() : -1;
	}
}
