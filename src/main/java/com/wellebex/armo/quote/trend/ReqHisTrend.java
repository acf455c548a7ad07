/*
 * Builds a fixed 16-byte request for historical minute data on one code. The first 8 bytes hold
 * the code info, and the next 4 hold the requested record count.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 查询历史一分钟数据的请求
 */
public class ReqHisTrend implements IQuoteRequest {

	public static final int LENGTH = 16;

	private CodeInfo		codeInfo;

	/**
	 * Held as a long, but only the low four bytes go on the wire.
	 */
	private long			count;				// 想要获得的数据的个数

	public ReqHisTrend() {
		// do nothing 
	}

	/**
	 * @param codeInfo
	 * @param count 最多返回的历史分时数据的条数
	 */

	public ReqHisTrend(CodeInfo codeInfo, int count) {
		this.codeInfo = codeInfo;
		this.count = count;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public void setCodeInfo(CodeInfo codeInfo) {
		this.codeInfo = codeInfo;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	@Override
	public int getLength() {
		return LENGTH;
	}

	@Override
	public byte[] toByteArray() {
		// Bytes 12 to 15 are never written, so they stay zero.
		byte[] dst = new byte[LENGTH];
		// codeInfo must be set first, or this call throws NullPointerException.
		System.arraycopy(codeInfo.toByteArray(), 0, dst, 0, 8);
		// Takes the first four little-endian bytes; for example, a count of 240 goes out as F0 00
		// 00 00.
		System.arraycopy(ByteArrayUtil.longToBytesLE(count), 0, dst, 8, 4);
		
		return dst;
	}

	@Override
	public void check() throws Exception {
		// do nothing
	}
}
