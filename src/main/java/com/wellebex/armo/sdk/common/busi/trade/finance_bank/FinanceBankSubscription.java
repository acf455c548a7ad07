/*
 * Builds a packet for function 10311. It has the same accessor set and column names as
 * FinanceBankPurchase, and only FUNCTION_ID differs between them. The request carries the account,
 * amount, product code and trading number, and the reply returns the batch number, date and serial
 * number. Setters create the single request row when the dataset is empty, and getters return an
 * empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Holds no fields of its own; the inherited dataset holds every value.
 */
public class FinanceBankSubscription extends TradePacket{

	/**
	 * Function id applied by both constructors.
	 */
	public final static int FUNCTION_ID = 10311;


	/**
	 * Wraps an existing byte buffer and then tags it with this class's id.
	 */
	public FinanceBankSubscription(byte[] buffer) {
		// Parent construction must come first.
		super(buffer);
		// Set last, so this id is the one the packet keeps.
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * Creates an empty packet for this function, ready for the setters.
	 */
	public FinanceBankSubscription(){
		// Passes the id to the parent constructor.
		super(FUNCTION_ID);
	}

	/**
	 *申购批编 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getAllotNo(){return dataset!=null?dataset.getString("allot_no"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>资金帐号 <font color="#0043FF">[请求字段]</font>
	 *@param bankmAccount
	 **/
	public void setBankmAccount(String bankmAccount){if(dataset!=null){dataset.addColumn("bankm_account");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("bankm_account",bankmAccount);}}
	/**
	 *发生日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getInitDate(){return dataset!=null?dataset.getString("init_date"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>委托金额 <font color="#0043FF">[请求字段]</font>
	 *@param entrustBalance
	 **/
	public void setEntrustBalance(String entrustBalance){if(dataset!=null){dataset.addColumn("entrust_balance");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("entrust_balance",entrustBalance);}}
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
	 *流水号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getSerialNo(){return dataset!=null?dataset.getString("serial_no"):"";}
}
