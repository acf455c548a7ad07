/*
 * Labels and colors the rows of a trade option list by the trimmed yxmmlb value of the query row.
 * Four codes, OB, OS, HS and HB, map to fixed labels and colors. Any other value gets no label and
 * falls back to the parent's text color.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.graphics.Color;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.tools.Tool;

public class ThirdMarketQuoteAdapter extends TradeOptionAdapter {

	public ThirdMarketQuoteAdapter(Context context) {
		super(context);
	}

	@Override
	protected CharSequence getOptionText(int position) {
		query.setIndex(position);
		// nullToEmpty and trim make a missing or padded value compare cleanly, so an unknown value
		// falls through to null.
		String text = Tool.nullToEmpty(query.getInfoByParam("yxmmlb")).trim();

		if ("OB".equals(text)) {
			return "定卖";
		} else if ("OS".equals(text)) {
			return "定买";
		} else if ("HS".equals(text)) {
			return "意买";
		} else if ("HB".equals(text)) {
			return "意卖";
		}
		return null;
	}

	@Override
	public int getTextColor(TradeQuery query, int position) {

		int color = Color.BLACK;
		// Reads the adapter's own query at whatever row it currently points to; the position
		// argument is used only in the fallback call to the parent.
		String text = Tool.nullToEmpty(this.query.getInfoByParam("yxmmlb")).trim();

		if ("OB".equals(text)) {
			color = -583913;
		} else if ("OS".equals(text)) {
			color = -14700251;
		} else if ("HS".equals(text)) {
			color = -14700251;
		} else if ("HB".equals(text)) {
			color = -583913;
		} else {
			color = super.getTextColor(query, position);
		}

		return color;
	}
}
