/*
 * Builds a fixed 16-byte tick search request: four little-endian shorts for sort item, sort order,
 * start index and count at offsets 0, 2, 4 and 6, then the first 8 bytes of the stock code at
 * offset 8. Any short left unset keeps its default of -1 and goes out as bytes FF FF. The code
 * must be set before toByteArray is called.
 */
package com.wellebex.armo.quote.stocktick;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 滑原分析明細要求
 */
public class ReqTransSearch implements IQuoteRequest {
	public static final int LENGTH = 16; // 固定长度

	/**
	 * 并び替え项目
	 */
	private short sortType = -1;

	/**
	 * デフォルト値
	 */
	private short sortOrder = -1;

	/**
	 * 应答开始位置
	 */
	private short startIndex = -1;

	/**
	 * 返回数量
	 */
	private short count = -1;

	/**
	 * 股票代码
	 */
	private CodeInfo code;

	public byte[] toByteArray() {
		byte[] buffer = new byte[LENGTH];
		/* 2 : 并び替え项目 */
		System.arraycopy(ByteArrayUtil.shortToBytesLE(sortType), 0, buffer, 0,
				2);
		// 2 : デフォルト値
		System.arraycopy(ByteArrayUtil.shortToBytesLE(sortOrder), 0, buffer, 2,
				2);
		// 2 : 应答开始位置
		System.arraycopy(ByteArrayUtil.shortToBytesLE(startIndex), 0, buffer, 4,
				2);
		// 2 : 返回数量
		System.arraycopy(ByteArrayUtil.shortToBytesLE(count), 0, buffer, 6, 2);
		// 8: code
		System.arraycopy(code.toByteArray(), 0, buffer, 8, 8);
		return buffer;
	}

	public int getLength() {
		return LENGTH;
	}

	public void check() throws Exception {
	}

	public short getCount() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}

	public void setSortType(short sortType) {
		this.sortType = sortType;
	}

	public void setSortOrder(short sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setStartIndex(short startIndex) {
		this.startIndex = startIndex;
	}

	public void setCode(CodeInfo code) {
		this.code = code;
	}

	public CodeInfo getCode() {
		return code;
	}

}
