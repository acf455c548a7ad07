/*
 * Wraps the "getfundarchivedxjg" function and exposes only its value field from the inherited
 * dataSet.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 基金档案
 **/

public class FundArchivedxjgPacket extends FundArchivePacket {

	public FundArchivedxjgPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchivedxjg");
	}

	/**
	 * 构造函数
	 */
	public FundArchivedxjgPacket()
	{
		setFunctionName("getfundarchivedxjg");
	}

	/**
	 * 获取 中文，输出
	 * @return 中文，输出
	 */
	public String getValue()
	{
		// Yields "" instead of throwing when no dataSet exists.
		return (dataSet != null ? dataSet.getString("value") : "");
	}

}
