/*
 * Reads and writes a fixed 16-byte little-endian header. Bytes 0–1 hold the sequence number, byte
 * 2 the type, byte 3 the sub-type, bytes 4–7 the time and bytes 8–15 a CodeInfo. The buffer
 * constructor decodes this layout and toByteArray writes it back in the same order, so the two
 * must change together.
 */
package com.wellebex.armo.quote;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

public class DataHead implements IQuoteRequest {
	private int seqNo;
	private byte type = 0;
	private byte subType;
	private int time;
	private CodeInfo codeInfo;

	public static final int HEADER_LENGTH = 16;

	public DataHead() {
		this(0);
	}

	public DataHead(byte[] buffer) {
		this(buffer, 0);
	}

	/**
	 * Only the low 8 bits are kept, so 0x101 gives type 1.
	 */
	public DataHead(int reportType) {
		type = (byte) reportType;
	}

	public DataHead(byte[] buffer, int offset) {
		// A null or too-short buffer leaves every field at its default, with codeInfo null.
		if (buffer == null || buffer.length < offset + HEADER_LENGTH)
			return;
		seqNo = ByteArrayUtil.readUShortLE(buffer, offset);
		offset += 2;
		byte byte1 = buffer[offset++];
		type = byte1;
		subType = buffer[offset++];
		time = ByteArrayUtil.readIntLE(buffer, offset);
		offset += 4;
		codeInfo = new CodeInfo(buffer, offset);
	}

	public int getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getSubType() {
		return subType;
	}

	public void setSubType(byte subType) {
		this.subType = subType;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public void setCodeInfo(CodeInfo codeInfo) {
		this.codeInfo = codeInfo;
	}

	@Override
	public byte[] toByteArray() {
		byte[] array = new byte[HEADER_LENGTH];
		// seqNo is written as two bytes, low byte first, so any value above 0xFFFF loses its high
		// bits.
		array[0] = (byte) (seqNo & 0xff);
		array[1] = (byte) ((seqNo >> 8) & 0xff);
		array[2] = type;
		array[3] = subType;
		byte[] tmpTime = ByteArrayUtil.intToBytesLE(time);
		System.arraycopy(tmpTime, 0, array, 4, 4);
		// Without a codeInfo, bytes 8–15 stay zero.
		if (codeInfo != null) {
			byte[] tmp = codeInfo.toByteArray();
			System.arraycopy(tmp, 0, array, 8, 8);
		}
		return array;
	}

	@Override
	public int getLength() {
		return HEADER_LENGTH;
	}

	@Override
	public void check() {

	}

}
