/*
 * Builds packets for function number 605 that write entrust_end_date, entrust_no and stock_account
 * into the first row of the inherited dataset and read entrust_no back, giving an empty string
 * when the dataset or value is missing.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonDJSellerEntrustDelayPacket extends OtherTradeMarketPacket {

	/** 功能号 */
	public static final int functionId = 605;

	public CarbonDJSellerEntrustDelayPacket(byte[] src)
	{
		super(src);
		setFunctionId(functionId);
	}
	
	public CarbonDJSellerEntrustDelayPacket()
	{
		super(functionId);
	}

	

	/**
	 * 
	 * @param entrustEndDate
	 */
	public void setEntrustEndDate(String entrustEndDate)
	{
		// Does nothing without a dataset; otherwise appends a row only if none exists, so calling
		// all three setters adds at most one row.
		if( dataset != null )
		{
			dataset.addColumn("entrust_end_date");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("entrust_end_date", entrustEndDate);
		}
	}

	/**
	 * 
	 * @param entrustNo
	 */
	public void setEntrustNo(String entrustNo)
	{
		if( dataset != null )
		{
			dataset.addColumn("entrust_no");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("entrust_no", entrustNo);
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
	* 获取合同号
	* @return String
	*/
	public String getEntrustNo()
	{
		if( dataset == null )
			return "";
		 
		// Reads the same column name setEntrustNo writes; a null or empty value becomes "".
		String ret = dataset.getString("entrust_no");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("entrust_no");

		
	}
	
}
