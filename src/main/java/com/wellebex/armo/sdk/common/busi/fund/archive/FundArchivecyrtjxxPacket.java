/*
 * Sends a reportdate to "getfundarchivecyrtj" and reads one value field back, both through the
 * inherited dataSet.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 持有人统计，基本信息
 **/

public class FundArchivecyrtjxxPacket extends FundArchivePacket {

	public FundArchivecyrtjxxPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchivecyrtj");
	}

	/**
	 * 构造函数
	 */
	public FundArchivecyrtjxxPacket()
	{
		setFunctionName("getfundarchivecyrtj");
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
