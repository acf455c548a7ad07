/*
 * Sends a reportdate to "getfundarchiveqzzh" and reads back one value field, both through the
 * inherited dataSet.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 基金权重 组合信息
 **/

public class FundArchiveqzzhxxPacket extends FundArchivePacket {

	public FundArchiveqzzhxxPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchiveqzzh");
	}

	/**
	 * 构造函数
	 */
	public FundArchiveqzzhxxPacket()
	{
		setFunctionName("getfundarchiveqzzh");
	}

	/**
	 * 设置 中文，公告日期
	 *@param reportdate 中文，公告日期
	 */
	public void setReportDate(String reportdate)
	{
		// Without a dataSet the date is discarded, and nothing reports it.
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
