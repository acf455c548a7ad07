/*
 * Sends a reportdate to "getfundarchivezccg" and reads back one value field through the inherited
 * dataSet; FundArchivegpjbrqPacket uses the same function name.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 基金档案，股票持股信息
 **/

public class FundArchivegpcgxxPacket extends FundArchivePacket {

	public FundArchivegpcgxxPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchivezccg");
	}

	/**
	 * 构造函数
	 */
	public FundArchivegpcgxxPacket()
	{
		setFunctionName("getfundarchivezccg");
	}

	/**
	 * 设置 中文，公告日期
	 *@param reportdate 中文，公告日期
	 */
	public void setReportDate(String reportdate)
	{
		// Without a dataSet the date is discarded without any error.
		if (dataSet != null)
			dataSet.setString("reportdate", reportdate);
	}

	/**
	 * 获取 中文，输出
	 * @return 中文，输出
	 */
	public String getValue()
	{
		// Returns "" when dataSet is null.
		return (dataSet != null ? dataSet.getString("value") : "");
	}

}
