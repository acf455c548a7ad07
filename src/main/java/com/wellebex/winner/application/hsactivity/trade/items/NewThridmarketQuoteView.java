/*
 * Renders a trade-query row for fixed-price quotes, coloring its text by buy or sell side and
 * showing an action button only for fixed-price buy or sell trans types. bindButton points the row
 * at its index, labels the button with the opposite side and wires both the button and its parent
 * layout to the listener. It then hands the row to setDataSetRow. getTextColor may also hide the
 * button when a row carries no recognised side.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class NewThridmarketQuoteView extends SixTradeButtonView {

	public NewThridmarketQuoteView(Context ct) {
		super(ct);

	}
	
	@Override
	protected void setColor(TradeQuery record) {
	    super.setColor(record);
		textColor=getTextColor(record, 0);
	}


	/**
	 * An empty trans type hides and disables the button; a non-empty one only re-shows a button
	 * that is still enabled, so a button disabled earlier stays hidden.
	 */
	private void updateButtonVisibility(String transType) {
		if (TextUtils.isEmpty(transType)) {
			cancelButton.setVisibility(View.GONE);
			cancelButton.setEnabled(false);
		} else {
			if (cancelButton.isEnabled()) {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setEnabled(true);
			}
		}

	}

	@Override
	protected boolean shouldShowButton(TablePacket itemData){
		String transType = itemData.getString("trans_type");
		return !TextUtils.isEmpty(transType) && ("6B".equals(normalizeTransType(transType)) || "6S".equals(normalizeTransType(transType)));
		 
	}
	
	@Override
	public void bindButton(TablePacket itemData,int index, String btnText, View.OnClickListener listen) {
		// getString reads the current row, so the row index must be set before trans_type is read
		// below.
		itemData.setRowIndex(index);
		String transType = itemData.getString("trans_type");
		String bt = btnText;
		// The label names the opposite side: a 6B row gets "定卖" and a 6S row gets "定买"; other rows
		// keep btnText but then fail shouldShowButton.
		if("6B".equals(NewThridmarketTradeView.normalizeTransType(transType))){
			bt = "定卖";
		}else if("6S".equals(NewThridmarketTradeView.normalizeTransType(transType))){
			bt = "定买";
		}
		if (shouldShowButton(itemData)) {
			cancelButton.setText(bt);
			cancelButton.setTag(index);
			cancelButton.setOnClickListener(listen);
			// The parent layout also gets the index tag and the listener, so a tap anywhere in it
			// acts like a tap on the button.
			LinearLayout parent = (LinearLayout) cancelButton.getParent();
			parent.setTag(index);
			parent.setOnClickListener(listen);
			if (!cancelButton.isEnabled()) {
				cancelButton.setEnabled(true);
				cancelButton.setVisibility(View.VISIBLE);
			}
		} else {
			cancelButton.setEnabled(false);
			cancelButton.setVisibility(View.GONE);
			LinearLayout parent = (LinearLayout) cancelButton.getParent();
			parent.setTag(null);
			parent.setOnClickListener(null);
			parent.setClickable(false);
		}
		super.setDataSetRow(itemData, index);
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
			}else{
				 updateButtonVisibility(transType);
				return wt_entrust_textColor;
			}

	}
	/**
	 * Maps "6B" or "定价买" to "6B" and "6S" or "定价卖" to "6S"; anything else, null included, yields
	 * "".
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
