/*
 * Splits a composite answer into its inner packets: after the 16-byte head comes a little-endian
 * count at byte 16, then count 2-byte lengths, then the packets back to back.
 */
package com.wellebex.armo.quote;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

/**
 * 用于一包中含有多个包的情况,多互包会被序列化到此包中传送 此包内部实际上是2个byte长度的多个数据包
 * 
 */
public class CompAnsData extends AnswerData {
	public static final short PACKET_TYPE = -28674;
	private ArrayList<byte[]> items = null;

	public CompAnsData(byte[] buffer) throws Exception {
		super(buffer);
		if (buffer == null || buffer.length < 18)
			throw new Exception("CompAnsData buffer too short");
		short count = ByteArrayUtil.readShortLE(buffer, 16);
		int offset = 18;
		// For count 2 with lengths 5 and 3, lengths sit at 18 to 21 and packets at 22 to 26 and 27
		// to 29.
		if (count < 0 || offset + count * 2 > buffer.length)
			throw new Exception("CompAnsData count invalid : " + count);
		items = new ArrayList<byte[]>(count);
		short[] lenght = new short[count];
		for (int i = 0; i < count; i++) {
			lenght[i] = ByteArrayUtil.readShortLE(buffer, offset);
			offset += 2;
		}
		for (int i = 0; i < count; i++) {
			// Each packet must lie inside the buffer; otherwise the constructor throws.
			if (lenght[i] < 0 || offset + lenght[i] > buffer.length)
				throw new Exception("CompAnsData item length invalid : " + lenght[i]);
			byte[] data = new byte[lenght[i]];
			System.arraycopy(buffer, offset, data, 0, lenght[i]);
			items.add(data);
			offset += lenght[i];
		}
	}

	public int getCount() {
		return items == null ? -1 : items.size();
	}

	public byte[] getItem(int idx) throws Exception {
		if (items == null)
			throw new Exception("CompAnsData types : null");
		if (items.size() <= idx)
			throw new Exception("CompAnsData types size() <= index");
		return items.get(idx);
	}
}
