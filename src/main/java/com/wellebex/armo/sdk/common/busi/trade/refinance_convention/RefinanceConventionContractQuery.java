/*
 * Builds a margin-trade packet under function id 9019 for a contract query. It sends a contract
 * id, exchange type, position string, contract type, request id, term, trade type, request count
 * and stock code. The read side returns contract amounts, balances, interest, dates, rates, status
 * and account fields, each as a string column. Setters share the one dataset row, which the first
 * setter creates when the dataset is empty. Getters fall back to an empty string with no dataset.
 * Several getters read the same columns the setters write.
 */
package com.wellebex.armo.sdk.common.busi.trade.refinance_convention;

import com.wellebex.armo.sdk.common.busi.margin.MarginTradePacket;

public class RefinanceConventionContractQuery extends MarginTradePacket {
	public static final int FUNCTION_ID = 9019;
	
public RefinanceConventionContractQuery(byte[] aPacketBuffer){
	super(aPacketBuffer);
	// Placed after super so this class's function id is the one applied to a packet built from a
	// buffer.
	setFunctionId(FUNCTION_ID);	
}

public RefinanceConventionContractQuery(){
		super(FUNCTION_ID);
}				

//属性
//设置 合约号
public void  setCashcompactId(String aValue){
	// Adds the cashcompact_id column, creates a row if none exists, then writes the value;
	// getCashcompactId reads the same column.
	if (dataset != null){
		dataset.addColumn("cashcompact_id");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("cashcompact_id",aValue);
		}
}
		

//设置 交易市场
@Override
public void  setExchangeType(String aValue){
	// Replaces the parent's setExchangeType with a write into this packet's dataset.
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
		

//设置 合约类别
public void  setRefcompactType(String aValue){
	if (dataset != null){
		dataset.addColumn("refcompact_type");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("refcompact_type",aValue);
		}
}
		

//设置 委托序号
public void  setRefpreapplyId(String aValue){
	// Writes refpreapply_id, which getRefpreapplyId reads back from the same column.
	if (dataset != null){
		dataset.addColumn("refpreapply_id");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("refpreapply_id",aValue);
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
		

//设置 交易类型
public void  setRefType(String aValue){
	// Writes ref_type, the column getRefType reads.
	if (dataset != null){
		dataset.addColumn("ref_type");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("ref_type",aValue);
		}
}
		

//设置 请求行数
public void  setRequestNum(String aValue){
	// The count is written as a string with no check on its value.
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
		

//获取 营业部代码
public String  getBranchNo(){
	return dataset!=null?dataset.getString("branch_no"):"";
}
		

//获取 合约号
public String  getCashcompactId(){
	return dataset!=null?dataset.getString("cashcompact_id"):"";
}
		

//获取 头寸属性
public String  getCashgroupProp(){
	return dataset!=null?dataset.getString("cashgroup_prop"):"";
}
		

//获取 客户代码
@Override
public String  getClientId(){
	// Replaces the parent's getClientId and reads client_id from this packet's dataset; it returns
	// an empty string when there is no dataset.
	return dataset!=null?dataset.getString("client_id"):"";
}
		

//获取 合约数量
public String  getCompactAmount(){
	// Amount and balance are separate columns, here and in the return and used getters below; none
	// is computed from another in this class.
	return dataset!=null?dataset.getString("compact_amount"):"";
}
		

//获取 合约金额
public String  getCompactBalance(){
	return dataset!=null?dataset.getString("compact_balance"):"";
}
		

//获取 合约利息
public String  getCompactInterest(){
	return dataset!=null?dataset.getString("compact_interest"):"";
}
		

//获取 合约开始日期
public String  getCreateDate(){
	return dataset!=null?dataset.getString("create_date"):"";
}
		

//获取 交易市场
public String  getExchangeType(){
	return dataset!=null?dataset.getString("exchange_type"):"";
}
		

//获取 资金账号
@Override
public String  getFundAccount(){
	// Replaces the parent's getFundAccount and reads fund_account from the dataset instead.
	return dataset!=null?dataset.getString("fund_account"):"";
}
		

//获取 最新价
public String  getLastPrice(){
	return dataset!=null?dataset.getString("last_price"):"";
}
		

//获取 币种
public String  getMoneyType(){
	return dataset!=null?dataset.getString("money_type"):"";
}
		

//获取 原合约号
public String  getOrigCashcompactId(){
	// Reads orig_cashcompact_id, a column separate from cashcompact_id that no setter here writes.
	return dataset!=null?dataset.getString("orig_cashcompact_id"):"";
}
		

//获取 定位串
public String  getPositionStr(){
	// Reads the position_str column that setPositionStr writes.
	return dataset!=null?dataset.getString("position_str"):"";
}
		

//获取 展期次数
public String  getPostponeTimes(){
	return dataset!=null?dataset.getString("postpone_times"):"";
}
		

//获取 提前罚金
public String  getPreFine(){
	return dataset!=null?dataset.getString("pre_fine"):"";
}
		

//获取 提前交利息
public String  getPreInterest(){
	return dataset!=null?dataset.getString("pre_interest"):"";
}
		

//获取 实际买入金额
public String  getRealBuyAmount(){
	return dataset!=null?dataset.getString("real_buy_amount"):"";
}
		

//获取 合约状态
public String  getRefcompactStatus(){
	return dataset!=null?dataset.getString("refcompact_status"):"";
}
		

//获取 合约类别
public String  getRefcompactType(){
	return dataset!=null?dataset.getString("refcompact_type"):"";
}
		

//获取 费用类别
public String  getReffareType(){
	return dataset!=null?dataset.getString("reffare_type"):"";
}
		

//获取 债务占用比例
public String  getRefoccupedRate(){
	// The two rate columns, refoccuped_rate here and refused_rate below, are read independently as
	// strings; callers parse them before any arithmetic.
	return dataset!=null?dataset.getString("refoccuped_rate"):"";
}
		

//获取 委托序号
public String  getRefpreapplyId(){
	return dataset!=null?dataset.getString("refpreapply_id"):"";
}
		

//获取 提前结束比例
public String  getRefpreendRate(){
	return dataset!=null?dataset.getString("refpreend_rate"):"";
}
		

//获取 资券来源
public String  getRefsourceType(){
	return dataset!=null?dataset.getString("refsource_type"):"";
}
		

//获取 期限
public String  getRefTerm(){
	return dataset!=null?dataset.getString("ref_term"):"";
}
		

//获取 约转购类型
public String  getRefType(){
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
		

//获取 合约应还数量
public String  getReturnAmount(){
	// The return amount and return balance come from their own columns; this class does not derive
	// them from the compact or used values.
	return dataset!=null?dataset.getString("return_amount"):"";
}
		

//获取 合约应还金额
public String  getReturnBalance(){
	return dataset!=null?dataset.getString("return_balance"):"";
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
		

//获取 合约占用数量
public String  getUsedAmount(){
	return dataset!=null?dataset.getString("used_amount"):"";
}
		

//获取 合约占用金额
public String  getUsedBalance(){
	return dataset!=null?dataset.getString("used_balance"):"";
}
		

//获取 合约到期日
public String  getValidDate(){
	// The expiry date is returned as stored text; this class does no date parsing.
	return dataset!=null?dataset.getString("valid_date"):"";
}
		

}
