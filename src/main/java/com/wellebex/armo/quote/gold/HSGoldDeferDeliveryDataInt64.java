/*
 * Decodes a 72-byte forward-quote record laid out as type (2), subType (2), code (8), other data
 * (24) and quotation (36). Each section is kept both as its raw bytes and as a parsed object.
 * toBytes rebuilds the 72 bytes from the type fields, the raw code bytes and the reserialised
 * other data and quotation.
 */
package com.wellebex.armo.quote.gold;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockOtherData;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 简述：远期报价（对应8字节股票数据）
 */
public class HSGoldDeferDeliveryDataInt64 {

	public static final int SIZE = 72;

	private byte[] rawData = new byte[SIZE];

	private short type;
	private short subType;
	private byte[] codeBytes;
	private CodeInfo codeInfo;

	private byte[] otherBytes;
	private StockOtherData otherData;

	private byte[] quotationBytes;
	private DeferDeliveryQuotationInt64 quotation;

	public HSGoldDeferDeliveryDataInt64(byte[] data) throws Exception {
		this(data, 0);
	}

	/**
	 * The whole record is copied first, so input shorter than offset + 72 fails with an
	 * IndexOutOfBoundsException before any field is set.
	 */
	public HSGoldDeferDeliveryDataInt64(byte[] data, int offset) throws Exception {
		// 全数据
		System.arraycopy(data, offset, rawData, 0, SIZE);

		// 类型
		type = ByteArrayTool.readShortLE(data, offset);
		offset += 2;

		subType = ByteArrayTool.readShortLE(data, offset);
		offset += 2;

		// 证券数据
		codeBytes = new byte[8];
		System.arraycopy(data, offset, codeBytes, 0, 8);
		// The same 8 bytes are kept raw in codeBytes and parsed into codeInfo; toBytes writes the
		// raw copy back, not codeInfo.
		codeInfo = new CodeInfo(data, offset);
		offset += 8;

		// 其他数据
		otherBytes = new byte[24];
		System.arraycopy(data, offset, otherBytes, 0, 24);
		otherData = new StockOtherData(data, offset, false);
		offset += 24;

		// 报价
		quotationBytes = new byte[36];
		System.arraycopy(data, offset, quotationBytes, 0, 36);
		quotation = new DeferDeliveryQuotationInt64(data, offset);
	}

	public short getType() {
		return type;
	}

	public short getSubType() {
		return subType;
	}

	public DeferDeliveryQuotationInt64 getQuotation() {
		return quotation;
	}

	public StockOtherData getOtherData() {
		return otherData;
	}

	public byte[] toBytes() {
		byte[] retbyte = new byte[SIZE];
		System.arraycopy(ByteArrayUtil.shortToBytesLE(type), 0, retbyte, 0, 2);
		System.arraycopy(ByteArrayUtil.shortToBytesLE(subType), 0, retbyte, 2, 2);
		System.arraycopy(codeBytes, 0, retbyte, 4, 8);
		System.arraycopy(otherData.toByteArray(), 0, retbyte, 12, 24);
		// quotation.getSize() is 36, so this fills bytes 36 to 71 exactly.
		System.arraycopy(quotation.toBytes(), 0, retbyte, 36, quotation.getSize());
		return retbyte;
	}

	public int getSize() {
		return SIZE;
	}

	public byte[] getQuotationBytes() {
		// Returns the stored array itself, so writes to it change this object; the other byte
		// getters behave the same way.
		return quotationBytes;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public byte[] getCodeBytes() {
		return codeBytes;
	}

	/**
	 * Returns the same object as getQuotation.
	 */
	public DeferDeliveryQuotationInt64 getQuotationData() {
		return quotation;
	}

	public byte[] getOtherBytes() {
		return otherBytes;
	}

	public byte[] getRawData() {
		return rawData;
	}
}
