/*
 * Builds a packet for function 10392 that carries a priced order. The request holds the account,
 * amount, price, product code and type, trading account, counterparty seat, two promise numbers
 * and contact name and phone. The reply exposes the assigned entrust number and the date. Every
 * setter follows the same steps on the inherited `dataset`: it does nothing if the dataset is
 * null, adds the column, appends a row only when the row count is 0, and then writes the string.
 * As a result, the first setter on a fresh packet creates the single request row and later setters
 * write into it. The two getters return an empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Request fields can only be written here, and reply fields can only be read, except through the
 * inherited dataset itself.
 */
public class FinanceBankPriceConfirm extends TradePacket{

	/**
	 * Function id applied by both constructors.
	 */
	public final static int FUNCTION_ID = 10392;


	/**
	 * Wraps an existing byte buffer and then tags it with this class's function id.
	 */
	public FinanceBankPriceConfirm(byte[] buffer) {
		// The parent must be built first, so the buffer is passed before anything else.
		super(buffer);
		// Written last, so this id replaces whatever the parent stored during construction.
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * Creates an empty packet for this function, to be filled through the setters before it is
	 * sent.
	 */
	public FinanceBankPriceConfirm(){
		// Passes the id straight to the parent constructor.
		super(FUNCTION_ID);
	}

	/**
	 *<font color="#00aa00">(注：请求时使用）</font>资金帐号 <font color="#0043FF">[请求字段]</font>
	 *@param bankmAccount
	 **/
	public void setBankmAccount(String bankmAccount){if(dataset!=null){dataset.addColumn("bankm_account");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("bankm_account",bankmAccount);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>委托份额 <font color="#0043FF">[请求字段]</font>
	 *@param entrustAmount
	 **/
	public void setEntrustAmount(String entrustAmount){if(dataset!=null){dataset.addColumn("entrust_amount");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("entrust_amount",entrustAmount);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>委托价格 <font color="#0043FF">[请求字段]</font>
	 *@param entrustPrice
	 **/
	public void setEntrustPrice(String entrustPrice){if(dataset!=null){dataset.addColumn("entrust_price");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("entrust_price",entrustPrice);}}
	/**
	 *委托编号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustNo(){return dataset!=null?dataset.getString("entrust_no"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>客户方投资者承诺书 <font color="#0043FF">[请求字段]</font>
	 **/
	public void setInvPromiseNo(String invPromiseNo){if(dataset!=null){dataset.addColumn("inv_promise_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("inv_promise_no",invPromiseNo);}}
	/**
	 *申请日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getInitDate(){return dataset!=null?dataset.getString("init_date"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>指定交易对手席位号 <font color="#0043FF">[请求字段]</font>
	 *@param oppoSeatno
	 **/
	public void setOppoSeatno(String oppoSeatno){if(dataset!=null){dataset.addColumn("oppo_seatno");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("oppo_seatno",oppoSeatno);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>产品代码 <font color="#0043FF">[请求字段]</font>
	 *@param prodCode
	 **/
	public void setProdCode(String prodCode){if(dataset!=null){dataset.addColumn("prod_code");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prod_code",prodCode);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>产品投资者承诺书 <font color="#0043FF">[请求字段]</font>
	 *@param prodProNo
	 **/		
	public void setProdPromiseNo(String prodProNo){if(dataset!=null){dataset.addColumn("prod_promise_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prod_promise_no",prodProNo);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易产品类型 <font color="#0043FF">[请求字段]</font>
	 **/
	public void setProdProp(String prodProp){if(dataset!=null){dataset.addColumn("prod_prop");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prod_prop",prodProp);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易账号（结算会员号/产品托管账户号） <font color="#0043FF">[请求字段]</font>
	 *@param prodtaNo
	 **/
	public void setProdtaNo(String prodtaNo){if(dataset!=null){dataset.addColumn("prodta_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prodta_no",prodtaNo);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>联系人 <font color="#0043FF">[请求字段]</font>
	 **/
	public void setRelationName(String relationName){if(dataset!=null){dataset.addColumn("relation_name");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("relation_name",relationName);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>联系电话 <font color="#0043FF">[请求字段]</font>
	 **/
	public void setRelationTel(String Tel){if(dataset!=null){dataset.addColumn("relation_tel");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("relation_tel",Tel);}}	
}
