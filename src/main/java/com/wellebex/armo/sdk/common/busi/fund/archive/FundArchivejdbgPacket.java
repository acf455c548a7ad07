package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 基金档案，阶段报告
 **/

public class FundArchivejdbgPacket extends FundArchivePacket {

	/**
	 * Shares its function name with FundArchivejdbgByIdPacket; getId reads the same id field that
	 * packet sets.
	 */
	public FundArchivejdbgPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchivejdbg");
	}

	/**
	 * 构造函数
	 */
	public FundArchivejdbgPacket()
	{
		setFunctionName("getfundarchivejdbg");
	}

	/**
	 * 设置 页码
	 *@param page 页码
	 */
	public void setPage(int page)
	{
		// Ignored when there is no data set.
		if (dataSet != null)
			dataSet.setInt("page", page);
	}

	/**
	 * 获取 英文，pages
	 * @return 英文，pages
	 */
	public int getPages()
	{
		// Both int getters return 0 without a data set, indistinguishable from a real zero.
		return (dataSet != null ? dataSet.getInt("pages") : 0);
	}
	/**
	 * 获取 中文，输出
	 * @return 中文，输出
	 */
	public int getId()
	{
		return (dataSet != null ? dataSet.getInt("id") : 0);
	}
	/**
	 * 获取 中文，输出
	 * @return 中文，输出
	 */
	public String getTitle()
	{
		return (dataSet != null ? dataSet.getString("title") : "");
	}
	/**
	 * 获取 中文，输出
	 * @return 中文，输出
	 */
	public String getDate()
	{
		return (dataSet != null ? dataSet.getString("date") : "");
	}

}
