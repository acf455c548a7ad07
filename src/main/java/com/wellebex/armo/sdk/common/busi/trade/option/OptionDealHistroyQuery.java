/*
 * Requests historical option trades under function 9191, limited by a start date and an end date
 * passed as plain strings. The setters fill request columns of the inherited dataset, and each
 * appends a row first if the dataset has none. The getters read reply columns such as prices,
 * fees, occurred and resulting amounts, and return an empty string when no dataset is attached.
 * The position string and request count go out through their setters, and getPositionStr reads
 * that same column back.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionDealHistroyQuery extends OptionTradePacket {
	public static final int FUNCTION_ID = 9191;
	/**
	 * <pre>
	 * 功能：期权成交历史查询
	 * 描述：期权成交历史查询
	 * </pre>
	 */
	public  OptionDealHistroyQuery(byte[] src) {
		super(src);
		// setFunctionId follows super(src), so the packet always ends up carrying 9191.
		this.setFunctionId(FUNCTION_ID);
	}
	
	public OptionDealHistroyQuery() {
		super(FUNCTION_ID);
	}


	/**
	 * 终止日期
	 */
	public void setEndDate(String value){
		// Nothing compares end_date with start_date; both are stored exactly as passed, in
		// whatever format the caller uses.
		if(this.dataset != null){
			this.dataset.addColumn("end_date");
			// Only the first setter to run on an empty dataset appends a row; every later one sees
			// a non-zero count, skips the append and writes into that row.
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("end_date", value);
		}
	}
	/**
	 * 交易所类别
	 */
	@Override
	public void setExchangeType(String value){
		// Overrides the inherited setExchangeType so the exchange type goes through the same
		// column-and-row sequence as the other setters here.
		if(this.dataset != null){
			this.dataset.addColumn("exchange_type");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("exchange_type", value);
		}
	}
	/**
	 * 期权帐号
	 */
	public void setOptionAccount(String value){
		if(this.dataset != null){
			this.dataset.addColumn("option_account");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("option_account", value);
		}
	}
	/**
	 * 期权代码
	 */
	public void setOptionCode(String value){
		if(this.dataset != null){
			this.dataset.addColumn("option_code");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("option_code", value);
		}
	}
	/**
	 * 定位串
	 */
	public void setPositionStr(String value){
		if(this.dataset != null){
			this.dataset.addColumn("position_str");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("position_str", value);
		}
	}
	/**
	 * 查询总数
	 */
	public void setRequestNum(String value){
		// The total is stored as a string; nothing here parses or bounds it.
		if(this.dataset != null){
			this.dataset.addColumn("request_num");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("request_num", value);
		}
	}
	/**
	 * 起始日期
	 */
	public void setStartDate(String value){
		if(this.dataset != null){
			this.dataset.addColumn("start_date");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("start_date", value);
		}
	}

	
	/**
	 * 成交金额
	 */
	public String getBusinessBalance(){
		// Every getter in this class follows one rule: a null dataset gives an empty string,
		// otherwise getString on the named column.
		if(this.dataset != null){
			return this.dataset.getString("business_balance");
		}else{
			return "";	
		}
	}
	
	/**
	 * 成交价格
	 */
	public String getBusinessPrice(){
		if(this.dataset != null){
			return this.dataset.getString("business_price");
		}else{
			return "";	
		}
	}
	
	/**
	 * 成交状态
	 */
	public String getBusinessStatus(){
		if(this.dataset != null){
			return this.dataset.getString("business_status");
		}else{
			return "";	
		}
	}
	
	/**
	 * 成交时间
	 */
	public String getBusinessTime(){
		if(this.dataset != null){
			return this.dataset.getString("business_time");
		}else{
			return "";	
		}
	}
	
	/**
	 * 成交次数
	 */
	public String getBusinessTimes(){
		if(this.dataset != null){
			return this.dataset.getString("business_times");
		}else{
			return "";	
		}
	}
	
	/**
	 * 备兑标志
	 */
	public String getCoveredFlag(){
		if(this.dataset != null){
			return this.dataset.getString("covered_flag");
		}else{
			return "";	
		}
	}
	
	/**
	 * 委托买卖
	 */
	public String getEntrustBs(){
		if(this.dataset != null){
			return this.dataset.getString("entrust_bs");
		}else{
			return "";	
		}
	}
	
	/**
	 * 委托编号
	 */
	public String getEntrustNo(){
		if(this.dataset != null){
			return this.dataset.getString("entrust_no");
		}else{
			return "";	
		}
	}
	
	/**
	 * 委托开平
	 */
	public String getEntrustOc(){
		if(this.dataset != null){
			return this.dataset.getString("entrust_oc");
		}else{
			return "";	
		}
	}
	
	/**
	 * 交易所类别
	 */
	public String getExchangeType(){
		if(this.dataset != null){
			return this.dataset.getString("exchange_type");
		}else{
			return "";	
		}
	}
	
	/**
	 * 交易费用1
	 */
	public String getFare0(){
		// The five fee getters read columns fare0 to fare3 and farex; the column behind getFareX
		// is spelled in lowercase as farex.
		if(this.dataset != null){
			return this.dataset.getString("fare0");
		}else{
			return "";	
		}
	}
	
	/**
	 * 交易费用2
	 */
	public String getFare1(){
		if(this.dataset != null){
			return this.dataset.getString("fare1");
		}else{
			return "";	
		}
	}
	
	/**
	 * 交易费用3
	 */
	public String getFare2(){
		if(this.dataset != null){
			return this.dataset.getString("fare2");
		}else{
			return "";	
		}
	}
	
	/**
	 * 交易费用4
	 */
	public String getFare3(){
		if(this.dataset != null){
			return this.dataset.getString("fare3");
		}else{
			return "";	
		}
	}
	
	/**
	 * 交易费用5
	 */
	public String getFareX(){
		if(this.dataset != null){
			return this.dataset.getString("farex");
		}else{
			return "";	
		}
	}
	
	/**
	 * 初始日期
	 */
	public String getInitDate(){
		if(this.dataset != null){
			return this.dataset.getString("init_date");
		}else{
			return "";	
		}
	}
	
	/**
	 * 发生数量
	 */
	public String getOccurAmount(){
		if(this.dataset != null){
			return this.dataset.getString("occur_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 发生金额
	 */
	public String getOccurBalance(){
		if(this.dataset != null){
			return this.dataset.getString("occur_balance");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权合约代码
	 */
	public String getOptcontractId(){
		if(this.dataset != null){
			return this.dataset.getString("optcontract_id");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权持仓类别
	 */
	public String getOptholdType(){
		if(this.dataset != null){
			return this.dataset.getString("opthold_type");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权帐号
	 */
	public String getOptionAccount(){
		if(this.dataset != null){
			return this.dataset.getString("option_account");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权代码
	 */
	public String getOptionCode(){
		// Reads option_code, the same column setOptionCode writes on the request side.
		if(this.dataset != null){
			return this.dataset.getString("option_code");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权名称
	 */
	public String getOptionName(){
		if(this.dataset != null){
			return this.dataset.getString("option_name");
		}else{
			return "";	
		}
	}
	
	/**
	 * 定位串
	 */
	public String getPositionStr(){
		if(this.dataset != null){
			return this.dataset.getString("position_str");
		}else{
			return "";	
		}
	}
	
	/**
	 * 发生后数量
	 */
	public String getPostAmount(){
		// post_amount and post_balance are read as separate columns from occur_amount and
		// occur_balance; no values are derived from one another here.
		if(this.dataset != null){
			return this.dataset.getString("post_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 发生后余额
	 */
	public String getPostBalance(){
		if(this.dataset != null){
			return this.dataset.getString("post_balance");
		}else{
			return "";	
		}
	}
	
	/**
	 * 备注
	 */
	public String getRemark(){
		if(this.dataset != null){
			return this.dataset.getString("remark");
		}else{
			return "";	
		}
	}
	
	/**
	 * 申报号
	 */
	public String getReportNo(){
		if(this.dataset != null){
			return this.dataset.getString("report_no");
		}else{
			return "";	
		}
	}
	
	/**
	 * 业务流水号
	 */
	public String getSerialNo(){
		if(this.dataset != null){
			return this.dataset.getString("serial_no");
		}else{
			return "";	
		}
	}
	
	/**
	 * 证券代码
	 */
	public String getStockCode(){
		if(this.dataset != null){
			return this.dataset.getString("stock_code");
		}else{
			return "";	
		}
	}
	
	/**
	 * 证券名称
	 */
	public String getStockName(){
		if(this.dataset != null){
			return this.dataset.getString("stock_name");
		}else{
			return "";	
		}
	}
	
}
