/*
 * Parses the general ranking answer: it reads the record count at offset 16, then builds one
 * GeneralSortData per fixed-size slot.
 */
package com.wellebex.armo.quote.generalsort;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合排名应答(5003): 数据头(16) + 个数(2) + 保留(2) + 各条 GeneralSortData
 */
public class AnsGeneralSort extends AnswerData {
	private List<GeneralSortData> sortDataList;

	public AnsGeneralSort(byte[] data) throws Exception {
		super(data);
		short count = ByteArrayUtil.readShortLE(data, 16);
		sortDataList = new ArrayList<GeneralSortData>(count);
		for (int i = 0; i < count; i++) {
			// Slots begin at 20, after the head, count and reserved bytes; with a count of 3, the
			// offsets are 20, 20+SIZE and 20+2*SIZE.
			sortDataList.add(new GeneralSortData(data, 20 + i * GeneralSortData.SIZE));
		}
	}

	public List<GeneralSortData> getSortDataList() {
		return sortDataList;
	}
}
