/*
 * Parses a multi-level real-time quote reply and exposes the fields of one selected record. The
 * buffer holds a 16-byte DataHead, a little-endian short record count at byte 16, a short sequence
 * at byte 18, then that many CommRealTimeDataSenior records back to back from byte 20. Callers
 * construct it from the reply bytes, call selectByCode to pick a record, and only then call the
 * getters, which all read from that selected record. Each getter maps to a fixed bid or offer
 * level slot of the record's real-time data, and the float ones divide by the inherited priceUnit.
 */
package com.wellebex.armo.sdk.common.busi.quote.utils;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class HKAnsRealTimeMultiLevelPacket extends QuotePacket {
	public static final int PROTOCOL_ID = 554;

	private DataHead head;

	// 返回的记录数
	private short count;

	// 序号
	private short sequence;

	private List<CommRealTimeDataSenior> items;

	public HKAnsRealTimeMultiLevelPacket() {
		super(109, 554, 554);
	}

	/**
	 * Parsing happens here and its boolean result is dropped, so a malformed buffer yields a
	 * packet whose items may be null or hold only the records read before the failure.
	 */
	public HKAnsRealTimeMultiLevelPacket(byte[] buff) {
		super(buff);

		this.setFunctionId(PROTOCOL_ID);
		parse(buff);
	}

	public short getCount3() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}

	public short getSequence() {
		return sequence;
	}

	public void setSequence(short sequence) {
		this.sequence = sequence;
	}

	/**
	 * Any exception while reading, such as running past the end of the buffer, is caught and
	 * reported only as false; fields read before the failure keep their new values.
	 */
	@Override
	public boolean parse(byte[] buff) {
		boolean result = false;
		try {
			// 前16个字节
			head = new DataHead(buff, 0);

			// record_count
			this.count = ByteArrayUtil.readShortLE(buff, 16);
			// sequence
			this.sequence = ByteArrayUtil.readShortLE(buff, 18);

			int offset = 20;
			// The count is a signed short, so a negative value makes the ArrayList capacity throw
			// and parse returns false; a count of zero leaves an empty list.
			items = new ArrayList<CommRealTimeDataSenior>(count);
			for (int i = 0; i < count; i++) {
				CommRealTimeDataSenior item = new CommRealTimeDataSenior(buff,
						offset);
				// Each record reports its own size, so records are walked by that size rather than
				// by a fixed stride.
				offset += item.getSize();
				items.add(item);
			}

			result = true;
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * A null code is ignored; otherwise the code is cast to IQuoteRequest, which throws
	 * ClassCastException if its class does not implement that interface.
	 */
	public void requestByCode(CodeInfo code) {
		if (code != null) {
			this.setRequest((IQuoteRequest) code);
			this.setRequestCode(code);
		}
	}

	private CommRealTimeDataSenior selected = null;
	private int levelNum;

	/**
	 * Scans linearly with equals; the first match becomes selected and levelNum takes its offer
	 * count. On no match, false is returned and selected keeps any earlier choice. items is null
	 * when the packet was built without a buffer, so this needs a parsed packet.
	 */
	public boolean selectByCode(CodeInfo code) {

		boolean result = false;
		for (CommRealTimeDataSenior stock : items) {
			if (stock.getCodeInfo().equals(code)) {
				selected = stock;
				levelNum = selected.getRealTimeData().getOfferCount();
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * The ten float getters from here read bid levels 1 to 10 in order through getBidNVolume, one
	 * level each, and divide by priceUnit.
	 */
	public float getOpenPrice() {
		return selected.getRealTimeData().getBid1Volume() / priceUnit;
	}

	public float getHighPrice() {
		return selected.getRealTimeData().getBid2Volume() / priceUnit;
	}

	public float getLowPrice() {
		return selected.getRealTimeData().getBid3Volume() / priceUnit;
	}

	public float getLastPrice() {
		return selected.getRealTimeData().getBid4Volume() / priceUnit;
	}

	public float getClosePrice() {
		return selected.getRealTimeData().getBid5Volume() / priceUnit;
	}

	public float getPreClosePrice() {
		return selected.getRealTimeData().getBid6Volume() / priceUnit;
	}
	
	public float getAvgPrice() {
		return selected.getRealTimeData().getBid7Volume() / priceUnit;
	}

	public float getUpperLimit() {
		return selected.getRealTimeData().getBid8Volume() / priceUnit;
	}

	public float getLowerLimit() {
		return selected.getRealTimeData().getBid9Volume() / priceUnit;
	}

	public float getIndexPrice() {
		return selected.getRealTimeData().getBid10Volume() / priceUnit;
	}

	/**
	 * These ten long getters return bid levels 1 to 10 in the same order through getBidNPrice,
	 * unscaled.
	 */
	public long getVolume() {
		return selected.getRealTimeData().getBid1Price();
	}

	public long getAmount() {
		return selected.getRealTimeData().getBid2Price();
	}

	public long getTradeCount() {
		return selected.getRealTimeData().getBid3Price();
	}

	public long getBidTotal() {
		return selected.getRealTimeData().getBid4Price();
	}

	public long getAskTotal() {
		return selected.getRealTimeData().getBid5Price();
	}

	public long getBuyCount() {
		return selected.getRealTimeData().getBid6Price();
	}

	public long getSellCount() {
		return selected.getRealTimeData().getBid7Price();
	}

	public long getTradeTime() {
		return selected.getRealTimeData().getBid8Price();
	}

	public long getSeqNo() {
		return selected.getRealTimeData().getBid9Price();
	}

	public long getTimestamp() {
		return selected.getRealTimeData().getBid10Price();
	}

	/**
	 * Buy prices 1 to 5 read offer levels 1 to 5, and sell prices 1 to 5 read offer levels 6 to
	 * 10, each through getOfferNVolume divided by priceUnit.
	 */
	public float getBuyPrice1() {
		return selected.getRealTimeData().getOffer1Volume() / priceUnit;
	}

	public float getBuyPrice2() {
		return selected.getRealTimeData().getOffer2Volume() / priceUnit;
	}

	public float getBuyPrice3() {
		return selected.getRealTimeData().getOffer3Volume() / priceUnit;
	}

	public float getBuyPrice4() {
		return selected.getRealTimeData().getOffer4Volume() / priceUnit;
	}

	public float getBuyPrice5() {
		return selected.getRealTimeData().getOffer5Volume() / priceUnit;
	}

	public float getSellPrice1() {
		return selected.getRealTimeData().getOffer6Volume() / priceUnit;
	}

	public float getSellPrice2() {
		return selected.getRealTimeData().getOffer7Volume() / priceUnit;
	}

	public float getSellPrice3() {
		return selected.getRealTimeData().getOffer8Volume() / priceUnit;
	}

	public float getSellPrice4() {
		return selected.getRealTimeData().getOffer9Volume() / priceUnit;
	}

	public float getSellPrice5() {
		return selected.getRealTimeData().getOffer10Volume() / priceUnit;
	}

	/**
	 * The matching volumes read the same offer levels through getOfferNPrice, unscaled.
	 */
	public long getBuyVolume1() {
		return selected.getRealTimeData().getOffer1Price();
	}

	public long getBuyVolume2() {
		return selected.getRealTimeData().getOffer2Price();
	}

	public long getBuyVolume3() {
		return selected.getRealTimeData().getOffer3Price();
	}

	public long getBuyVolume4() {
		return selected.getRealTimeData().getOffer4Price();
	}

	public long getBuyVolume5() {
		return selected.getRealTimeData().getOffer5Price();
	}

	public long getSellVolume1() {
		return selected.getRealTimeData().getOffer6Price();
	}

	public long getSellVolume2() {
		return selected.getRealTimeData().getOffer7Price();
	}

	public long getSellVolume3() {
		return selected.getRealTimeData().getOffer8Price();
	}

	public long getSellVolume4() {
		return selected.getRealTimeData().getOffer9Price();
	}

	public long getSellVolume5() {
		return selected.getRealTimeData().getOffer10Price();
	}

}
