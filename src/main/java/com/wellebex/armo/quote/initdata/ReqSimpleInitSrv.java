/*
 * Builds a simple initialisation request with no header: 6 bytes per MarketCRC, a little-endian
 * short type followed by a little-endian int CRC, written straight from each entry's fields.
 */
package com.wellebex.armo.quote.initdata;

import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class ReqSimpleInitSrv implements IQuoteRequest {

	/*
	 * 市场算法结果
	 */
	private List<MarketCRC> marketCrcs;

	public void setMarketCrcs(List<MarketCRC> marketCrcs) {
		// Keeps the given list itself, so later addMarketCrc calls append to that list.
		this.marketCrcs = marketCrcs;
	}

	public void addMarketCrc(short type, int crc) {
		if (marketCrcs == null)
			marketCrcs = new ArrayList<MarketCRC>();
		marketCrcs.add(new MarketCRC(type, crc));
	}

	public int getLength() {
		// With no list the request body is an empty array.
		return marketCrcs == null ? 0 : marketCrcs.size() * 6;
	}

	public byte[] toByteArray() {
		byte[] requestByte = new byte[getLength()];
		if (marketCrcs != null) {
			int offset = 0;
			for (MarketCRC mCrc : marketCrcs) {
				System.arraycopy(
						ByteArrayUtil.shortToBytesLE(mCrc.m_nType),
						0, requestByte, offset, 2);
				offset += 2;
				System.arraycopy(
						ByteArrayUtil.intToBytesLE(mCrc.m_lCRC),
						0, requestByte, offset, 4);
				offset += 4;
			}
		}
		return requestByte;
	}
	
	public void check() throws Exception{
	}
}
