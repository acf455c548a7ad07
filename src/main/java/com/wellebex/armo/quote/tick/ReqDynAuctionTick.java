package com.wellebex.armo.quote.tick;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 限定された人数が必要自分の导入值の明細を明示する
 * 
 */
public class ReqDynAuctionTick implements IQuoteRequest {

	// 固定的な要求数据长度
	public static final int LENGTH = 12;

	/** 要求品目情報 */
	private CodeInfo code;
	/** 候補ページ数 */
	private short pageSize;
	/** ベージ数 */
	private short pageNo;

	public int getLength() {
		return LENGTH;
	}

	public byte[] toByteArray() {
		// Layout: the code, then pageSize and pageNo as 2-byte little-endian shorts. The 12-byte
		// total assumes the code serializes to 8 bytes.
		byte[] buffer = new byte[LENGTH];
		int pos = 0;

		// code must be set before serializing; a null code throws NullPointerException here.
		System.arraycopy(code.toByteArray(), 0, buffer, pos, code.getLength());
		pos += code.getLength();

		System.arraycopy(ByteArrayUtil.shortToBytesLE(pageSize), 0, buffer,
				pos, 2);
		pos += 2;

		System.arraycopy(ByteArrayUtil.shortToBytesLE(pageNo), 0, buffer, pos,
				2);
		return buffer;
	}

	/**
	 * @return Returns the code.
	 */
	public CodeInfo getCode() {
		return code;
	}

	/**
	 * @param code
	 *            The code to set.
	 */
	public void setCode(CodeInfo code) {
		this.code = code;
	}

	/**
	 * @return Returns the pageNo.
	 */
	public int getPageNo() {
		// The short is widened to int on return. The setter takes a short, so only values from
		// -32768 to 32767 can be held.
		return pageNo;
	}

	/**
	 * @param pageNo
	 *            The pageNo to set.
	 */
	public void setPageNo(short pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * @return Returns the pageSize.
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            The pageSize to set.
	 */
	public void setPageSize(short pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void check() throws Exception {

	}

}
