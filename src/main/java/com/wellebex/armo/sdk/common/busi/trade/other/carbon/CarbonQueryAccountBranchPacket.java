/*
 * Handles function number 104. Two setters write account_content and input_content into the
 * inherited dataset's first row, appending that row only when the dataset is empty. One getter
 * reads branch_no, returning "" when the dataset or value is missing.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonQueryAccountBranchPacket extends OtherTradeMarketPacket {

	/** 功能号 */
	public static final int functionId = 104;

	/**
	 * The bytes reach the superclass first, then the function number is set to 104.
	 */
	public CarbonQueryAccountBranchPacket(byte[] src)
	{
		super(src);
		setFunctionId(functionId);
	}
	
	public CarbonQueryAccountBranchPacket()
	{
		super(functionId);
	}

	

	/**
	 * 
	 * @param accountContent
	 */
	public void setAccountContent(String accountContent)
	{
		if( dataset != null )
		{
			dataset.addColumn("account_content");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("account_content", accountContent);
		}
	}

	/**
	 * 
	 * @param inputContent
	 */
	public void setInputContent(String inputContent)
	{
		if( dataset != null )
		{
			dataset.addColumn("input_content");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("input_content", inputContent);
		}
	}

	/**
	* 获取营业部代码
	* @return String
	*/
	public String getBranchNo()
	{
		if( dataset == null )
			return "";
		 
		// Neither setter here writes branch_no, so only values already in the dataset come back.
		String ret = dataset.getString("branch_no");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("branch_no");

		
	}
	
}
