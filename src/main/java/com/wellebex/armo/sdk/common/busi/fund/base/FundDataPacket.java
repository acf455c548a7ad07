/*
 * Base for fund packets on subsystem 27 with function id 0, where the service is chosen by a
 * function_name parameter.
 */
package com.wellebex.armo.sdk.common.busi.fund.base;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 基金数据业务包：按服务名（function_name 参数）请求，子系统27。dataSet 是结果集的别名。
 */
public class FundDataPacket extends TablePacket {

	public static final int SUB_SYSTEM_NO = 27;
	public static final int FUNCTION_ID = 0;

	protected IDataset dataSet;

	public FundDataPacket() {
		super(SUB_SYSTEM_NO, FUNCTION_ID);
		// dataSet points at the same object as the inherited dataset, but it is assigned only in
		// the constructors, so it does not follow a later decode.
		dataSet = dataset;
	}

	public FundDataPacket(byte[] body) {
		super(body);
		// The decoding constructor leaves subSystemNo at 0, so it is set to 27 here.
		subSystemNo = SUB_SYSTEM_NO;
		dataSet = dataset;
	}

	public void setFunctionName(String name) {
		putString("function_name", name);
	}
}
