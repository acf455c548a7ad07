/*
 * Builds a packet for function 10313. The request carries the batch number, share amount, account,
 * an exceed flag, product code and trading number, and the reply returns the batch number, date,
 * redeem info and serial number. setAllotNo and getAllotNo share the allot_no column, so before a
 * reply arrives, getAllotNo returns the value that was sent. Setters do nothing without a dataset
 * and append a row only when the row count is 0. Getters return an empty string when there is no
 * dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Holds no state beyond the inherited dataset.
 */
public class FinanceBankRedeem extends TradePacket{

	/**
	 * Function id used by both constructors.
	 */
	public final static int FUNCTION_ID = 10313;


	/**
	 * Wraps an existing byte buffer and then tags it with this class's id.
	 */
	public FinanceBankRedeem(byte[] buffer) {
		// Parent construction must come first.
		super(buffer);
		// Applied after super(buffer), so this id overrides any set during parent construction.
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * Creates an empty packet for this function, to be filled by the setters before sending.
	 */
	public FinanceBankRedeem(){
		// Passes the id straight to the parent constructor.
		super(FUNCTION_ID);
	}

	/**
	 *赎回批编号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getAllotNo(){return dataset!=null?dataset.getString("allot_no"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>批编号 <font color="#0043FF">[请求字段]</font>
	 *@param allotNo
	 **/
	public void setAllotNo(String allotNo){if(dataset!=null){dataset.addColumn("allot_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("allot_no",allotNo);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>委托份额 <font color="#0043FF">[请求字段]</font>
	 *@param amount
	 **/
	public void setAmount(String amount){if(dataset!=null){dataset.addColumn("amount");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("amount",amount);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>资金帐号 <font color="#0043FF">[请求字段]</font>
	 *@param bankmAccount
	 **/
	public void setBankmAccount(String bankmAccount){if(dataset!=null){dataset.addColumn("bankm_account");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("bankm_account",bankmAccount);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>是否超过赎回份额 <font color="#0043FF">[请求字段]</font>
	 *@param exceedflag
	 **/	
	public void setExceedflag(String exceedflag){if(dataset!=null){dataset.addColumn("exceedflag");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("exceedflag",exceedflag);}}
	/**
	 *发生日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getInitDate(){return dataset!=null?dataset.getString("init_date"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>产品代码 <font color="#0043FF">[请求字段]</font>
	 *@param prodCode
	 **/
	public void setProdCode(String prodCode){if(dataset!=null){dataset.addColumn("prod_code");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prod_code",prodCode);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易编号 <font color="#0043FF">[请求字段]</font>
	 *@param prodtaNo
	 **/	
	public void setProdtaNo(String prodtaNo){if(dataset!=null){dataset.addColumn("prodta_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prodta_no",prodtaNo);}}
	/**
	 *赎回信息 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getRedeemInfo(){return dataset!=null?dataset.getString("redeem_info"):"";}
	/**
	 *流水号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getSerialNo(){return dataset!=null?dataset.getString("serial_no"):"";}
}
