/*
 * Parses the extended one-minute trend answer, using the same head, count and supplementary-data
 * order as AnsTrendData but reading from a caller-given offset. The family 0x6100 also selects the
 * 36-byte 64-bit layout. The real-time block is sized by its own record size, at least 184, when
 * the 64-bit layout applies, and is a fixed 136 otherwise. Each item is a PriceVolExtItem of 24 or
 * 20 bytes.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.quote.StockOtherData;
import com.wellebex.armo.quote.realtime.AbstractRealTimeData;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

public class AnsTrendExtData extends AnsTrendData {

	public AnsTrendExtData(byte[] data) throws Exception {
		this(data, 0);
		rawBytes = data;
	}

	/**
	 * Runs the superclass no-argument constructor first, so count and otherData are filled only
	 * through the setters below.
	 */
	public AnsTrendExtData(byte[] data, int offset) throws Exception {
		
		boolean is64 = false;//是否是以64位方式请求
		boolean containsBaseInfo = false;
		// 构建数据头
		head = new DataHead(data, offset);
		// 一分钟的记录条数
		offset += 16;
		short count = ByteArrayUtil.readShortLE(data, offset);
		setCount(count);

		// 此时的offset=头+count标识+reserve标识
		offset += (2 + 2);
		// Stays null when the type is 0x40 but the head is null, and setOtherData then stores
		// null.
		StockOtherData otherData = null;

		if (DtkConfig.getInstance().getType() == 0x40) {
			if(head != null){
				int codeType = (head.getCodeInfo().getCodeType() & 0xFF00);
				if (codeType == 0x1100 || codeType == 0x1200
						|| codeType == 0x1300 || codeType == 0x6100) {
					is64 = true;
					otherData = new StockOtherData(data, offset, true);
					offset += 36;
					containsBaseInfo = true;
				} else {
					otherData = new StockOtherData(data, offset, false);
					offset += 24;
				}
			} 
		} else {
			otherData = new StockOtherData(data, offset, false);
			offset += 24;
		}
		setOtherData(otherData);
		
		int realDataLength = 0;
		if (containsBaseInfo) {
			realTimeData = AbstractRealTimeData.parse(head.getCodeInfo(), data, offset);
			realDataLength = realTimeData.getRecordSize();
			// A record smaller than 184 bytes still advances the offset by 184; for example, 150
			// becomes 184 and 200 stays 200.
			if(realDataLength <= 184)
				realDataLength = 184;
			offset += realDataLength;
		} else {
			realTimeData = AbstractRealTimeData.parse(head.getCodeInfo(), data, offset, true);
			realDataLength = 136;
			offset += realDataLength;
		}

		items = new ArrayList<>(count);
		// Chosen from is64, which is true only on the 0x40 branch with a matching code family.
		int itemSize = is64 ? PriceVolExtItem.SIZE_642 : PriceVolExtItem.MIN_LENGTH;

		for (int i = 0; i < count; i++) {
			PriceVolExtItem item = new PriceVolExtItem(data, offset, is64);
			items.add(item);
			offset += itemSize;
		}
	}
}
