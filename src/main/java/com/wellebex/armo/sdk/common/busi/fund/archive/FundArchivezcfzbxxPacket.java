/*
 * Sends a reportdate to "getfundarchivezcfzb" and reads one value field back, both through the
 * inherited dataSet.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 资产负债表，基本信息
 **/

public class FundArchivezcfzbxxPacket extends FundArchivePacket {

	public FundArchivezcfzbxxPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchivezcfzb");
	}

	/**
	 * 构造函数
	 */
	public FundArchivezcfzbxxPacket()
	{
		setFunctionName("getfundarchivezcfzb");
	}

	/**
	 * 设置 中文，公告日期
	 *@param reportdate 中文，公告日期
	 */
	public void setReportDate(String reportdate)
	{
		// A null dataSet turns this into a silent no-op, leaving the request without a date.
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
