/*
 * Queries function 415 for a client's profile. The caller sets branch, fund account, password and
 * terminal fields, and the reply is read column by column for identity, contact, document,
 * organisation and risk details. All setters share one pattern: add the column, append the single
 * row if none exists, and write the value, so each field lives in that row whatever the call
 * order. Every getter reads one named column as a string and returns an empty string when there is
 * no dataset. getBranchNo and setBranchNo name the same column of the same dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class UserInfoQuery extends TradePacket{

	/**
	 * Function number used by both constructors.
	 */
	public final static int FUNCTION_ID = 415;

	public UserInfoQuery(byte[] buff)
	{
		super(buff);
		setFunctionId(FUNCTION_ID);

	}

	public UserInfoQuery()
	{
		super(FUNCTION_ID);
	}

	/**
	 * If this is the first setter called, appendRow creates the row that all later setters update;
	 * if a row already exists, no new one is added.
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
	

	/**
	 * This class identifies the account by fund_account and has no client_id setter, unlike the
	 * suitability packets.
	 */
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
	 * The password goes into its own column in the same row as every other input.
	 */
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
	

	/**
	 * account_data and account_data_name are read as separate columns and are not combined here.
	 */
	public String getAccountData()
	{
		if (this.dataset != null)
			return this.dataset.getString("account_data");
		else
			return "";

	}
	

	public String getAccountDataName()
	{
		if (this.dataset != null)
			return this.dataset.getString("account_data_name");
		else
			return "";

	}
	

	public String getAddress()
	{
		if (this.dataset != null)
			return this.dataset.getString("address");
		else
			return "";

	}
	

	public String getBeeppager()
	{
		if (this.dataset != null)
			return this.dataset.getString("beeppager");
		else
			return "";

	}
	

	/**
	 * The birthday is returned as the raw column string; no date parsing is done.
	 */
	public String getBirthday()
	{
		if (this.dataset != null)
			return this.dataset.getString("birthday");
		else
			return "";

	}
	

	/**
	 * Reads branch_no, the same column that setBranchNo writes, from the same dataset.
	 */
	public String getBranchNo()
	{
		if (this.dataset != null)
			return this.dataset.getString("branch_no");
		else
			return "";

	}
	

	public String getClientGroup()
	{
		if (this.dataset != null)
			return this.dataset.getString("client_group");
		else
			return "";

	}
	

	public String getClientName()
	{
		if (this.dataset != null)
			return this.dataset.getString("client_name");
		else
			return "";

	}
	

	public String getClientSex()
	{
		if (this.dataset != null)
			return this.dataset.getString("client_sex");
		else
			return "";

	}
	

	/**
	 * The method name getEMail maps to the e_mail column.
	 */
	public String getEMail()
	{
		if (this.dataset != null)
			return this.dataset.getString("e_mail");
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
	

	public String getFax()
	{
		if (this.dataset != null)
			return this.dataset.getString("fax");
		else
			return "";

	}
	

	public String getFundCard()
	{
		if (this.dataset != null)
			return this.dataset.getString("fund_card");
		else
			return "";

	}
	

	public String getGroupName()
	{
		if (this.dataset != null)
			return this.dataset.getString("group_name");
		else
			return "";

	}
	

	public String getHomeTel()
	{
		if (this.dataset != null)
			return this.dataset.getString("home_tel");
		else
			return "";

	}
	

	public String getIdAddress()
	{
		if (this.dataset != null)
			return this.dataset.getString("id_address");
		else
			return "";

	}
	

	/**
	 * id_begindate, id_term and id_status come back as plain strings, and comparing them as dates
	 * or codes is left to the caller.
	 */
	public String getIdBegindate()
	{
		if (this.dataset != null)
			return this.dataset.getString("id_begindate");
		else
			return "";

	}
	

	public String getIdKind()
	{
		if (this.dataset != null)
			return this.dataset.getString("id_kind");
		else
			return "";

	}
	

	public String getIdNo()
	{
		if (this.dataset != null)
			return this.dataset.getString("id_no");
		else
			return "";

	}
	

	public String getIdStatus()
	{
		if (this.dataset != null)
			return this.dataset.getString("id_status");
		else
			return "";

	}
	

	public String getIdTerm()
	{
		if (this.dataset != null)
			return this.dataset.getString("id_term");
		else
			return "";

	}
	

	public String getLastName()
	{
		if (this.dataset != null)
			return this.dataset.getString("last_name");
		else
			return "";

	}
	

	public String getMailName()
	{
		if (this.dataset != null)
			return this.dataset.getString("mail_name");
		else
			return "";

	}
	

	/**
	 * Reads the same column name as TradeUserMobileNoQuery, so both replies carry this field under
	 * one name.
	 */
	public String getMobiletelephone()
	{
		if (this.dataset != null)
			return this.dataset.getString("mobiletelephone");
		else
			return "";

	}
	

	public String getOrganName()
	{
		if (this.dataset != null)
			return this.dataset.getString("organ_name");
		else
			return "";

	}
	

	public String getOrganProp()
	{
		if (this.dataset != null)
			return this.dataset.getString("organ_prop");
		else
			return "";

	}
	

	public String getPhonecode()
	{
		if (this.dataset != null)
			return this.dataset.getString("phonecode");
		else
			return "";

	}
	

	/**
	 * Flags such as profit_flag and term_flag are passed through as strings, with no mapping to
	 * booleans.
	 */
	public String getProfitFlag()
	{
		if (this.dataset != null)
			return this.dataset.getString("profit_flag");
		else
			return "";

	}
	

	/**
	 * risk_info and risk_name are separate columns and are not combined here.
	 */
	public String getRiskInfo()
	{
		if (this.dataset != null)
			return this.dataset.getString("risk_info");
		else
			return "";

	}
	

	public String getRiskName()
	{
		if (this.dataset != null)
			return this.dataset.getString("risk_name");
		else
			return "";

	}
	

	public String getTermFlag()
	{
		if (this.dataset != null)
			return this.dataset.getString("term_flag");
		else
			return "";

	}
	

	public String getZipcode()
	{
		if (this.dataset != null)
			return this.dataset.getString("zipcode");
		else
			return "";

	}

}
