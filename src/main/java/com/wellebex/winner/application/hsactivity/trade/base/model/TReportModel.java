/*
 * Collects option quote entries into groups of T-table rows. Each addReportItem call finds or
 * creates the group, finds the row by item key or appends a new one, and fills the call or put
 * side according to the flag. A call and a put sharing a key therefore end up on one row.
 */
package com.wellebex.winner.application.hsactivity.trade.base.model;

import com.wellebex.armo.quote.CodeInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * 期权T型报价数据
 */
public class TReportModel {

	private TreeMap<String, List<TReportItem>> groupedItems;

	public static final String CALL_FLAG = "C";
	public static final String PUT_FLAG = "P";

	public void addReportItem(String devideFlag, String prItemKey,
			String flagType, String price, CodeInfo code) {
		if (groupedItems == null) {
			// 分组键按数值升序排列
			groupedItems = new TreeMap<String, List<TReportItem>>(
					new Comparator<String>() {
						public int compare(String o1, String o2) {
							return compareKeys(o1, o2);
						}

						public int compareKeys(String o1, String o2) {
							// Group keys must parse as int, so "9" sorts before "10", and a
							// non-numeric key throws NumberFormatException as soon as it is
							// compared.
							int s1 = Integer.parseInt(o1);
							int s2 = Integer.parseInt(o2);
							return s1 - s2;
						}
					});
		}

		List<TReportItem> itemList = groupedItems.get(devideFlag);
		if (itemList == null) {
			itemList = new ArrayList<TReportItem>();
			groupedItems.put(devideFlag, itemList);
		}

		TReportItem reportItem = null;
		for (TReportItem item : itemList) {
			if (item.getItemKey().equals(prItemKey)) {
				// 当前已经包含了该行
				reportItem = item;
				break;
			}

		}

		if (reportItem == null) {
			// 新建一行
			reportItem = new TReportItem("C-行权价-P", prItemKey);

			itemList.add(reportItem);
		}

		// A flag other than C or P still creates the row but leaves both of its sides unset.
		if (CALL_FLAG.equals(flagType)) {
			reportItem.setCallCode(code);
			reportItem.setCallPrice(price);
		} else if (PUT_FLAG.equals(flagType)) {
			reportItem.setPutCode(code);
			reportItem.setPutPrice(price);
		}

	}


	/**
	 * 返回所有分组键。
	 * 
	 * @return 按数值升序排列的分组键，尚无数据时为null
	 */
	public String[] getGroupKeys() {
		return groupedItems == null ? null : groupedItems.keySet().toArray(
				new String[0]);
	}

	/**
	 * 返回分组键对应的T型表列表
	 * 
	 * @param groupKey
	 *            分组键
	 * @return 找到的列表
	 */
	public List<TReportItem> getItems(String groupKey) {
		return groupedItems.get(groupKey);
	}

}
