/*
 * Fund filter packet with no members of its own, so it is addressed by function_name on subsystem
 * 27.
 */
package com.wellebex.armo.sdk.common.busi.fund.base;

/**
 * 基金筛选业务包，按服务名请求。
 */
public class FundFilterPacket extends FundDataPacket {

	public FundFilterPacket() {
		super();
	}

	public FundFilterPacket(byte[] body) {
		super(body);
	}
}
