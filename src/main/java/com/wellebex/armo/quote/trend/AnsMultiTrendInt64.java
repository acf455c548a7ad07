/*
 * Wraps a multi-day trend answer whose body, parsed by MultiTrendDataInt64, begins right after the
 * 16-byte data head.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.AnswerData;

/**
 * 多日分时应答: 数据头(16) + 多日分时数据
 */
public class AnsMultiTrendInt64 extends AnswerData {
	private MultiTrendDataInt64 trendData;

	public AnsMultiTrendInt64(byte[] data) {
		super(data);
		trendData = new MultiTrendDataInt64(data, 16);
	}

	public MultiTrendDataInt64 getTrendData() {
		return trendData;
	}
}
