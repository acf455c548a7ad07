/*
 * Builds a request for function 240 by writing named string columns into the inherited dataset,
 * and reads the error_no and error_info reply fields back from it. Every setter takes the same
 * three steps: it adds its column, appends the single row if the dataset has none yet, and then
 * stores the value in that row. Because of this, setters can be called in any order after
 * construction. When dataset is null, setters do nothing and getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class TradeSuitableLevelSetPacket extends TradePacket{

	/**
	 * Function number passed to the parent by the no-argument constructor, and set on packets
	 * built from a buffer.
	 */
	public final static int FUNCTION_ID = 240;

	/**
	 * Wraps a buffer, then sets the function id after the parent has processed that buffer, so the
	 * packet reports 240.
	 */
	public TradeSuitableLevelSetPacket(byte[] buff)
	{
		super(buff);
		setFunctionId(FUNCTION_ID);

	}

	/**
	 * Starts an empty packet for function 240; the dataset gets its row from whichever setter runs
	 * first.
	 */
	public TradeSuitableLevelSetPacket()
	{
		super(FUNCTION_ID);
	}

	/**
	 * The row is appended only when the count is zero, so the first setter creates it and every
	 * later setter updates that same row rather than adding one per field.
	 */
	@Override
	public void setBranchNo(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("branch_no");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("branch_no",value);
		}
	}
	

	@Override
	public void setClientId(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("client_id");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("client_id",value);
		}
	}
	

	/**
	 * corp_risk_level is the column that the submit packet's getCorpRiskLevel reads back.
	 */
	public void setCorpRiskLevel(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("corp_risk_level");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("corp_risk_level",value);
		}
	}
	

	public void setDynPwd(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("dyn_pwd");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("dyn_pwd",value);
		}
	}
	

	@Override
	public void setEntrustSafety(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("entrust_safety");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("entrust_safety",value);
		}
	}
	

	/**
	 * Despite the method name, the value goes into the entrust_way column, not the op_entrust_way
	 * column that the query classes write.
	 */
	@Override
	public void setLegacyOpEntrustWay(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("entrust_way");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("entrust_way",value);
		}
	}
	

	@Override
	public void setMacAddr(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("mac_addr");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("mac_addr",value);
		}
	}
	

	@Override
	public void setOpStation(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("op_station");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("op_station",value);
		}
	}
	

	@Override
	public void setPassword(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("password");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("password",value);
		}
	}
	

	public void setRemark(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("remark");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("remark",value);
		}
	}
	

	@Override
	public void setSessionNo(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("session_no");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("session_no",value);
		}
	}
	

	@Override
	public void setVersion(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("version");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("version",value);
		}
	}
	

	@Override
	public String getErrorInfo()
	{
		if (this.dataset != null)
			return this.dataset.getString("error_info");
		else
			return "";

	}
	

	/**
	 * Reads error_no as a string; without a dataset the result is an empty string.
	 */
	public String getErrorNo()
	{
		if (this.dataset != null)
			return this.dataset.getString("error_no");
		else
			return "";

	}

}
