/*
 * Sends a reportdate to "getfundarchiveqzmx" and reads one value field back, both through the
 * inherited dataSet.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 基金权重明细信息
 **/

public class FundArchiveqzxxPacket extends FundArchivePacket {

	public FundArchiveqzxxPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchiveqzmx");
	}

	/**
	 * 构造函数
	 */
	public FundArchiveqzxxPacket()
	{
		setFunctionName("getfundarchiveqzmx");
	}

	/**
	 * 设置 中文，公告日期
	 *@param reportdate 中文，公告日期
	 */
	public void setReportDate(String reportdate)
	{
		// A null dataSet makes this a silent no-op, so the date never reaches the request.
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
