/*
 * Sends a reportdate to "getfundarchivecwzb" and reads back one value field, both through the
 * inherited dataSet.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 基金档案，财务指标基本信息
 **/

public class FundArchivecwzbxxPacket extends FundArchivePacket {

	public FundArchivecwzbxxPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchivecwzb");
	}

	/**
	 * 构造函数
	 */
	public FundArchivecwzbxxPacket()
	{
		setFunctionName("getfundarchivecwzb");
	}

	/**
	 * 设置 中文，公告日期
	 *@param reportdate 中文，公告日期
	 */
	public void setReportDate(String reportdate)
	{
		// With a null dataSet the date is silently dropped, and nothing signals that the request
		// lacks it.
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
