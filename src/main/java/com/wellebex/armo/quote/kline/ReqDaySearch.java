/*
 * Encodes an 18-byte little-endian query for the day-line records of one security within a date
 * range. CodeInfo fills bytes 0–7, limit 8–9, start date 10–13 and end date 14–17.
 */
package com.wellebex.armo.quote.kline;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 
 * 日线全部数据查询
 * 
 * 请求回复 <code>AnsDayData</code>
 */
public class ReqDaySearch implements IQuoteRequest {

	private CodeInfo codeInfo;

	/**
	 * 查询的日线最大条数
	 */
	private short limit;

	/**
	 * 开始日期 yyyymmdd
	 */
	private int startDate;

	/**
	 * 结束日期 yyyymmdd
	 */
	private int endDate;

	@Override
	public void check() {
		if (codeInfo == null) {
			throw new NullPointerException("CodeInfo not initialized");
		}
	}

	public static final int LENGTH = 18;

	@Override
	public int getLength() {
		return LENGTH;
	}

	@Override
	public byte[] toByteArray() {
		// Reads codeInfo directly without calling check, so codeInfo must be set first; otherwise
		// this throws NullPointerException.
		byte[] raw = new byte[LENGTH];
		System.arraycopy(codeInfo.toByteArray(), 0, raw, 0, 8);
		System.arraycopy(ByteArrayUtil.shortToBytesLE(limit), 0, raw, 8, 2);
		System.arraycopy(ByteArrayUtil.intToBytesLE(startDate), 0, raw, 10, 4);
		System.arraycopy(ByteArrayUtil.intToBytesLE(endDate), 0, raw, 14, 4);
		return raw;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public void setCodeInfo(CodeInfo codeInfo) {
		this.codeInfo = codeInfo;
	}

	public short getLimit() {
		return limit;
	}

	public void setLimit(short limit) {
		this.limit = limit;
	}

	public int getStartDate() {
		return startDate;
	}

	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}

	public int getEndDate() {
		return endDate;
	}

	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}

}
