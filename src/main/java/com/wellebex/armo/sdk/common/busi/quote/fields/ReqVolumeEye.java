/*
 * Encodes a volume-eye signal request as a fixed 16-byte block: 8 bytes of security code, then
 * four little-endian shorts for the day range and the volume bounds.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;

/**
 * 量眼信号请求
 */
public class ReqVolumeEye implements IQuoteRequest {
	/**
	 * 证券代码
	 */
	private CodeInfo code;

	/**
	 * 起始交易日期
	 */
	private short startDay;

	/**
	 * 终止交易日期
	 */
	private short endDay;
	/**
	 * 数量区间下界
	 */
	private short minVolume;

	/**
	 * 数量区间上界
	 */
	private short maxVolume;

	/**
	 * 
	 * 证券代码
	 */
	public void setCode(CodeInfo code) {
		this.code = code;
	}

	/**
	 * 获取证券代码
	 */
	public CodeInfo getCode() {
		return code;
	}

	/**
	 * 
	 * 起始交易日期
	 */
	public void setStartDay(short startDate) {
		this.startDay = startDate;
	}

	/**
	 * 
	 * 终止交易日期
	 */
	public void setEndDay(short endDate) {
		this.endDay = endDate;
	}

	/**
	 * 
	 * 数量区间上界
	 */
	public void setMaxVolume(short maxVolume) {
		this.maxVolume = maxVolume;
	}

	/**
	 * 
	 * 数量区间下界
	 */
	public void setMinVolume(short minVolume) {
		this.minVolume = minVolume;
	}

	@Override
	public void check() throws Exception {
	
	}

	@Override
	public int getLength() {
		// Made up of 8 code bytes plus four 2-byte fields.
		return 16;
	}

	@Override
	public byte[] toByteArray() {
		byte[] bytes = new byte[getLength()];

		int offset = 0;

		// setCode must be called first, and the code's own array must hold at least 8 bytes, or
		// the copy throws.
		System.arraycopy(code.toByteArray(), 0, bytes, offset, 8);
		offset += 8;

		// Writes the low byte first, so a startDay of 0x1234 becomes 0x34 then 0x12. The other
		// three shorts use the same pattern.
		bytes[offset] = (byte) (startDay & 0xff);
		bytes[offset + 1] = (byte) (startDay >> 8 & 0xff);
		offset += 2;

		bytes[offset] = (byte) (endDay & 0xff);
		bytes[offset + 1] = (byte) (endDay >> 8 & 0xff);
		offset += 2;

		bytes[offset] = (byte) (minVolume & 0xff);
		bytes[offset + 1] = (byte) (minVolume >> 8 & 0xff);
		offset += 2;

		bytes[offset] = (byte) (maxVolume & 0xff);
		bytes[offset + 1] = (byte) (maxVolume >> 8 & 0xff);

		return bytes;
	}
}
