/*
 * Looks up a mobile number through function 28363. The caller supplies an account content value,
 * its content type, free input content and device identifiers, and reads back mobiletelephone and
 * id_kind along with the error fields. Each setter adds its column, makes sure the dataset has one
 * row and writes the value there, so fields can be set in any order. Without a dataset, setters
 * are skipped and getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class TradeUserMobileNoQuery extends TradePacket{

	public final static int FUNCTION_ID = 28363;

	public TradeUserMobileNoQuery(byte[] buff)
	{
		super(buff);
		setFunctionId(FUNCTION_ID);

	}

	public TradeUserMobileNoQuery()
	{
		super(FUNCTION_ID);
	}

	/**
	 * account_content and content_type are separate columns, and nothing here checks that the two
	 * agree.
	 */
	public void setAccountContent(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("account_content");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("account_content",value);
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
	

	public void setContentType(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("content_type");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("content_type",value);
		}
	}
	

	/**
	 * imei_code and mobile_uuid are independent columns in the same row; setting one neither
	 * clears nor replaces the other.
	 */
	public void setImeiCode(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("imei_code");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("imei_code",value);
		}
	}
	

	public void setInputContent(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("input_content");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("input_content",value);
		}
	}
	

	@Override
	public void setMobileUuid(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("mobile_uuid");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("mobile_uuid",value);
		}
	}
	

	/**
	 * Uses op_entrust_way, like the question query and the user info query, rather than the
	 * entrust_way column.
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
	

	public String getIdKind()
	{
		if (this.dataset != null)
			return this.dataset.getString("id_kind");
		else
			return "";

	}
	

	/**
	 * The column name is the single word mobiletelephone, the same as in UserInfoQuery.
	 */
	public String getMobiletelephone()
	{
		if (this.dataset != null)
			return this.dataset.getString("mobiletelephone");
		else
			return "";

	}

}
