/*
 * Shows the withdraw button only on rows whose flags allow it, reading the flags from the shared
 * query cursor.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.text.TextUtils;

/**
 * 
 * <p>
 * 撤单列表适配器，根据cancel_flag和withdraw_flag决定是否显示撤单按钮。
 * 
 */
public class TradeWithdrawAdapter extends TradeOptionAdapter {

	public TradeWithdrawAdapter(Context context) {
		super(context);

	}


	@Override
	protected CharSequence getOptionText(int position) {
		CharSequence op = null;
		// Moves the query cursor to this row first. A missing or empty flag counts as allowed, and
		// withdraw_flag is read only when cancel_flag passes.
		query.setIndex(position);
		String cancelFlag = query.getInfoByParam("cancel_flag");
		String withdrawFlag = null;
		
		// cancel_flag或withdraw_flag为0时，代表不能撤单
		if (TextUtils.isEmpty(cancelFlag) || !"0".equals(cancelFlag)) {
			withdrawFlag= query.getInfoByParam("withdraw_flag");
			if(TextUtils.isEmpty(withdrawFlag) || !"0".equals(withdrawFlag))
				op="撤单";
		}

		return op;
	}
}
