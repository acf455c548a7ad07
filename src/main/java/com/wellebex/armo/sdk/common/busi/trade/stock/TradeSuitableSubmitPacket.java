/*
 * Submits answers for function 28340 and reads back the result: total score, risk level,
 * investment advice, update flag and remark, plus error_no and error_info. The answer data travels
 * as two string fields, a head and a body of batch entrust info, alongside the client, session and
 * terminal fields shared with the other packets. Every setter stores its value in the dataset's
 * single row and creates that row on the first call. Getters return an empty string when there is
 * no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class TradeSuitableSubmitPacket extends TradePacket{

	/**
	 * Used by both constructors, so a packet built from a buffer also reports 28340.
	 */
	public final static int FUNCTION_ID = 28340;

	public TradeSuitableSubmitPacket(byte[] buff)
	{
		super(buff);
		setFunctionId(FUNCTION_ID);

	}

	public TradeSuitableSubmitPacket()
	{
		super(FUNCTION_ID);
	}

	/**
	 * The body and head are separate columns; this class neither formats nor checks either string,
	 * and each is written exactly as given.
	 */
	public void setBatchEntrustInfo(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("batch_entrust_info");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("batch_entrust_info",value);
		}
	}
	

	public void setBatchEntrustInfoHead(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("batch_entrust_info_head");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("batch_entrust_info_head",value);
		}
	}
	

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
	 * Stores the value in entrust_way, the same column used by the level-set packet's method of
	 * the same name.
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
	

	/**
	 * The risk level is read from corp_risk_level, the column that the level-set packet writes
	 * with setCorpRiskLevel.
	 */
	public String getCorpRiskLevel()
	{
		if (this.dataset != null)
			return this.dataset.getString("corp_risk_level");
		else
			return "";

	}
	

	@Override
	public String getErrorInfo()
	{
		if (this.dataset != null)
			return this.dataset.getString("error_info");
		else
			return "";

	}
	

	public String getErrorNo()
	{
		if (this.dataset != null)
			return this.dataset.getString("error_no");
		else
			return "";

	}
	

	public String getInvestAdvice()
	{
		if (this.dataset != null)
			return this.dataset.getString("invest_advice");
		else
			return "";

	}
	

	public String getRemark()
	{
		if (this.dataset != null)
			return this.dataset.getString("remark");
		else
			return "";

	}
	

	/**
	 * The total score is returned as the raw string; callers convert it if they need a number.
	 */
	public String getTotalScore()
	{
		if (this.dataset != null)
			return this.dataset.getString("total_score");
		else
			return "";

	}
	

	/**
	 * update_flag is returned unparsed, as is every value from these getters.
	 */
	public String getUpdateFlag()
	{
		if (this.dataset != null)
			return this.dataset.getString("update_flag");
		else
			return "";

	}

}
