/*
 * Sends a reportdate to "getfundarchivelrfpb" and reads back one value field, both through the
 * inherited dataSet.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 利润分配表，基本信息
 **/

public class FundArchivelrfpbxxPacket extends FundArchivePacket {

	public FundArchivelrfpbxxPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchivelrfpb");
	}

	/**
	 * 构造函数
	 */
	public FundArchivelrfpbxxPacket()
	{
		setFunctionName("getfundarchivelrfpb");
	}

	/**
	 * 设置 中文，公告日期
	 *@param reportdate 中文，公告日期
	 */
	public void setReportDate(String reportdate)
	{
		// With a null dataSet the date is silently dropped, and no error is raised.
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
