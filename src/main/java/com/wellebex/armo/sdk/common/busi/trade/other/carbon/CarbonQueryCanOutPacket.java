/*
 * Handles function number 308. Setters write position_str, request_num, stock_account and
 * stock_code into the first row of the inherited dataset. Getters read orig_amount_out,
 * position_str, stock_code, stock_name and trade_amount_out as text. A missing dataset makes the
 * setters do nothing and the getters return an empty string, and null or zero-length values also
 * come back as "".
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonQueryCanOutPacket extends OtherTradeMarketPacket {

	/** 功能号 */
	public static final int functionId = 308;

	/**
	 * The superclass takes the bytes first; then the function number is set to 308.
	 */
	public CarbonQueryCanOutPacket(byte[] src)
	{
		super(src);
		setFunctionId(functionId);
	}
	
	public CarbonQueryCanOutPacket()
	{
		super(functionId);
	}

	

	/**
	 * 
	 * @param positionStr
	 */
	public void setPositionStr(String positionStr)
	{
		if( dataset != null )
		{
			dataset.addColumn("position_str");
			// Appends a row only when the dataset has none, so the four setters together add at
			// most one row.
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("position_str", positionStr);
		}
	}

	/**
	 * 
	 * @param requestNum
	 */
	public void setRequestNum(String requestNum)
	{
		// request_num is stored as text, so a count of 20 must be passed as "20".
		if( dataset != null )
		{
			dataset.addColumn("request_num");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("request_num", requestNum);
		}
	}

	/**
	 * 
	 * @param stockAccount
	 */
	public void setStockAccount(String stockAccount)
	{
		if( dataset != null )
		{
			dataset.addColumn("stock_account");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("stock_account", stockAccount);
		}
	}

	/**
	 * 
	 * @param stockCode
	 */
	public void setStockCode(String stockCode)
	{
		if( dataset != null )
		{
			dataset.addColumn("stock_code");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("stock_code", stockCode);
		}
	}

	/**
	* 获取原转出数量
	* @return String
	*/
	public String getOrigAmountOut()
	{
		if( dataset == null )
			return "";
		 
		// orig_amount_out and trade_amount_out are separate text columns; a caller comparing them
		// must parse both and handle "" first.
		String ret = dataset.getString("orig_amount_out");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("orig_amount_out");

		
	}
	
	/**
	* 获取定位串
	* @return String
	*/
	public String getPositionStr()
	{
		if( dataset == null )
			return "";
		 
		// Reads position_str, the column name setPositionStr writes.
		String ret = dataset.getString("position_str");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("position_str");

		
	}
	
	/**
	* 获取证券代码
	* @return String
	*/
	public String getStockCode()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("stock_code");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("stock_code");

		
	}
	
	/**
	* 获取证券名称
	* @return String
	*/
	public String getStockName()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("stock_name");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("stock_name");

		
	}
	
	/**
	* 获取转出数量
	* @return String
	*/
	public String getTradeAmountOut()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("trade_amount_out");
		// trade_amount_out is returned unchanged, so "500" stays "500".
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("trade_amount_out");

		
	}
	
}
