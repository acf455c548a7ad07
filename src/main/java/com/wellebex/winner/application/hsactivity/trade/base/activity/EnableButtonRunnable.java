/*
 * Runnable that re-enables the OK button of the handler's activity; errorResult posts it to the UI
 * thread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

class EnableButtonRunnable implements Runnable {

	final RequestHandler handler;
	
	EnableButtonRunnable(RequestHandler hamdler) {
		this.handler = hamdler;
	}

	@Override
	public void run() {
		handler.activity.setButtonEnabled(true);
	}

}
