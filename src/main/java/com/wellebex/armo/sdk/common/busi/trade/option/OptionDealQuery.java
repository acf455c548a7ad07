/*
 * Queries the day's option trades under function 9121. Besides account, code and exchange filters,
 * the request can carry a query direction, a query mode, a report number and a serial number, all
 * stored as strings in the inherited dataset. A row is appended only when the dataset is empty, so
 * all of these values go into one shared row. The getters read the reply's trade amount, price,
 * time, status and type columns, and return an empty string when no dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionDealQuery extends OptionTradePacket {
	public static final int FUNCTION_ID = 9121;
	/**
	 * <pre>
	 * 功能：期权成交查询
	 * 描述：期权当日成交查询
	 * </pre>
	 */
	public  OptionDealQuery(byte[] src) {
		super(src);
		// Applied after the superclass constructor, so 9121 replaces any id set while the bytes
		// were handled.
		this.setFunctionId(FUNCTION_ID);
	}
	
	public OptionDealQuery() {
		// Creates a packet with no source bytes, passing 9121 directly to the superclass.
		super(FUNCTION_ID);
	}


	/**
	 * 交易所类别
	 */
	@Override
	public void setExchangeType(String value){
		// Overrides the inherited setExchangeType and stores exchange_type with the same
		// add-column, ensure-row, update sequence as the other setters.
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
	 * 查询方向
	 */
	public void setQueryDirection(String value){
		if(this.dataset != null){
			this.dataset.addColumn("query_direction");
			// query_direction and query_mode are passed through unchecked; any string is stored as
			// given, and no combination of the two is validated here.
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("query_direction", value);
		}
	}
	/**
	 * 查询模式
	 */
	public void setQueryMode(String value){
		if(this.dataset != null){
			this.dataset.addColumn("query_mode");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("query_mode", value);
		}
	}
	/**
	 * 申报号
	 */
	public void setReportNo(String value){
		// report_no written here is read back by getReportNo from the same column.
		if(this.dataset != null){
			this.dataset.addColumn("report_no");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("report_no", value);
		}
	}
	/**
	 * 请求行数
	 */
	public void setRequestNum(String value){
		if(this.dataset != null){
			this.dataset.addColumn("request_num");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("request_num", value);
		}
	}
	/**
	 * 业务流水号
	 */
	public void setSerialNo(String value){
		// serial_no follows the same pattern, and getSerialNo reads the same column back.
		if(this.dataset != null){
			this.dataset.addColumn("serial_no");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("serial_no", value);
		}
	}
	/**
	 * 证券代码
	 */
	public void setStockCode(String value){
		if(this.dataset != null){
			this.dataset.addColumn("stock_code");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("stock_code", value);
		}
	}

	
	/**
	 * 成交数量
	 */
	public String getBusinessAmount(){
		// A null dataset yields an empty string; otherwise the value is returned as getString
		// gives it for business_amount, with no numeric conversion.
		if(this.dataset != null){
			return this.dataset.getString("business_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 成交金额
	 */
	public String getBusinessBalance(){
		if(this.dataset != null){
			return this.dataset.getString("business_balance");
		}else{
			return "";	
		}
	}
	
	/**
	 * 成交编号
	 */
	public String getBusinessId(){
		if(this.dataset != null){
			return this.dataset.getString("business_id");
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
	 * 委托属性
	 */
	public String getEntrustProp(){
		if(this.dataset != null){
			return this.dataset.getString("entrust_prop");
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
	 * 资金帐号
	 */
	@Override
	public String getFundAccount(){
		// Overrides the inherited getFundAccount so the account comes from this packet's
		// fund_account column.
		if(this.dataset != null){
			return this.dataset.getString("fund_account");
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
	 * 期权合约编号
	 */
	public String getOptcontractId(){
		if(this.dataset != null){
			return this.dataset.getString("optcontract_id");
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
	 * 订单状态
	 */
	public String getRealStatus(){
		// real_status and real_type are read as raw strings; no code-to-name mapping happens in
		// this class.
		if(this.dataset != null){
			return this.dataset.getString("real_status");
		}else{
			return "";	
		}
	}
	
	/**
	 * 成交类别
	 */
	public String getRealType(){
		if(this.dataset != null){
			return this.dataset.getString("real_type");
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
	 * 交易名称
	 */
	public String getTradeName(){
		// trade_name is read-only here; no setter writes it.
		if(this.dataset != null){
			return this.dataset.getString("trade_name");
		}else{
			return "";	
		}
	}
	
}
