/*
 * Parses the deferred fee rate answer into a list of 20-byte DeferFeeRate records.
 */
package com.wellebex.armo.quote.gold;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 递延费率应答(545): 数据头(16) + 个数(2) + 保留(2) + 各条 DeferFeeRate
 */
public class AnsDeferFeeRate extends AnswerData {
	private List<DeferFeeRate> feeRates;

	public AnsDeferFeeRate(byte[] data) throws Exception {
		super(data);
		short count = ByteArrayUtil.readShortLE(data, 16);
		feeRates = new ArrayList<DeferFeeRate>(count);
		for (int i = 0; i < count; i++) {
			// Record i begins at 20 + i * 20, so the second rate starts at byte 40.
			feeRates.add(new DeferFeeRate(data, 20 + i * DeferFeeRate.SIZE));
		}
	}

	public List<DeferFeeRate> getFeeRates() {
		return feeRates;
	}
}
