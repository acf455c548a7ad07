/*
 * Extends ActivityStruct with a TradeBusiness class, set once in the constructor and readable but
 * not replaceable; the name, Activity class and flag go to the parent.
 */
package com.wellebex.winner.application.activitycontrol;

import android.app.Activity;

import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeBusiness;
import com.wellebex.winner.model.MenuItem;

public class TradeActivityStruct extends  ActivityStruct{
	private Class<? extends TradeBusiness> businessClass;

	public TradeActivityStruct(String n, Class<? extends Activity> a, MenuItem[] arr, int flag, Class<? extends TradeBusiness> bs) {
		super(n, a, flag);
		this.businessClass = bs;
	}

	public Class<? extends TradeBusiness> getBusinessClass() {
		return businessClass;

	}

	
}
