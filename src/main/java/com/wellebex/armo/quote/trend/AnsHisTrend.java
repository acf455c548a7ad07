/*
 * Parses a historical intraday trend answer from raw bytes: a 16-byte data head, then the history
 * payload handed to HisTrendData with the head's code info. Any parse failure is printed and
 * swallowed, so callers must expect a null head or history.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;

/**
 * 获得历史分时数据的应答数据
 */
public class AnsHisTrend extends AnswerData {

	/**
	 * Stays null until setRawData is called, because the constructor never stores its input here.
	 */
	private byte[]		rawData;
	private HisTrendData	hisTrendData;

	public AnsHisTrend(byte[] data) {
		super();
		try {
			head = new DataHead(data);
			// 数据头之后即为历史分时数据
			hisTrendData = new HisTrendData(data, 16, head.getCodeInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public byte[] getRawBytes() {
		return rawData;
	}

	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	public HisTrendData getHisTrendData() {
		return hisTrendData;
	}

}
