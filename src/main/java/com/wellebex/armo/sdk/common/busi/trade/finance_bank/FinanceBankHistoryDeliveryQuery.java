package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Packet for function 10931. Request fields go in through the setters and return fields come out
 * through the getters, each keyed by its field name string. When h is null, every getter returns
 * an empty string and every setter does nothing, so an absent h and an absent field read the same
 * to callers.
 */
public class FinanceBankHistoryDeliveryQuery extends TradePacket{

	/**
	 * Both constructors rely on this id. Changing it changes which function the packet is built
	 * for, whichever constructor is used.
	 */
	public final static int FUNCTION_ID = 10931;


	public FinanceBankHistoryDeliveryQuery(byte[] buffer) {
		// The superclass handles the buffer first; FUNCTION_ID goes to g only afterwards.
		super(buffer);
		setFunctionId(FUNCTION_ID);
	}

	public FinanceBankHistoryDeliveryQuery(){
		// This form gives the id straight to the superclass and never calls g.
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
	 *业务代码 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBusinessFlag(){return dataset!=null?dataset.getString("business_flag"):"";}
	/**
	 *成交序号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBusinessId(){return dataset!=null?dataset.getString("business_id"):"";}
	/**
	 *成交价格 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBusinessPrice(){return dataset!=null?dataset.getString("business_price"):"";}
	/**
	 *成交时间 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBusinessTime(){return dataset!=null?dataset.getString("business_time"):"";}
	/**
	 *委托日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustDate(){return dataset!=null?dataset.getString("entrust_date"):"";}
	/**
	 *委托编号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustNo(){return dataset!=null?dataset.getString("entrust_no"):"";}
	/**
	 *资金交易费 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getFare0(){return dataset!=null?dataset.getString("fare0"):"";}
	/**
	 *其它费用 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getFare1(){return dataset!=null?dataset.getString("fare1"):"";}
	/**
	 *印花税 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getFare2(){return dataset!=null?dataset.getString("fare2"):"";}
	/**
	 *过户费 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getFare3(){return dataset!=null?dataset.getString("fare3"):"";}
	/**
	 *综合费用 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getFarex(){return dataset!=null?dataset.getString("farex"):"";}
	/**
	 *发生日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getInitDate(){return dataset!=null?dataset.getString("init_date"):"";}
	/**
	 *发生数量 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getOccurAmount(){return dataset!=null?dataset.getString("occur_amount"):"";}
	/**
	 *发生金额 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getOccurBalance(){return dataset!=null?dataset.getString("occur_balance"):"";}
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
	 * prod_code is documented only as a return field, yet it is written here the same way as the
	 * request fields. Like every setter in these packets, it runs h.i on the name, calls h.h()
	 * when h.b() is 0, and only then passes name and value to h.a. The value is not checked first,
	 * so null or empty goes to h.a as given.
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
	 *备注 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getRemark(){return dataset!=null?dataset.getString("remark"):"";}
	/**
	 *报盘号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getReportNo(){return dataset!=null?dataset.getString("report_no"):"";}
	/**
	 *报盘时间 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getReportTime(){return dataset!=null?dataset.getString("report_time"):"";}
	/**
	 *席位代码 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getSeatNo(){return dataset!=null?dataset.getString("seat_no"):"";}
	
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
	
	
	
}
