/*
 * Runnable that sets the owning activity's OK button enabled or disabled; setButtonEnabled posts
 * it to the UI thread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

class ButtonEnableTask implements Runnable {


	final EntrustActivity activity;
	final boolean enabled;

	ButtonEnableTask(EntrustActivity tiv, boolean enabled) {
		activity = tiv;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		( activity).okButton.setEnabled(enabled);
	}

}
