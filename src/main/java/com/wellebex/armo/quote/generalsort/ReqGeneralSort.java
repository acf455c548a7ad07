/*
 * Packs a general sort request into an 8-byte little-endian body: two bytes each of flags,
 * startIndex, endIndex and sortType, in that order, taken from the values given to the setters.
 */
package com.wellebex.armo.quote.generalsort;

import com.wellebex.armo.quote.IQuoteRequest;

public class ReqGeneralSort implements IQuoteRequest {

	public static final int LENGTH = 8;

	/**
	 * Only the low 16 bits are sent; e.g. 0x00010203 goes out as bytes 0x03, 0x02.
	 */
	private int flags;

	private short startIndex;
	private short endIndex;

	private short sortType;

	@Override
	public void check() throws Exception {
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setSortType(short sortType) {
		this.sortType = sortType;
	}

	public void setStartIndex(short startIndex) {
		this.startIndex = startIndex;
	}

	public void setEndIndex(short endIndex) {
		this.endIndex = endIndex;
	}

	/**
	 * Matches LENGTH and the size of the array built by toByteArray.
	 */
	public int getLength() {
		return 8;
	}

	public byte[] toByteArray() {
		return new byte[]{
			(byte)(flags & 0xff),
			(byte)((flags >> 8) & 0xff),
			(byte)(startIndex & 0xff),
			(byte)((startIndex >> 8) & 0xff),

			(byte)(endIndex & 0xff),
			(byte)((endIndex >> 8) & 0xff),
			(byte)(sortType & 0xff),
			(byte)((sortType >> 8) & 0xff)
		};
	}
}
