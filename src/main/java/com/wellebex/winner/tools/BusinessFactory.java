/*
 * Static factory methods turn a trade function ID into the business object for a list, the main
 * screen, a query or a withdrawal, and each creates a new object per call.
 */
package com.wellebex.winner.tools;

import android.text.TextUtils;

import com.wellebex.winner.trade.bus.stock.TradeStockMain;
import com.wellebex.winner.trade.bus.stock.TradeStockQueryOrMoreList;
import com.wellebex.winner.trade.bus.stock.TradeStockWithdrawEntrust;
import com.wellebex.winner.trade.main.TradeMainBusiness;
import com.wellebex.winner.trade.query.TradeGeneralQuery;
import com.wellebex.winner.trade.query.TradeQueryBusiness;
import com.wellebex.winner.trade.query.TradeQueryListBusiness;
import com.wellebex.winner.trade.query.withdraw.TradeWithdrawBusiness;

public class BusinessFactory {
	
	/**
	 * Returns null for a null ID; any other ID, even an empty one, gets a
	 * TradeStockQueryOrMoreList built with it.
	 */
	public static TradeQueryListBusiness createQueryListBusiness(String functionid) {
		TradeQueryListBusiness business = null;
		if (functionid != null) {
			business = new TradeStockQueryOrMoreList(functionid);

		}
		return business;
	}

	/**
	 * Returns a new TradeStockMain for every argument, including null.
	 */
	public static TradeMainBusiness createMainBusiness(String functionid) {
		TradeMainBusiness business = null;
		business = new TradeStockMain();
		return business;
	}

	public static TradeQueryBusiness createQueryBusiness(String functionid) {
		TradeQueryBusiness business = null;
		// Null or empty IDs use the no-argument TradeGeneralQuery constructor instead of passing
		// the ID on.
		if(TextUtils.isEmpty(functionid)) {
			business = new TradeGeneralQuery();
		} else{
			business = new TradeGeneralQuery(functionid);			
		}
		
		return business;
	}
	public static TradeWithdrawBusiness createWithdrawBusiness(String functionid) {
		TradeWithdrawBusiness business = null;
		// functionid must not be null, since equals is called on it; only "1-21-4-5" produces a
		// business, and any other ID returns null.
		if(functionid.equals("1-21-4-5")){			
			business = new TradeStockWithdrawEntrust();
		}
		return business;
	}
}
