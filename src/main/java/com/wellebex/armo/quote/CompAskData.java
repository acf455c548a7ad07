/*
 * Packs several AskData packets into one composite request: head with seqNo 36862, a little-endian
 * count, one 2-byte length per packet, then the packets in add order.
 */
package com.wellebex.armo.quote;

import java.util.ArrayList;

/**
 * 用于一包中含有多个包的情况,多互包会被序列化到此包中传送 此包内部实际上是2个byte长度的多个数据包
 * 
 */

public class CompAskData {

	private DataHead head = new DataHead();
	private ArrayList<AskData> askDataList;
	private ArrayList<Short> lengths;
	private short count;
	private int totalLength;

	public CompAskData() {
		head.setSeqNo(36862);
		askDataList = new ArrayList<AskData>();
		count = 0;
		lengths = new ArrayList<Short>();
		// totalLength grows by 2 plus the packet length per add; one 30-byte AskData makes it 52.
		totalLength = 20;
	}

	public void addAskData(AskData data) {
		askDataList.add(data);
		count++;
		// Length is recorded at add time, so the AskData should be complete before it is added.
		short length = (short) data.getLength();
		totalLength += 2;
		lengths.add(new Short(length));
		totalLength += length;
	}

	public DataHead getHead() {
		return head;
	}

	public short getCount() {
		return count;
	}

	public int getTotalLength() {
		return totalLength;
	}

	public byte[] toByteArray() throws Exception {
		prepare();
		byte[] dst = new byte[this.getTotalLength()];

		int offset = 0;

		byte[] b = head.toByteArray();
		System.arraycopy(b, 0, dst, offset, 16);
		offset += 16;

		dst[offset++] = (byte) (count & 0x00FF);
		dst[offset++] = (byte) ((count >> 8) & 0x00FF);

		for (int i = 0; i < lengths.size(); i++) {
			short length = lengths.get(i).shortValue();

			dst[offset++] = (byte) (length & 0x00FF);
			dst[offset++] = (byte) ((length >> 8) & 0x00FF);
		}

		for (int i = 0; i < askDataList.size(); i++) {
			AskData askData = askDataList.get(i);

			b = askData.toByteArray();
			// Copies getLength bytes of each packet, matching the lengths written earlier only if
			// the packets did not change.
			System.arraycopy(b, 0, dst, offset, askData.getLength());
			offset += askData.getLength();
		}

		return dst;
	}

	public void prepare() throws Exception {
		// Serializing with no packets throws.
		if (askDataList.size() <= 0) {
			throw new Exception("AskData is not initialized.");
		}

		if (count <= 0) {
			count = (short) askDataList.size();
			for (int i = 0; i < askDataList.size(); i++) {
				AskData d = askDataList.get(i);
				totalLength += d.getLength();
			}
		}
	}
}
