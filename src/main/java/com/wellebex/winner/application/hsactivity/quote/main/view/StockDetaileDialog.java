/*
 * A Dialog subclass that only passes a context and a theme resource to Dialog and adds no
 * behaviour.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.app.Dialog;
import android.content.Context;

public class StockDetaileDialog extends Dialog {

	public StockDetaileDialog(Context context, int theme) {
		super(context, theme);
	}
}
