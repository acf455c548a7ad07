/*
 * Fund archive request on subsystem 27 that can add an archive_function_name parameter beside the
 * function_name set through FundDataPacket.
 */
package com.wellebex.armo.sdk.common.busi.fund.base;

/**
 * 基金档案业务包：服务名之外还带档案服务名（archive_function_name 参数）。
 */
public class FundArchivePacket extends FundDataPacket {

	public FundArchivePacket() {
		super();
	}

	public FundArchivePacket(byte[] body) {
		super(body);
	}

	public void setArchiveFunctionName(String name) {
		putString("archive_function_name", name);
	}
}
