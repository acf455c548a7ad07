/*
 * Wraps the "getfundarchivejjfh" function and exposes only its value field, read from the
 * inherited dataSet.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 基金档案，基金分红
 **/

public class FundArchivejjfhPacket extends FundArchivePacket {

	public FundArchivejjfhPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchivejjfh");
	}

	/**
	 * 构造函数
	 */
	public FundArchivejjfhPacket()
	{
		setFunctionName("getfundarchivejjfh");
	}

	/**
	 * 获取 中文，输出
	 * @return 中文，输出
	 */
	public String getValue()
	{
		// Gives "" rather than throwing when dataSet is null.
		return (dataSet != null ? dataSet.getString("value") : "");
	}

}
