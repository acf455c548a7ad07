/*
 * Builds packets for function number 600 in the inherited dataset. Seven setters write deal_type,
 * entrust_amount, entrust_end_date, entrust_price, entrust_rate, stock_account and variety_code,
 * sharing the first row they create when the dataset is empty. The only getter reads entrust_no, a
 * column none of these setters write. A missing dataset makes the setters do nothing and the
 * getter return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonDJSellerApplyEntrustPacket extends OtherTradeMarketPacket {

	/** 功能号 */
	public static final int functionId = 600;

	/**
	 * The superclass takes the bytes first, then the function number is set to 600.
	 */
	public CarbonDJSellerApplyEntrustPacket(byte[] src)
	{
		super(src);
		setFunctionId(functionId);
	}
	
	public CarbonDJSellerApplyEntrustPacket()
	{
		super(functionId);
	}

	

	/**
	 * 
	 * @param dealType
	 */
	public void setDealType(String dealType)
	{
		// Skips the write entirely when there is no dataset.
		if( dataset != null )
		{
			dataset.addColumn("deal_type");
			// Only the first setter on an empty dataset appends a row; the others add none.
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("deal_type", dealType);
		}
	}

	/**
	 * 
	 * @param entrustAmount
	 */
	public void setEntrustAmount(String entrustAmount)
	{
		if( dataset != null )
		{
			dataset.addColumn("entrust_amount");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("entrust_amount", entrustAmount);
		}
	}

	/**
	 * 
	 * @param entrustEndDate
	 */
	public void setEntrustEndDate(String entrustEndDate)
	{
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
	 * @param entrustPrice
	 */
	public void setEntrustPrice(String entrustPrice)
	{
		if( dataset != null )
		{
			dataset.addColumn("entrust_price");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			// The price is stored as text, so "12.50" is passed to the dataset exactly as given.
			dataset.setString("entrust_price", entrustPrice);
		}
	}

	/**
	 * 
	 * @param entrustRate
	 */
	public void setEntrustRate(String entrustRate)
	{
		if( dataset != null )
		{
			dataset.addColumn("entrust_rate");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("entrust_rate", entrustRate);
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
	* 获取合同号
	* @return String
	*/
	public String getEntrustNo()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("entrust_no");
		// A null or zero-length entrust_no gives an empty string, as does a missing dataset;
		// callers cannot tell these cases apart.
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("entrust_no");

		
	}
	
}
