/*
 * Parses the server time answer from a little-endian buffer that follows the 16-byte data head.
 */
package com.wellebex.armo.quote;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 时间应答(2306): 数据头(16) + 服务器时间(4, hhmmss) + 保留(4) + 总成交量(8), 小端
 */
public class AnsTimeData extends AnswerData {
	private int time;
	private long totalVolume;

	public AnsTimeData(byte[] data) throws Exception {
		super(data);
		// 32 bytes covers the head, the time, the reserved word and the 8-byte volume at offset
		// 24.
		if (data.length < 32) {
			throw new Exception("Can't Constructs AnsTimeData Object");
		}
		time = ByteArrayTool.readIntLE(data, 16);
		totalVolume = ByteArrayTool.readLongLE(data, 24);
	}

	public long getTotalVolume() {
		return totalVolume;
	}
}
