/*
 * Builds and reads a packet for function 10390. The request takes the account, product code,
 * product type and trading account, and the reply exposes product and account figures: prices,
 * limits, enable amounts and balance, error number and text, and interest. Every accessor works on
 * the inherited `dataset`. Getters read a column by name and return an empty string when there is
 * none. Setters add the column, append a row only when the row count is 0, and then write.
 * getFundAccount overrides the TradePacket method, so code holding a TradePacket reference reads
 * fund_account from this dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Stores nothing itself; getProdCode and setProdCode, for example, share the same prod_code cell.
 */
public class FinanceBankTradeConfirm extends TradePacket {

	/**
	 * Function id used on both construction paths.
	 */
	public final static int FUNCTION_ID = 10390;


	/**
	 * Wraps an existing byte buffer and then tags it with this class's id.
	 */
	public FinanceBankTradeConfirm(byte[] buffer) {
		// Java requires the parent constructor to run before anything else.
		super(buffer);
		// Called after the parent has the buffer, so this id is the last written.
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * Creates an empty packet for this function, to be filled through the setters.
	 */
	public FinanceBankTradeConfirm(){
		// Passes the id directly to the parent constructor.
		super(FUNCTION_ID);
	}

	/**
	 *资金帐号 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getBankmAccount(){return dataset!=null?dataset.getString("bankm_account"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>资金帐号 <font color="#0043FF">[请求字段]</font>
	 *@param bankmAccount
	 **/
	public void setBankmAccount(String bankmAccount){if(dataset!=null){dataset.addColumn("bankm_account");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("bankm_account",bankmAccount);}}
	/**
	 *分公司代码 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBranchNo(){return dataset!=null?dataset.getString("branch_no"):"";}
	/**
	 *成本价格 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getCostPrice(){return dataset!=null?dataset.getString("cost_price"):"";}
	/**
	 *跌停板 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getDownPrice(){return dataset!=null?dataset.getString("down_price"):"";}
	/**
	 *可用数量 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEnableAmount(){return dataset!=null?dataset.getString("enable_amount"):"";}
	/**
	 *可用余额 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEnableBalance(){return dataset!=null?dataset.getString("enable_balance"):"";}
	/**
	 *错误信息 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getErrorInfo62(){return dataset!=null?dataset.getString("error_info"):"";}
	/**
	 *错误号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getErrorNo62(){return dataset!=null?dataset.getString("error_no"):"";}
	/**
	 *资金账号 <font color="#0043FF">[返回字段]</font>
	 **/
	@Override
	public String getFundAccount(){return dataset!=null?dataset.getString("fund_account"):"";}
	/**
	 *手板标志 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getHandFlag(){return dataset!=null?dataset.getString("hand_flag"):"";}
	/**
	 *最高可申授数量 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getHighAmount(){return dataset!=null?dataset.getString("high_amount"):"";}
	/**
	 *最新价格 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getLastPrice(){return dataset!=null?dataset.getString("last_price"):"";}
	/**
	 *最低可申授数量 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getLowAmount(){return dataset!=null?dataset.getString("low_amount"):"";}
	/**
	 *币种 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getMoneyType(){return dataset!=null?dataset.getString("money_type"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>产品代码 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getProdCode(){return dataset!=null?dataset.getString("prod_code"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>产品代码 <font color="#0043FF">[请求字段]</font>
	 *@param prodCode
	 **/
	public void setProdCode(String prodCode){if(dataset!=null){dataset.addColumn("prod_code");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prod_code",prodCode);}}
	/**
	 *产品名称 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getProdName(){return dataset!=null?dataset.getString("prod_name"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易产品类型 <font color="#0043FF">[请求字段]</font>
	 *@param prodProp
	 **/
	public void setProdProp(String prodProp){if(dataset!=null){dataset.addColumn("prod_prop");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prod_prop",prodProp);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易账号 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getProdtaNo(){return dataset!=null?dataset.getString("prodta_no"):"";}
	/**
	 * Writes prodta_no, which getProdtaNo reads back. A row is appended only when the dataset has
	 * none, so this value lands beside the other request fields.
	 */
	public void setProdtaNo(String prodtaNo){if(dataset!=null){dataset.addColumn("prodta_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prodta_no",prodtaNo);}}
	/**
	 *证券利息 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getStockInterest(){return dataset!=null?dataset.getString("stock_interest"):"";}
	/**
	 * Reads the transmit_amount column, or returns an empty string when there is no dataset.
	 */
	public String getTransmitAmount(){return dataset!=null?dataset.getString("transmit_amount"):"";}
	/**
	 *涨停板 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getUpPrice(){return dataset!=null?dataset.getString("up_price"):"";}
}
