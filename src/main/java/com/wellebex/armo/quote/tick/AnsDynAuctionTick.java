/*
 * Parses the call auction answer into 16-byte DynAuctionTick entries after the 20-byte prefix.
 */
package com.wellebex.armo.quote.tick;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合竞价动态应答(538): 数据头(16) + 个数(2) + 保留(2) + 各条 DynAuctionTick
 */
public class AnsDynAuctionTick extends AnswerData {
	private List<DynAuctionTick> tickList;

	public AnsDynAuctionTick(byte[] data) throws Exception {
		super(data);
		short count = ByteArrayUtil.readShortLE(data, 16);
		tickList = new ArrayList<DynAuctionTick>(count);
		for (int i = 0; i < count; i++) {
			// Tick i starts at 20 + 16i, so three ticks occupy bytes 20 to 67.
			tickList.add(new DynAuctionTick(data, 20 + i * DynAuctionTick.SIZE));
		}
	}

	public List<DynAuctionTick> getTickList() {
		return tickList;
	}
}
