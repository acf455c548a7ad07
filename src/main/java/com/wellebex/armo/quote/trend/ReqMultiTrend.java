/*
 * Encodes and decodes a 16-byte multi-stock trend request in little-endian order: 8 bytes of code
 * info, a 4-byte start position, a 2-byte minute count and a 2-byte flags field. The byte-array
 * constructor and toByteArray use the same layout, so a request should survive a round trip
 * through them.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 多个品种分时走势数据请求。
 * 
 * 请求指定位置开始的分时走势数据。
 */

public class ReqMultiTrend implements IQuoteRequest {

	private CodeInfo		codeInfo;
	private int				position;	// 开始数据的位置
	private short			count;		// 包含的一分钟个数
	private short 			flags;
	
	/**
	 * Leaves codeInfo null, so setCodeInfo must be called before toByteArray.
	 */
	public ReqMultiTrend() {
		this.position = 0;
		this.count = 0;
	}

	public ReqMultiTrend(byte[] data, int offset) {
		// A failure is printed and swallowed, leaving the fields read so far and defaults for the
		// rest.
		try {
			codeInfo = new CodeInfo(data, offset);
			// Code info is assumed to take exactly 8 bytes, which matches the copy length in
			// toByteArray.
			offset += 8;
			this.position = ByteArrayUtil.readIntLE(data, offset);
			offset += 4;
			this.count = ByteArrayUtil.readShortLE(data, offset);
			offset += 2;
			this.flags = ByteArrayUtil.readShortLE(data, offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void check() throws Exception {
		// do nothing
	}

	@Override
	public int getLength() {
		return 16;
	}

	@Override
	public byte[] toByteArray() {
		byte[] dst = new byte[getLength()];

		System.arraycopy(codeInfo.toByteArray(), 0, dst, 0, 8);
		int offset = 8;
		System.arraycopy(ByteArrayUtil.intToBytesLE(position), 0, dst, offset, 4);
		offset += 4;
		System.arraycopy(ByteArrayUtil.shortToBytesLE(count), 0, dst, offset, 2);
		offset += 2;
		System.arraycopy(ByteArrayUtil.shortToBytesLE(flags), 0, dst, offset, 2);
		
		return dst;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public void setCodeInfo(CodeInfo codeInfo) {
		this.codeInfo = codeInfo;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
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

}
