/*
 * Query for function 28339 whose inputs identify a client, account and session, and whose results
 * describe questions and their choices: number, kind, text, remark, choice code, choice text and
 * score. Inputs are stored with the same steps used by the other packets here: add the column,
 * make sure one row exists, then write the value, so each setter writes into the dataset's single
 * row. Getters read named columns as strings and return an empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class TradeSuitableQuesQuery extends TradePacket{

	/**
	 * Function number passed to the parent, or set on a packet built from a buffer.
	 */
	public final static int FUNCTION_ID = 28339;

	/**
	 * The function id is set after the parent has processed the buffer, so this packet reports
	 * 28339.
	 */
	public TradeSuitableQuesQuery(byte[] buff)
	{
		super(buff);
		setFunctionId(FUNCTION_ID);

	}

	public TradeSuitableQuesQuery()
	{
		super(FUNCTION_ID);
	}

	/**
	 * The steps run in this order (column first, then a row if the dataset is empty, then the
	 * value) so that updateString always has a row to write to.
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
	

	@Override
	public void setFundAccount(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("fund_account");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("fund_account",value);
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
	

	/**
	 * Writes op_entrust_way, whereas the level-set and submit packets send an entrust_way column
	 * through setLegacyOpEntrustWay.
	 */
	@Override
	public void setOpEntrustWay(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("op_entrust_way");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("op_entrust_way",value);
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
	

	/**
	 * Among the packets shown, organ_flag is set only by this class; like every other input, it
	 * goes into the single request row.
	 */
	public void setOrganFlag(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("organ_flag");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("organ_flag",value);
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
	 * The score of a choice is returned as the raw string from choice_score, with no numeric
	 * parsing.
	 */
	public String getChoiceScore()
	{
		if (this.dataset != null)
			return this.dataset.getString("choice_score");
		else
			return "";

	}
	

	public String getChoiceText()
	{
		if (this.dataset != null)
			return this.dataset.getString("choice_text");
		else
			return "";

	}
	

	public String getQuestionChoice()
	{
		if (this.dataset != null)
			return this.dataset.getString("question_choice");
		else
			return "";

	}
	

	public String getQuestionKind()
	{
		if (this.dataset != null)
			return this.dataset.getString("question_kind");
		else
			return "";

	}
	

	public String getQuestionNo()
	{
		if (this.dataset != null)
			return this.dataset.getString("question_no");
		else
			return "";

	}
	

	public String getQuestionRemark()
	{
		if (this.dataset != null)
			return this.dataset.getString("question_remark");
		else
			return "";

	}
	

	public String getQuestionText()
	{
		if (this.dataset != null)
			return this.dataset.getString("question_text");
		else
			return "";

	}
	

	/**
	 * Reads remark from the reply; this class has no setter for that column, unlike the level-set
	 * packet's setRemark.
	 */
	public String getRemark()
	{
		if (this.dataset != null)
			return this.dataset.getString("remark");
		else
			return "";

	}

}
