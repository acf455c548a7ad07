/*
 * Fetches screening-scheme records under the function name getfilterschema, each read as an id
 * string and a name string. Either getter returns an empty string when dataSet is null.
 */
package com.wellebex.armo.sdk.common.busi.fund.filter;

import com.wellebex.armo.sdk.common.busi.fund.base.FundFilterPacket;

/**
 * 获取基金设置条件
 * 
 * 
 */
public class FundFilterSchemaPacket extends FundFilterPacket {
	public FundFilterSchemaPacket(byte[] buff) {
		super(buff);
		setFunctionName("getfilterschema");
	}

	public FundFilterSchemaPacket() {
		super();
		setFunctionName("getfilterschema");
	}

	public String getId() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("id");
	}

	public String getName() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("name");
	}

}
