/*
 * Colors fixed-price trade rows by side: getTextColor picks red for buys and green for sells from
 * bs_name, entrust_bs_name or trans_type, and setColor applies it after the parent's coloring.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class NewThridmarketTradeView extends SixTradeButtonView {



	public NewThridmarketTradeView(Context ct) {
		super(ct);

	}
	
	@Override
	protected void setColor(TradeQuery record) {
	    super.setColor(record);
		textColor=getTextColor(record, 0);
	}

	@Override
	public int getTextColor(TradeQuery itemData,int ix) {
		int wt_entrust_textColor = 0xff000000, wt_body_wh = 0xffF71717/* 大红 */, wt_body_ws = 0xff1FB125/* 大绿 */;

			String bs = itemData.getString("bs_name");
			if (bs.length() != 0) {
				if ("1".equals(bs) || "买".equals(bs)) {
					return wt_body_wh;
				} else if ("2".equals(bs) || "卖".equals(bs)) {
					return wt_body_ws;
				}
			}else{
				String bsName = itemData.getString("entrust_bs_name");
				if (bsName.length() != 0) {
					if ("买入".equals(bsName)) {
						return wt_body_wh;
					} else if ("卖出".equals(bsName)) {
						return wt_body_ws;
					}
				}
			}
			String transType = itemData.getString("trans_type");
			if("6B".equals(normalizeTransType(transType))){
				return 0xffF71717;
			}else if ("6S".equals(normalizeTransType(transType))) {
				return 0xff1FB125;
			}
				
			return wt_entrust_textColor;

	}
	/**
	 * Also called by NewThridmarketQuoteView.bindButton; unknown or null input returns "", which
	 * matches neither code.
	 */
	public static String normalizeTransType(String status) {
		String tmp = "";
		if ("6B".equals(status) || "定价买".equals(status)) {
			tmp = "6B";
		} else if ("6S".equals(status) || "定价卖".equals(status)) {
			tmp = "6S";
		}

		return tmp;
	}
}
