/*
 * Button-row SixTradeButtonView that colors its text with getTextColor index 0 and shows its
 * button only for rows whose cancel_flag is non-zero and whose entrust amount Tool.isZero rejects.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.tools.Tool;

public class SixInfoButtonViewBsNameForETF extends SixTradeButtonView {

	public SixInfoButtonViewBsNameForETF(Context context) {
		super(context);	
	}

	@Override
	protected void setColor(TradeQuery tradeQuery) {
		super.setColor(tradeQuery);
		textColor = getTextColor(tradeQuery, 0);

	}
	
	@Override
	protected boolean shouldShowButton(TablePacket packet){
		
		// A non-numeric cancel_flag makes parseInt throw. A flag of "0" returns false without the
		// amount being parsed.
		int cancelFlag = Integer.parseInt(packet.getString("cancel_flag"));
				
		if (cancelFlag != 0 && (!Tool.isZero(1.0*Float.parseFloat(packet.getString("entrust_amount"))))) {
			return true;
		}
		return false;
	}

}
