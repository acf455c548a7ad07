/*
 * Builds and reads a packet for function 10351: the request side takes the account, position
 * string, product fields, row count and query mode, and the reply side exposes allotment lots with
 * dates, cost price, current, enable and frozen amounts and money type. Getters read a column from
 * the inherited `dataset` and return an empty string when there is none. Setters add the column,
 * create a row only when the dataset is empty, and then write. getClientId and getFundAccount
 * override TradePacket methods, so even callers holding a plain TradePacket reference get the
 * client_id and fund_account columns of this dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Holds no fields of its own; request and reply values share the inherited dataset, so
 * getPositionStr returns what setPositionStr last wrote until the dataset changes.
 */
public class FinanceBankLotQuery extends TradePacket{

	/**
	 * Function id used by both constructors.
	 */
	public final static int FUNCTION_ID = 10351;


	/**
	 * Wraps an existing byte buffer and then tags it with this class's function id.
	 */
	public FinanceBankLotQuery(byte[] buffer) {
		// Must come first under Java constructor rules, before the id is applied.
		super(buffer);
		// Set after the parent has taken the buffer, so this id is the last one written.
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * Creates an empty packet for this function, to be filled through the setters.
	 */
	public FinanceBankLotQuery(){
		// Hands the id to the parent constructor directly.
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
	 *申购批编号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getAllotNo(){return dataset!=null?dataset.getString("allot_no"):"";}
	/**
	 *营业部代码 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBranchNo(){return dataset!=null?dataset.getString("branch_no"):"";}
	/**
	 *购买日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBuyDate(){return dataset!=null?dataset.getString("buy_date"):"";}
	/**
	 *客户号 <font color="#0043FF">[返回字段]</font>
	 **/
	@Override
	public String getClientId(){return dataset!=null?dataset.getString("client_id"):"";}
	/**
	 *成本价 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getCostPrice(){return dataset!=null?dataset.getString("cost_price"):"";}
	/**
	 *当前份额 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getCurrentAmount(){return dataset!=null?dataset.getString("current_amount"):"";}
	/**
	 *可用份额 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEnableAmount(){return dataset!=null?dataset.getString("enable_amount"):"";}
	/**
	 *冻结份额 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getFrozenAmount(){return dataset!=null?dataset.getString("frozen_amount"):"";}
	/**
	 *资金账号 <font color="#0043FF">[返回字段]</font>
	 **/
	@Override
	public String getFundAccount(){return dataset!=null?dataset.getString("fund_account"):"";}
	/**
	 *币种 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getMoneyType(){return dataset!=null?dataset.getString("money_type"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>定位串 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getPositionStr(){return dataset!=null?dataset.getString("position_str"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>定位串 <font color="#0043FF">[请求字段]</font>
	 *@param positionStr
	 **/
	public void setPositionStr(String positionStr){if(dataset!=null){dataset.addColumn("position_str");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("position_str",positionStr);}}
	/**
	 *产品代码 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getProdCode(){return dataset!=null?dataset.getString("prod_code"):"";}
	/**
	 * Writes prod_code on the request row. When there is no dataset the call does nothing, and a
	 * row is appended only if the row count is 0, so repeated setters fill one shared row.
	 */
	public void setProdCode(String prodCode){if(dataset!=null){dataset.addColumn("prod_code");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prod_code",prodCode);}}
	/**
	 *产品名称 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getProdName(){return dataset!=null?dataset.getString("prod_name"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易编号 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getProdtaNo(){return dataset!=null?dataset.getString("prodta_no"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易编号 <font color="#0043FF">[请求字段]</font>
	 *@param prodtaNo
	 **/
	public void setProdtaNo(String prodtaNo){if(dataset!=null){dataset.addColumn("prodta_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prodta_no",prodtaNo);}}
	
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>请求条数 <font color="#0043FF">[请求字段]</font>
	 *@param requestNum
	 **/
	public void setRequestNum(String requestNum){if(dataset!=null){dataset.addColumn("request_num");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("request_num",requestNum);}}
	
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>查询方式 <font color="#0043FF">[请求字段]</font>
	 *@param queryMode
	 **/
	public void setQueryMode(String queryMode){if(dataset!=null){dataset.addColumn("query_mode");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("query_mode",queryMode);}}
}
