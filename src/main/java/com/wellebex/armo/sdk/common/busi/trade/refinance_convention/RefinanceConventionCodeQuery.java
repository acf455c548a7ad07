/*
 * Builds a margin-trade packet under function id 9001 that sends exchange type, position string,
 * term, request count and stock code. It reads back code details such as dates, quota bounds,
 * units, names, type and status. Setters add their column and create the row on first use. Getters
 * read columns from the same dataset, and several read columns that the setters write.
 */
package com.wellebex.armo.sdk.common.busi.trade.refinance_convention;

import com.wellebex.armo.sdk.common.busi.margin.MarginTradePacket;

public class RefinanceConventionCodeQuery extends MarginTradePacket {
	public static final int FUNCTION_ID = 9001;
	
public RefinanceConventionCodeQuery(byte[] aPacketBuffer){
	super(aPacketBuffer);
	// The function id is set after the parent constructor runs, so the buffer-built packet carries
	// this class's id.
	setFunctionId(FUNCTION_ID);	
}

public RefinanceConventionCodeQuery(){
		super(FUNCTION_ID);
}				

//属性
//设置 交易市场
@Override
public void  setExchangeType(String aValue){
	// Replaces the parent's setExchangeType so the value goes into this packet's dataset column.
	// With no dataset, the call does nothing.
	if (dataset != null){
		dataset.addColumn("exchange_type");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("exchange_type",aValue);
		}
}
		

//设置 定位串
public void  setPositionStr(String aValue){
	if (dataset != null){
		dataset.addColumn("position_str");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("position_str",aValue);
		}
}
		

//设置 期限
public void  setRefTerm(String aValue){
	if (dataset != null){
		dataset.addColumn("ref_term");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("ref_term",aValue);
		}
}
		

//设置 请求行数
public void  setRequestNum(String aValue){
	// The count is a string column and is written as given, with no range check here.
	if (dataset != null){
		dataset.addColumn("request_num");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("request_num",aValue);
		}
}
		

//设置 证券代码
public void  setStockCode(String aValue){
	if (dataset != null){
		dataset.addColumn("stock_code");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("stock_code",aValue);
		}
}
		

//获取 交易市场
public String  getExchangeType(){
	// Reads back the exchange_type column shared with setExchangeType.
	return dataset!=null?dataset.getString("exchange_type"):"";
}
		

//获取 期初日期
public String  getInitDate(){
	return dataset!=null?dataset.getString("init_date"):"";
}
		

//获取 申报下限(1手)
public String  getOneLowerRptQuota(){
	// The lower and upper quota bounds come from separate columns; this class does not check that
	// one is below the other.
	return dataset!=null?dataset.getString("one_lower_rpt_quota"):"";
}
		

//获取 申报上限(1手)
public String  getOneUpperRptQuota(){
	return dataset!=null?dataset.getString("one_upper_rpt_quota"):"";
}
		

//获取 定位串
public String  getPositionStr(){
	// Reads the position_str column that setPositionStr also writes.
	return dataset!=null?dataset.getString("position_str"):"";
}
		

//获取 期限
public String  getRefTerm(){
	// Reads the ref_term column that setRefTerm writes.
	return dataset!=null?dataset.getString("ref_term"):"";
}
		

//获取 摘要
public String  getRemark(){
	return dataset!=null?dataset.getString("remark"):"";
}
		

//获取 单笔申报单位
public String  getReportUnit(){
	return dataset!=null?dataset.getString("report_unit"):"";
}
		

//获取 证券代码
public String  getStockCode(){
	return dataset!=null?dataset.getString("stock_code"):"";
}
		

//获取 证券名称
public String  getStockName(){
	return dataset!=null?dataset.getString("stock_name"):"";
}
		

//获取 证券类别
public String  getStockType(){
	return dataset!=null?dataset.getString("stock_type"):"";
}
		

//获取 品种状态
public String  getUnderlyStatus(){
	return dataset!=null?dataset.getString("underly_status"):"";
}
		

}
