/*
 * Base packet for subsystem 103, built like MarginTradePacket. The one-argument constructor fixes
 * subsystem 103, and parsing a body resets subSystemNo to 103 afterward.
 */
package com.wellebex.armo.sdk.common.busi.mdb;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * MDB交易业务包（子系统103）。
 */
public class MdbPacket extends TradePacket {

	public MdbPacket(int functionId) {
		super(103, functionId);
	}

	public MdbPacket(int subSystemNo, int functionId) {
		super(subSystemNo, functionId);
	}

	public MdbPacket(byte[] body) {
		super(body);
		subSystemNo = 103;
	}
}
