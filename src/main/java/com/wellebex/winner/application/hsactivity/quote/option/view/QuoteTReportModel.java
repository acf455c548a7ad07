/*
 * Keeps option T-report rows keyed by itemKey, so a call and a put with the same key end up on one
 * TReportItem. updateItem finds or appends the row and fills one side, and QuoteTReportAdapter
 * reads the same getters back.
 */
package com.wellebex.winner.application.hsactivity.quote.option.view;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.application.hsactivity.trade.base.model.TReportItem;

import java.util.ArrayList;
import java.util.List;

public class QuoteTReportModel {
	/**
	 * getItems returns this list itself, so rows added later also appear to anyone holding it.
	 */
	private List<TReportItem> items = new ArrayList<TReportItem>();
	public static final String CALL_FLAG = "C";
	public static final String PUT_FLAG = "P";

	public List<TReportItem> getItems() {
		return items;
	}

	/**
	 * 按 itemKey 查找或新建一行，并按 flag 填写认购或认沽一侧的数据
	 */
	public void updateItem(String itemKey, String flag, String buyVolumn1,
			String buyPrice, String sellPrice, String sellVolumn1,
			CodeInfo tempCode, String overText, String buyStatus,
			String sellStatus) {
		TReportItem tReportItem = null;
		if (items.size() != 0) {
			// A linear search: the first row with an equal key wins. New keys are appended, so
			// rows stay in the order their keys were first seen.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getItemKey().equals(itemKey)) {
					tReportItem = items.get(i);
					break;
				}
			}
		}
		if (tReportItem == null) {
			tReportItem = new TReportItem();
			items.add(tReportItem);
		}
		// Example: updateItem("2.5", "C", ...) then updateItem("2.5", "P", ...) fill both sides of
		// one row. A flag other than "C" or "P" leaves a row holding only its key.
		tReportItem.setItemKey(itemKey);
		if (CALL_FLAG.equals(flag)) {
			tReportItem.setCallVolume(buyVolumn1);
			tReportItem.setCallRemark(buyPrice);
			tReportItem.setCallPosition(sellPrice);
			tReportItem.setCallLimit(sellVolumn1);
			tReportItem.setCallPrice(overText);
			tReportItem.setCallCode(tempCode);
			tReportItem.setCallStatus(buyStatus);
			tReportItem.setPutStatus(sellStatus);
		} else if (PUT_FLAG.equals(flag)) {
			tReportItem.setCallAmount(buyVolumn1);
			tReportItem.setPutVolume(buyPrice);
			tReportItem.setCallHolding(sellPrice);
			tReportItem.setPutPosition(sellVolumn1);
			tReportItem.setPutPrice(overText);
			tReportItem.setPutCode(tempCode);
			tReportItem.setCallDate(buyStatus);
			tReportItem.setPutAmount(sellStatus);
		}
	}

}
