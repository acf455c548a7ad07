/*
 * Builds a fixed 20-byte little-endian request for day-line data about one security: data type,
 * period, start date, count, flags and an 8-byte CodeInfo. check requires the CodeInfo, and
 * toByteArray runs check before encoding.
 */
package com.wellebex.armo.quote.kline;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * <p>
 * 日线数据请求类.
 * </p>
 * <p>
 * 请求数据类型<code>REQ_DAY_DATA<code>或<code>REQ_MIN_DATA<code>.
 * 回复<code>AnsDayData<code>
 * </p>
 * 
 */
public class ReqDayData implements IQuoteRequest {
	private short dataType;

	private short period;

	private int startDate;

	private short count;

	private short flags;

	private CodeInfo codeInfo;

	public short getDataType() {
		return dataType;
	}

	public void setDataType(short dataType) {
		this.dataType = dataType;
	}

	public short getPeriod() {
		return period;
	}

	public void setPeriod(short period) {
		this.period = period;
	}

	/**
	 * Returns the int start date widened to long.
	 */
	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}

	public short getCount() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}

	public short getFlags() {
		return flags;
	}

	public void setFlags(short flags) {
		this.flags = flags;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public void setCodeInfo(CodeInfo codeInfo) {
		this.codeInfo = codeInfo;
	}

	@Override
	public void check() {
		if (codeInfo == null) {
			throw new NullPointerException("CodeInfo not initialized");
		}
	}

	public static final int LENGTH = 20;

	@Override
	public int getLength() {
		return LENGTH;
	}

	@Override
	public byte[] toByteArray() {
		check();
		byte[] raw = new byte[LENGTH];
		// Each short is written low byte first, the same order intToBytesLE uses for startDate.
		// The layout is bytes 0–1 dataType, 2–3 period, 4–7 startDate, 8–9 count and 10–11 flags.
		raw[0] = (byte) (dataType & 0xff);
		raw[1] = (byte) ((dataType >> 8) & 0xff);
		raw[2] = (byte) (period & 0xff);
		raw[3] = (byte) ((period >> 8) & 0xff);

		System.arraycopy(ByteArrayUtil.intToBytesLE(startDate), 0, raw, 4, 4);

		raw[8] = (byte) (count & 0xff);
		raw[9] = (byte) ((count >> 8) & 0xff);
		raw[10] = (byte) (flags & 0xff);
		raw[11] = (byte) ((flags >> 8) & 0xff);

		// Only the first 8 bytes of the CodeInfo encoding are copied, filling bytes 12–19.
		System.arraycopy(codeInfo.toByteArray(), 0, raw, 12, 8);
		return raw;
	}
}
