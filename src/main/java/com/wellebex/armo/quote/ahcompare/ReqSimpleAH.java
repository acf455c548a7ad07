/*
 * Builds a fixed 4-byte request body holding a start and an end position as little-endian shorts,
 * start first. getLength and toByteArray both use that same size of 4.
 */
package com.wellebex.armo.quote.ahcompare;

import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * AH股比价数据请求
 */
public class ReqSimpleAH implements IQuoteRequest {

	private short startPos;
	private short endPos;

	public static final int LENGTH = 4;

	public ReqSimpleAH() {
	}

	/**
	 * @return 起始位置
	 */
	public short getStartPos() {
		return startPos;
	}

	/**
	 * @param startPos
	 *            起始位置
	 */
	public void setStartPos(short startPos) {
		this.startPos = startPos;
	}

	/**
	 * @return 结束位置
	 */
	public short getEndPos() {
		return endPos;
	}

	/**
	 * @param endPos
	 *            结束位置
	 */
	public void setEndPos(short endPos) {
		this.endPos = endPos;
	}

	/**
	 * Performs no validation, so any pair of positions, including a start after the end, is
	 * encoded as given.
	 */
	@Override
	public void check() throws Exception {

	}

	@Override
	public int getLength() {
		return LENGTH;
	}

	@Override
	public byte[] toByteArray() {
		byte[] result = new byte[LENGTH];
		int offset = 0;

		// Bytes 0–1 hold startPos and bytes 2–3 hold endPos.
		System.arraycopy(ByteArrayUtil.shortToBytesLE(startPos), 0, result, offset, 2);
		offset += 2;
		System.arraycopy(ByteArrayUtil.shortToBytesLE(endPos), 0, result, offset, 2);

		return result;
	}

}
