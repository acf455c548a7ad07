/*
 * Extends the base query contract with what the withdraw page needs: row data and stock code by
 * list position, a withdraw request answered through a Handler, and result-message decoding.
 */
package com.wellebex.winner.trade.query.withdraw;

import android.content.Context;
import android.os.Handler;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.trade.model.TypeName;
import com.wellebex.winner.trade.query.TradeQueryBusiness;

public interface TradeWithdrawBusiness extends TradeQueryBusiness {
	String[] getRowData(int position);
	
	String getStockCode(int position);
	
	void withdraw(Context context, int position, Handler handler);
	
	TypeName getResultMessage(INetworkEvent event);
}
