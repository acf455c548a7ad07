package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 功能： 基金档案，招募说明书
 **/

public class FundArchivezmsmsByIdPacket extends FundArchivePacket {

	/**
	 * Built from received bytes; shares its function name with FundArchivezmsmsPacket, whose getId
	 * reads the id field this packet sets.
	 */
	public FundArchivezmsmsByIdPacket(byte[] buffer)
	{
		super(buffer);
		setFunctionName("getfundarchivezmsms");
	}

	/**
	 * 构造函数
	 */
	public FundArchivezmsmsByIdPacket()
	{
		setFunctionName("getfundarchivezmsms");
	}

	/**
	 * 设置 页码
	 *@param page 页码
	 */
	public void setPage(int page)
	{
		// Setters do nothing when there is no data set, so page and id are silently lost.
		if (dataSet != null)
			dataSet.setInt("page", page);
	}
	/**
	 * 设置 编号
	 *@param id 编号
	 */
	public void setId(int id)
	{
		if (dataSet != null)
			dataSet.setInt("id", id);
	}

	/**
	 * 获取 代码
	 * @return 代码
	 */
	public String getCode()
	{
		return (dataSet != null ? dataSet.getString("code") : "");
	}
	/**
	 * 获取 英文，pages
	 * @return 英文，pages
	 */
	public int getPages()
	{
		// Returns 0 without a data set, indistinguishable from a real zero.
		return (dataSet != null ? dataSet.getInt("pages") : 0);
	}
	/**
	 * 获取 中文，输出
	 * @return 中文，输出
	 */
	public String getSubtitle()
	{
		return (dataSet != null ? dataSet.getString("subtitle") : "");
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
	public String getContent()
	{
		return (dataSet != null ? dataSet.getString("content") : "");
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
