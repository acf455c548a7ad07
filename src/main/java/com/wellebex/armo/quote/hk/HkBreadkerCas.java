/*
 * Holds one 28-byte CAS record but keeps only its code info; the price and imbalance fields are
 * not decoded.
 */
package com.wellebex.armo.quote.hk;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 港股市调机制(CAS)的一条记录, 定长 28 字节: 代码(8) + 参考价、下限价、上限价(各4) + 不能配对方向(4) + 不能配对量(4)
 */
public class HkBreadkerCas {
	public static final int LENGTH = 28;

	private CodeInfo codeInfo;

	public HkBreadkerCas(byte[] data, int offset) throws Exception {
		// Rejects a buffer too short to hold a full record at offset.
		if (data.length < offset + LENGTH) {
			throw new Exception("Can't Constructs HkBreadkerCas Object");
		}
		codeInfo = new CodeInfo(data, offset);
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public int getLength() {
		return LENGTH;
	}
}
