/*
 * Reads displayname, reportdate and reporttype from a "getfundarchivelrfpb" response in the
 * inherited dataSet; FundArchivelrfpbxxPacket shares this function name and takes a reportdate
 * instead.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 基金档案，利润分配表基本日期
 **/

public class FundArchivelrfpbjbrqPacket extends FundArchivePacket {

	public FundArchivelrfpbjbrqPacket(byte[] buffer)
	{
		super(buffer);
		// Runs after super(buffer) returns, so this is the last function name assigned during
		// construction.
		setFunctionName("getfundarchivelrfpb");
	}

	/**
	 * 构造函数
	 */
	public FundArchivelrfpbjbrqPacket()
	{
		setFunctionName("getfundarchivelrfpb");
	}

	/**
	 * 获取 中文，名称
	 * @return 中文，名称
	 */
	public String getDisplayName()
	{
		// Returns "" when dataSet is null; the two getters below share this fallback.
		return (dataSet != null ? dataSet.getString("displayname") : "");
	}
	/**
	 * 获取 中文，公告日期
	 * @return 中文，公告日期
	 */
	public String getReportDate()
	{
		return (dataSet != null ? dataSet.getString("reportdate") : "");
	}
	/**
	 * 获取 中文，财报类型
	 * @return 中文，财报类型
	 */
	public String getReportType()
	{
		return (dataSet != null ? dataSet.getString("reporttype") : "");
	}

}
