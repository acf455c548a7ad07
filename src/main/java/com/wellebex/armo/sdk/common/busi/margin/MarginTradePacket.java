/*
 * Base class for the margin packets. It fixes subsystem 112 unless the caller uses the
 * two-argument constructor.
 */
package com.wellebex.armo.sdk.common.busi.margin;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 融资融券交易业务包（子系统112）。
 */
public class MarginTradePacket extends TradePacket {

	public MarginTradePacket(int functionId) {
		super(112, functionId);
	}

	public MarginTradePacket(int subSystemNo, int functionId) {
		super(subSystemNo, functionId);
	}

	public MarginTradePacket(byte[] body) {
		super(body);
		// Set after parsing, so a parsed body is always labelled subsystem 112, whatever the body
		// itself held.
		subSystemNo = 112;
	}
}
