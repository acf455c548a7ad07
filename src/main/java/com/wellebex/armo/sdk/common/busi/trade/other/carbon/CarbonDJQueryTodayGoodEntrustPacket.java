/*
 * Builds and reads packets for function number 611, keeping each field as a named column of the
 * inherited dataset. The setters write entrust_no, position_str, request_num, stock_account,
 * stock_code and variety_code. Each one declares its column and creates the first row if the
 * dataset has none, so they can be called in any order. The getters read entrust, business, deal,
 * stock and variety columns, and turn a missing dataset, a null value or a zero-length value into
 * an empty string. Both constructors tie the packet to 611: one from raw bytes, one from the
 * number alone.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonDJQueryTodayGoodEntrustPacket extends OtherTradeMarketPacket {

	/** 功能号 */
	public static final int functionId = 611;

	/**
	 * The bytes go to the superclass constructor first, as Java requires of a super call, and only
	 * afterwards is the function number set to 611.
	 */
	public CarbonDJQueryTodayGoodEntrustPacket(byte[] src)
	{
		super(src);
		setFunctionId(functionId);
	}
	
	/**
	 * Starts a packet from the function number alone, with no bytes to read.
	 */
	public CarbonDJQueryTodayGoodEntrustPacket()
	{
		super(functionId);
	}

	

	/**
	 * 
	 * @param entrustNo
	 */
	public void setEntrustNo(String entrustNo)
	{
		// With a null dataset the call returns without writing, so the value is dropped and no
		// exception is raised.
		if( dataset != null )
		{
			dataset.addColumn("entrust_no");
			// A row is appended only while the dataset is empty, so calling several setters in a
			// row never adds more than this one row.
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			// The value is stored as given, null included; no trimming or format check happens
			// here.
			dataset.setString("entrust_no", entrustNo);
		}
	}

	/**
	 * 
	 * @param positionStr
	 */
	public void setPositionStr(String positionStr)
	{
		// Writes position_str by the same steps as setEntrustNo; getPositionStr reads back the
		// same column name.
		if( dataset != null )
		{
			dataset.addColumn("position_str");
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
		// request_num is stored as text like every other field here, so a count such as 50 is
		// passed as the string "50".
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
		// Writes stock_code by the same declare, ensure-row, set steps; getStockCode reads the
		// same column name.
		if( dataset != null )
		{
			dataset.addColumn("stock_code");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("stock_code", stockCode);
		}
	}

	/**
	 * 
	 * @param varietyCode
	 */
	public void setVarietyCode(String varietyCode)
	{
		if( dataset != null )
		{
			dataset.addColumn("variety_code");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("variety_code", varietyCode);
		}
	}

	/**
	* 获取成交数量
	* @return String
	*/
	public String getBusinessAmount()
	{
		// A null dataset yields an empty string rather than null, so callers can compare or
		// concatenate the result without a null check.
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("business_amount");
		// A null or zero-length business_amount also gives an empty string; otherwise the column
		// is read again and that value is returned, so "300" stays "300".
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("business_amount");

		
	}
	
	/**
	* 获取成交金额
	* @return String
	*/
	public String getBusinessBalance()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("business_balance");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("business_balance");

		
	}
	
	/**
	* 获取成交价格
	* @return String
	*/
	public String getBusinessPrice()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("business_price");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("business_price");

		
	}
	
	/**
	* 获取成交时间
	* @return String
	*/
	public String getBusinessTime()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("business_time");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("business_time");

		
	}
	
	/**
	* 获取成交比例
	* @return String
	*/
	public String getDealPercent()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("deal_percent");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("deal_percent");

		
	}
	
	/**
	* 获取成交类别
	* @return String
	*/
	public String getDealType()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("deal_type");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("deal_type");

		
	}
	
	/**
	* 获取委托有效数量
	* @return String
	*/
	public String getEntrustAmount()
	{
		if( dataset == null )
			return "";
		 
		// entrust_amount is returned as text; callers that need a number must parse it and treat
		// "" as absent.
		String ret = dataset.getString("entrust_amount");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("entrust_amount");

		
	}
	
	/**
	* 获取委托日期
	* @return String
	*/
	public String getEntrustDate()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("entrust_date");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("entrust_date");

		
	}
	
	/**
	* 获取有效期止日期
	* @return String
	*/
	public String getEntrustEndDate()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("entrust_end_date");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("entrust_end_date");

		
	}
	
	/**
	* 获取有效期止时间
	* @return String
	*/
	public String getEntrustEndTime()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("entrust_end_time");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("entrust_end_time");

		
	}
	
	/**
	* 获取合同号
	* @return String
	*/
	public String getEntrustNo()
	{
		if( dataset == null )
			return "";
		 
		// Reads entrust_no, the column name setEntrustNo writes; an empty result means the column
		// held null or nothing, or there was no dataset.
		String ret = dataset.getString("entrust_no");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("entrust_no");

		
	}
	
	/**
	* 获取委托报价
	* @return String
	*/
	public String getEntrustPrice()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("entrust_price");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("entrust_price");

		
	}
	
	/**
	* 获取委托时间
	* @return String
	*/
	public String getEntrustTime()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("entrust_time");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("entrust_time");

		
	}
	
	/**
	* 获取定位串
	* @return String
	*/
	public String getPositionStr()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("position_str");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("position_str");

		
	}
	
	/**
	* 获取询价申报状态
	* @return String
	*/
	public String getPricingEntrustStatus()
	{
		if( dataset == null )
			return "";
		 
		// pricing_entrust_status is handed back unchanged as text; this class gives its values no
		// meaning.
		String ret = dataset.getString("pricing_entrust_status");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("pricing_entrust_status");

		
	}
	
	/**
	* 获取股东帐户
	* @return String
	*/
	public String getStockAccount()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("stock_account");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("stock_account");

		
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
	* 获取品种代码
	* @return String
	*/
	public String getVarietyCode()
	{
		if( dataset == null )
			return "";
		 
		// Reads variety_code, the column name setVarietyCode writes, with the same null and empty
		// handling.
		String ret = dataset.getString("variety_code");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("variety_code");

		
	}
	
	/**
	* 获取品种名称
	* @return String
	*/
	public String getVarietyName()
	{
		if( dataset == null )
			return "";
		 
		// variety_name has no setter here; an empty string comes back whenever the dataset lacks a
		// non-empty value for it.
		String ret = dataset.getString("variety_name");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("variety_name");

		
	}
	
}
