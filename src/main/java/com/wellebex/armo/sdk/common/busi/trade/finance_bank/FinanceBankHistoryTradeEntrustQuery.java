/*
 * Builds and reads a packet for function 10932: the request side takes the account, position
 * string, date range, entrust number, product fields and a row count, and the reply side exposes
 * entrust fields such as amounts, prices, status and times. All accessors work on the `dataset`
 * inherited from TradePacket. Getters read a column by name and return an empty string when there
 * is no dataset. Setters add the column, append a first row only when the dataset is empty, and
 * then write the value. A setter called when there is no dataset changes nothing and raises no
 * error.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Keeps no state of its own, so accessors that name the same column share one cell: setEntrustNo
 * writes the entrust_no column that getEntrustNo reads, and setPositionStr writes the column that
 * getPositionStr reads.
 */
public class FinanceBankHistoryTradeEntrustQuery extends TradePacket{

	/**
	 * Function id used on both construction paths; it is public and static, so other code can
	 * compare against it without an instance.
	 */
	public final static int FUNCTION_ID = 10932;


	/**
	 * Wraps an existing byte buffer, then tags it with this class's function id.
	 */
	public FinanceBankHistoryTradeEntrustQuery(byte[] buffer) {
		// Java requires the parent constructor to run first, so the buffer is handed over before
		// any field of this packet can be touched.
		super(buffer);
		// Runs after super(buffer), so whatever id the parent stored while handling the buffer,
		// this call is the last to set it.
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * Creates an empty packet for this function, ready for the request setters.
	 */
	public FinanceBankHistoryTradeEntrustQuery(){
		// The id goes straight to the parent constructor, so no separate setFunctionId call is
		// needed on this path.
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
	 *成交数量 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBusinessAmount(){return dataset!=null?dataset.getString("business_amount"):"";}
	/**
	 *成交均价 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBusinessPrice(){return dataset!=null?dataset.getString("business_price"):"";}
	/**
	 *委托数量 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustAmount(){return dataset!=null?dataset.getString("entrust_amount"):"";}
	/**
	 *委托日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustDate(){return dataset!=null?dataset.getString("entrust_date"):"";}
	/**
	 *委托编号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustNo(){return dataset!=null?dataset.getString("entrust_no"):"";}
	/**
	 *委托价格 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustPrice(){return dataset!=null?dataset.getString("entrust_price"):"";}
	/**
	 *委托状态 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustStatus(){return dataset!=null?dataset.getString("entrust_status"):"";}
	/**
	 *委托时间 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustTime(){return dataset!=null?dataset.getString("entrust_time"):"";}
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
	 * Writes prod_code on the request row and appends at most one row. For example, on a fresh
	 * packet setBankmAccount sees a row count of 0 and appends a row, and this call then sees a
	 * count of 1 and appends nothing.
	 */
	public void setProdCode(String prodCode){if(dataset!=null){dataset.addColumn("prod_code");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prod_code",prodCode);}}
	/**
	 *产品名称 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getProdName(){return dataset!=null?dataset.getString("prod_name"):"";}
	/**
	 *产品属性 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getProdProp(){return dataset!=null?dataset.getString("prod_prop"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易账号 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getProdtaNo(){return dataset!=null?dataset.getString("prodta_no"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易账号 <font color="#0043FF">[请求字段]</font>
	 *@param prodtaNo
	 **/
	public void setProdtaNo(String prodtaNo){if(dataset!=null){dataset.addColumn("prodta_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("prodta_no",prodtaNo);}}
	/**
	 *报盘序号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getReportNo(){return dataset!=null?dataset.getString("report_no"):"";}
	/**
	 *报盘时间 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getReportTime(){return dataset!=null?dataset.getString("report_time"):"";}
	
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>开始日期 <font color="#0043FF">[请求字段]</font>
	 *@param beginDate
	 **/
	public void setBeginDate(String beginDate){if(dataset!=null){dataset.addColumn("begin_date");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("begin_date",beginDate);}}
	
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>结束日期 <font color="#0043FF">[请求字段]</font>
	 *@param endDate
	 **/	
	public void setEndDate(String endDate){if(dataset!=null){dataset.addColumn("end_date");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("end_date",endDate);}}
	
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>请求条数 <font color="#0043FF">[请求字段]</font>
	 *@param requestNum
	 **/
	public void setRequestNum(String requestNum){if(dataset!=null){dataset.addColumn("request_num");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("request_num",requestNum);}}
	
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>委托编号 <font color="#0043FF">[请求字段]</font>
	 *@param entrustNo
	 **/
	public void setEntrustNo(String entrustNo){if(dataset!=null){dataset.addColumn("entrust_no");if(dataset.getRowCount()==0){dataset.appendRow();}dataset.updateString("entrust_no",entrustNo);}}
	
}
