/*
 * Builds a margin-trade packet under function id 9018 for a request query. It sends filters such
 * as action condition, exchange type, position string, request id, status, type, term, trade type,
 * request count and stock code. It reads back request records: amounts, balances, dates, times,
 * operator fields, rates and account fields. Setters add their column and create the dataset's row
 * only when it is empty. Getters return an empty string with no dataset. Many getters read the
 * same columns that a setter writes.
 */
package com.wellebex.armo.sdk.common.busi.trade.refinance_convention;

import com.wellebex.armo.sdk.common.busi.margin.MarginTradePacket;

public class RefinanceConventionEntrustQuery extends MarginTradePacket {
	public static final int FUNCTION_ID = 9018;
	
public RefinanceConventionEntrustQuery(byte[] aPacketBuffer){
	super(aPacketBuffer);
	// The function id is applied after the parent constructor, so it is this class's id that ends
	// on the packet.
	setFunctionId(FUNCTION_ID);	
}

public RefinanceConventionEntrustQuery(){
		super(FUNCTION_ID);
}				

//属性
//设置 限制条件
public void  setActionIn(String aValue){
	// Writes action_in, a column that no getter in this class reads back.
	if (dataset != null){
		dataset.addColumn("action_in");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("action_in",aValue);
		}
}
		

//设置 交易市场
@Override
public void  setExchangeType(String aValue){
	// Replaces the parent's setExchangeType with a write into this packet's dataset; it does
	// nothing when there is no dataset.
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
		

//设置 委托序号
public void  setRefpreapplyId(String aValue){
	if (dataset != null){
		dataset.addColumn("refpreapply_id");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("refpreapply_id",aValue);
		}
}
		

//设置 委托状态
public void  setRefpreapplyStatus(String aValue){
	// Writes refpreapply_status; getRefpreapplyStatus reads the same column.
	if (dataset != null){
		dataset.addColumn("refpreapply_status");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("refpreapply_status",aValue);
		}
}
		

//设置 委托类别
public void  setRefpreapplyType(String aValue){
	// Writes refpreapply_type, the column getRefpreapplyType reads.
	if (dataset != null){
		dataset.addColumn("refpreapply_type");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("refpreapply_type",aValue);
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
		

//设置 约转购类型
public void  setRefType(String aValue){
	if (dataset != null){
		dataset.addColumn("ref_type");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("ref_type",aValue);
		}
}
		

//设置 请求行数
public void  setRequestNum(String aValue){
	// The count is written as a string and not checked here.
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
		

//获取 批号
public String  getBatchNo(){
	return dataset!=null?dataset.getString("batch_no"):"";
}
		

//获取 营业部代码
public String  getBranchNo(){
	return dataset!=null?dataset.getString("branch_no"):"";
}
		

//获取 成交数量
public String  getBusinessAmount(){
	// Business amount and balance are read from their own columns, separate from the entrust
	// amount and balance below.
	return dataset!=null?dataset.getString("business_amount"):"";
}
		

//获取 成交金额
public String  getBusinessBalance(){
	return dataset!=null?dataset.getString("business_balance"):"";
}
		

//获取 撤单标志
public String  getCancelFlag(){
	return dataset!=null?dataset.getString("cancel_flag"):"";
}
		

//获取 客户代码
@Override
public String  getClientId(){
	// Replaces the parent's getClientId and reads client_id from this packet's dataset.
	return dataset!=null?dataset.getString("client_id"):"";
}
		

//获取 委托日期
public String  getCurrDate(){
	// Date and time are separate columns; this class does not combine or parse them.
	return dataset!=null?dataset.getString("curr_date"):"";
}
		

//获取 委托时间
public String  getCurrTime(){
	return dataset!=null?dataset.getString("curr_time"):"";
}
		

//获取 终止日期
public String  getEndDate(){
	return dataset!=null?dataset.getString("end_date"):"";
}
		

//获取 委托数量
public String  getEntrustAmount(){
	return dataset!=null?dataset.getString("entrust_amount"):"";
}
		

//获取 委托金额
public String  getEntrustBalance(){
	return dataset!=null?dataset.getString("entrust_balance"):"";
}
		

//获取 交易市场
public String  getExchangeType(){
	return dataset!=null?dataset.getString("exchange_type"):"";
}
		

//获取 资金账号
@Override
public String  getFundAccount(){
	// Replaces the parent's getFundAccount with a read from the dataset's fund_account column.
	return dataset!=null?dataset.getString("fund_account"):"";
}
		

//获取 期初日期
public String  getInitDate(){
	return dataset!=null?dataset.getString("init_date"):"";
}
		

//获取 币种
public String  getMoneyType(){
	return dataset!=null?dataset.getString("money_type"):"";
}
		

//获取 操作营业部
public String  getOpBranchNo(){
	return dataset!=null?dataset.getString("op_branch_no"):"";
}
		

//获取 委托方式
public String  getOpEntrustWay(){
	return dataset!=null?dataset.getString("op_entrust_way"):"";
}
		

//获取 操作站点
public String  getOpStation(){
	return dataset!=null?dataset.getString("op_station"):"";
}
		

//获取 定位串
public String  getPositionStr(){
	// Reads position_str, the column setPositionStr writes.
	return dataset!=null?dataset.getString("position_str"):"";
}
		

//获取 费用类别
public String  getReffareType(){
	return dataset!=null?dataset.getString("reffare_type"):"";
}
		

//获取 债务占用比例
public String  getRefoccupedRate(){
	return dataset!=null?dataset.getString("refoccuped_rate"):"";
}
		

//获取 委托序号
public String  getRefpreapplyId(){
	return dataset!=null?dataset.getString("refpreapply_id"):"";
}
		

//获取 约转购方式
public String  getRefpreapplyMode(){
	// No setter in this class writes refpreapply_mode; it is read only.
	return dataset!=null?dataset.getString("refpreapply_mode"):"";
}
		

//获取 委托状态
public String  getRefpreapplyStatus(){
	return dataset!=null?dataset.getString("refpreapply_status"):"";
}
		

//获取 委托类别
public String  getRefpreapplyType(){
	return dataset!=null?dataset.getString("refpreapply_type"):"";
}
		

//获取 提前结束比例
public String  getRefpreendRate(){
	return dataset!=null?dataset.getString("refpreend_rate"):"";
}
		

//获取 期限
public String  getRefTerm(){
	return dataset!=null?dataset.getString("ref_term"):"";
}
		

//获取 约转购类型
public String  getRefType(){
	// Reads ref_type, the column that setRefType writes.
	return dataset!=null?dataset.getString("ref_type"):"";
}
		

//获取 债务占用费率
public String  getRefusedRate(){
	return dataset!=null?dataset.getString("refused_rate"):"";
}
		

//获取 摘要信息
public String  getRemark(){
	return dataset!=null?dataset.getString("remark"):"";
}
		

//获取 起始日期
public String  getStartDate(){
	// The start date and end date are read from separate columns with no ordering check here.
	return dataset!=null?dataset.getString("start_date"):"";
}
		

//获取 股东账号
public String  getStockAccount(){
	return dataset!=null?dataset.getString("stock_account"):"";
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
		

}
