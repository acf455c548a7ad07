/*
 * Base for trade business helpers bound to one AbstractTradePage, which serves as their Context
 * and supplies their Handler; onCreateEntrustViews returns null unless overridden.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public abstract class TradeBusiness {
	private AbstractTradePage page;
	
	public TradeBusiness(AbstractTradePage page) {
		this.page = page;
	}
	
	public AbstractTradePage getPage() {
		return page;
	}
	
	public Context getContext() {
		return page;
	}
	
	public Handler getHandler() {
		return page.getHandler();
	}
	
	public View onCreateEntrustViews() {
		return null;
	}

}
