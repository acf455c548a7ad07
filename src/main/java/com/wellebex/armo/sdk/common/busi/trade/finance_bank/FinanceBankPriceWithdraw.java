/*
 * Builds a packet for function 10393 that carries an entrust number, and reads the entrust number
 * and date from the dataset, with an empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * getEntrustNo and setEntrustNo share the entrust_no column of the inherited dataset.
 */
public class FinanceBankPriceWithdraw extends TradePacket{

	/**
	 * Function id used by both constructors.
	 */
	public final static int FUNCTION_ID = 10393;


	/**
	 * Wraps an existing byte buffer and then tags it with this class's id.
	 */
	public FinanceBankPriceWithdraw(byte[] buffer) {
		// Parent construction must come first.
		super(buffer);
		// Set last, so this id wins.
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * Creates an empty packet for this function.
	 */
	public FinanceBankPriceWithdraw(){
		// Passes the id to the parent.
		super(FUNCTION_ID);
	}

	/**
	 *<font color="#00aa00">(注：请求时使用）</font>委托编号 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getEntrustNo(){return dataset!=null?dataset.getString("entrust_no"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>委托编号 <font color="#0043FF">[请求字段]</font>
	 *@param entrustNo
	 **/
	public void setEntrustNo(String entrustNo){if(dataset!=null){dataset.addColumn("entrust_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("entrust_no",entrustNo);}}
	/**
	 *申请日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getInitDate(){return dataset!=null?dataset.getString("init_date"):"";}
}
