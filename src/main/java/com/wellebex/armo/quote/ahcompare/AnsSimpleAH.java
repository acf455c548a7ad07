/*
 * Parses the AH price comparison answer into a list of fixed-size SimpleAHData records, decoding
 * their text as GBK.
 */
package com.wellebex.armo.quote.ahcompare;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * AH 股比价应答(5005): 数据头(16) + 个数(2) + 保留(2) + 各条 SimpleAHData
 */
public class AnsSimpleAH extends AnswerData {
	private List<SimpleAHData> dataList;

	public AnsSimpleAH(byte[] data) throws Exception {
		super(data);
		short count = ByteArrayUtil.readShortLE(data, 16);
		dataList = new ArrayList<SimpleAHData>(count);
		for (int i = 0; i < count; i++) {
			// Records start after head(16) + count(2) + reserved(2), so record i sits at 20 + i *
			// SimpleAHData.LENGTH.
			dataList.add(new SimpleAHData(data, 20 + i * SimpleAHData.LENGTH, "GBK"));
		}
	}

	public List<SimpleAHData> getDataList() {
		return dataList;
	}
}
