/*
 * Holds one 28-byte VCM record but keeps only its code info; the times and prices are not decoded.
 */
package com.wellebex.armo.quote.hk;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 港股市调机制(VCM)的一条记录, 定长 28 字节: 代码(8) + 冷静期开始、结束时间(各4) + 参考价、下限价、上限价(各4)
 */
public class HkBreadkerVcm {
	public static final int LENGTH = 28;

	private CodeInfo codeInfo;

	public HkBreadkerVcm(byte[] data, int offset) throws Exception {
		// Rejects a buffer too short to hold a full record at offset.
		if (data.length < offset + LENGTH) {
			throw new Exception("Can't Constructs HkBreadkerVcm Object");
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
