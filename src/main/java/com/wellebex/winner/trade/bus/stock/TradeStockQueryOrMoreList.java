/*
 * Builds the menu entries for one titled query section from the trade system config. getItems asks
 * getAccountType and getTypeId, which both read the current session, and passes them with the
 * title to the config lookup. Each config item found becomes a TypeName made of its name and
 * caption.
 */
package com.wellebex.winner.trade.bus.stock;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.trade.model.TypeName;
import com.wellebex.winner.trade.query.TradeQueryListBusiness;

import java.util.ArrayList;
import java.util.List;

public class TradeStockQueryOrMoreList implements TradeQueryListBusiness {
	
	private String title;
	
	public TradeStockQueryOrMoreList(String title) {
		this.title = title;
	}
	
	@Override
	public List<TypeName> getItems() {
		List<TypeName> typeNames = new ArrayList<TypeName>();
		ArrayList<TradeSysConfig.TradeSysConfigItem> items = WinnerApplication.getInstance().getTradeSysConfig().getItems(getAccountType(), getTypeId(), title);
		// A null result from the config gives an empty list, not null.
		if (items != null) {
			for (TradeSysConfig.TradeSysConfigItem item : items) {
				typeNames.add(new TypeName(item.getName(), item.getCaption()));
			}
		}

		return typeNames;
	}
	
	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Falls back to "general" when there is no trade info config or no current session.
	 */
	protected final String getAccountType() {
		String accountType;
		if (WinnerApplication.getInstance().getTradeInfoConfig() == null) {
			accountType = "general";
		} else {
			Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
			if (session == null) {
				accountType = "general";
			} else {
				boolean isFuture = session.isTradeTypeTwo();
				boolean isCredit = session.isTradeTypeThree();
				boolean isOption = session.isTradeTypeFour();
				// The checks run in the order futures, margin, option, so a session flagged as
				// both type two and type three counts as futures.
				accountType = isFuture ? "futures" : (isCredit ? "margin" : (isOption ? "option" : "general"));
			}
		}

		return accountType;
	}

	/**
	 * Only general and margin accounts map to a type id. Futures and option accounts get null,
	 * which is passed on to TradeSysConfig.getItems as is.
	 */
	private final String getTypeId() {
		String typeId = null;
		// getAccountType runs again here, so each getItems call reads the session twice.
		String accountType = getAccountType();

		if (accountType.equals("general")) {
			typeId = "1-21-4";
		} else if (accountType.equals("margin")) {
			typeId = "1-21-9-1";
		}

		return typeId;
	}
}
