/*
 * Supplies the per-row option label for a trade list: a row gets the "撤单" label unless its
 * occur_balance value is exactly "0".
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.text.TextUtils;

public class SzbjhgCashCancelAdapter extends TradeOptionAdapter {

	public SzbjhgCashCancelAdapter(Context context) {
		super(context);
	}

	@Override
	protected CharSequence getOptionText(int position) {
		query.setIndex(position);
		String text = query.getInfoByParam("occur_balance");
		// A missing or empty balance also gets the label; only the exact string "0" returns null.
		if (TextUtils.isEmpty(text) || !(text.equals("0"))) {
			return "撤单";
		}
		return null;
	}
}
