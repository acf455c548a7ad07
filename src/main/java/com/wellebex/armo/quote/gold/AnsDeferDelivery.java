/*
 * Parses the deferred delivery answer into HSDeferDeliveryData records, one per fixed SIZE slot
 * after a 20-byte prefix.
 */
package com.wellebex.armo.quote.gold;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 递延交收行情应答(546/556): 数据头(16) + 个数(2) + 保留(2) + 各条 HSDeferDeliveryData
 */
public class AnsDeferDelivery extends AnswerData {
	private List<HSDeferDeliveryData> dataList;

	public AnsDeferDelivery(byte[] data) throws Exception {
		super(data);
		// The count is a signed short; a count of zero yields an empty list, and the loop does not
		// run.
		short count = ByteArrayUtil.readShortLE(data, 16);
		dataList = new ArrayList<HSDeferDeliveryData>(count);
		for (int i = 0; i < count; i++) {
			dataList.add(new HSDeferDeliveryData(data, 20 + i * HSDeferDeliveryData.SIZE));
		}
	}

	public List<HSDeferDeliveryData> getDataList() {
		return dataList;
	}
}
