/*
 * Parses the lead index trend answer into one StockLeadData per trading minute, at a fixed stride
 * after the 20-byte prefix.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 领先指数分时应答(1794): 数据头(16) + 交易分钟数(2) + 保留(2) + 每分钟一条 StockLeadData
 */
public class AnsLeadData extends AnswerData {
	private short stateCount;
	private List<StockLeadData> leadDataList;

	public AnsLeadData(byte[] data) throws Exception {
		super(data);
		stateCount = ByteArrayUtil.readShortLE(data, 16);
		leadDataList = new ArrayList<StockLeadData>(stateCount);
		// The size is read once before the loop; entry i starts at 20 + i * size, so with a size
		// of 12 the third entry starts at 44.
		int size = StockLeadData.getSize();
		for (int i = 0; i < stateCount; i++) {
			leadDataList.add(new StockLeadData(data, 20 + i * size));
		}
	}

	public short getStateCount() {
		return stateCount;
	}

	public List<StockLeadData> getLeadDataList() {
		return leadDataList;
	}
}
