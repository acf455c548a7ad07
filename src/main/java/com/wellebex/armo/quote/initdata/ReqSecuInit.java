/*
 * Builds the security initialisation request: a little-endian market type and CRC count, then 6
 * bytes for each MarketCRC added through addMarketCrc.
 */
package com.wellebex.armo.quote.initdata;

import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class ReqSecuInit implements IQuoteRequest {

	/**
	 * 市场类型
	 */
	private short marketType;
	
	/**
	 * 市场算法结果
	 */
	private List<MarketCRC> marketCrcs;

	/**
	 * 构造函数
	 * @param marketType	市场类型
	 */
	public ReqSecuInit(short marketType) {
		super();
		this.marketType = marketType;
	}

	public int getLength() {
		// 4 header bytes plus 6 per CRC; e.g. three CRCs give 22 bytes and none give 4.
		return marketCrcs != null ? marketCrcs.size() * 6 + 4 : 4;
	}
	
	/**
	 * 增加市场算法结果
	 * @param crc	市场算法结果
	 */
	public void addMarketCrc(MarketCRC crc) {
		if (marketCrcs == null) {
			marketCrcs = new ArrayList<MarketCRC>();
		}
		marketCrcs.add(crc);
	}
	
	/**
	 * 返回市场个数
	 * @return
	 */
	public short getCount() {
		// The list size is cast to short to fit the 2-byte count field.
		return marketCrcs != null ? (short)marketCrcs.size() : 0;
	}
	
	/**
	 * 返回市场算法结果
	 * @return
	 */
	public List<MarketCRC> getMarketCrcs() {
		return marketCrcs;
	}

	@Override
	public byte[] toByteArray() {
		byte[] data = new byte[getLength()];
		System.arraycopy(ByteArrayUtil.shortToBytesLE(marketType), 0, data, 0, 2);
		System.arraycopy(ByteArrayUtil.shortToBytesLE(getCount()), 0, data, 2, 2);
		
		int offset = 4;
		for (int i = 0; i < getCount(); i++) {
			// Each MarketCRC's toBytes output fills the first 6 bytes of its entry, in the order
			// the CRCs were added.
			System.arraycopy(marketCrcs.get(i).toBytes(), 0, data, offset, 6);
			offset += 6;
		}
		
		return data;
	}

	@Override
	public void check() throws Exception {
	}
}
