/*
 * Decodes one 20-byte deferred fee rate record: an 8-byte code, a mode byte, then the fee rate and
 * the margin.
 */
package com.wellebex.armo.quote.gold;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 递延费率, 定长 20 字节小端: 代码(8) 收费方式(1) 保留(3) 费率(4) 保证金(4)
 */
public class DeferFeeRate {
	public static final int SIZE = 20;

	private CodeInfo codeInfo;
	private byte feeMode;
	private long feeRate;
	private long margin;

	public DeferFeeRate(byte[] data, int offset) {
		codeInfo = new CodeInfo(data, offset);
		feeMode = data[offset + 8];
		// Bytes 9 to 11 are reserved, so the fee rate is read from offset 12 rather than 9.
		feeRate = ByteArrayTool.readUIntLE(data, offset + 12);
		margin = ByteArrayTool.readUIntLE(data, offset + 16);
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public byte getFeeMode() {
		return feeMode;
	}

	public long getFeeRate() {
		return feeRate;
	}

	public long getMargin() {
		return margin;
	}
}
