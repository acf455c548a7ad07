/*
 * Parses a one-minute trend answer laid out as a 16-byte head, a record count and two reserved
 * bytes, supplementary stock data, a real-time snapshot, then count price/volume items. The sizes
 * of the last three blocks depend on the configured type and the code type. With type 0x40 and
 * code type family 0x1100, 0x1200 or 0x1300 they are 36, 160 and 12 bytes per item. Otherwise they
 * are 24, 112 and 8. Items are read in order, each at the offset left by the one before.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.quote.StockOtherData;
import com.wellebex.armo.quote.realtime.AbstractRealTimeData;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

public class AnsTrendData extends AbstractTrend {
	
	private short		count;
	private StockOtherData	otherData;

	public AnsTrendData(byte[] data) throws Exception {
		// The raw buffer is kept only on this path; the no-argument constructor leaves rawBytes
		// unset.
		this(data, 0);
		rawBytes = data;
	}

	private AnsTrendData(byte[] data, int offset) throws Exception {
		
		boolean is64 = true;//是否是以64位方式请求
		// 构建数据头
		head = new DataHead(data, 0);
		// 一分钟的记录条数
		count = ByteArrayUtil.readShortLE(data, 16);

		// 此时的offset=头+count标识+reserve标识
		offset = offset + 16 + 2 + 2;
		
		if (DtkConfig.getInstance().getType() == 0x40) {
			if(head != null){
				// Only the high byte of the code type chooses the layout, so 0x1101 and 0x11FF
				// both count as family 0x1100.
				int codeType = (head.getCodeInfo().getCodeType() & 0xFF00);
				if (codeType == 0x1100 || codeType == 0x1200 || codeType == 0x1300) {
					otherData = new StockOtherData(data, offset, true);
					offset += 36;
				} else {
					otherData = new StockOtherData(data, offset, false);
					offset += 24;
					is64 = false;
				}
			} else {
				is64 = false;
			}
		} else {
			otherData = new StockOtherData(data, offset, false);
			offset += 24;
			is64 = false;
		}
		
		realTimeData = AbstractRealTimeData.parse(head.getCodeInfo(), data, offset);
		// The real-time block size follows is64, not the size parsed, so it must stay in step with
		// the branch above.
		if(is64)
			offset += 160;
		else
			offset += 112;
		
		items = new ArrayList<>(count);
		// Worked example in 32-bit mode with count 3: items start at 16+4+24+112 = 156 and end at
		// 156+3*8 = 180.
		int itemSize = is64 ? PriceVolItem.SIZE_64 : PriceVolItem.SIZE_32;

		for (int i = 0; i < count; i++) {
			PriceVolItem item = new PriceVolItem(data, offset, is64);
			items.add(item);
			offset += itemSize;
		}
	}

	public AnsTrendData() {
		// do nothing
	}

	public StockOtherData getOtherData() {
		return otherData;
	}

	/**
	 * 该数据包含的条目数量
	 */
	public short getCount() {
		return count;
	}

	/**
	 * 设置条目数量
	 * @param count
	 */
	public void setCount(short count) {
		this.count = count;
	}

	
	/**
	 * 设置一分钟数据的补充信息
	 * @param otherData
	 */
	public void setOtherData(StockOtherData otherData) {
		this.otherData = otherData;
	
	}
}
