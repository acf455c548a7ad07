/*
 * Requests historical option delivery records under function 9193, filtered by delivery type,
 * money type, exchange, account, option code and a start and end date. Every filter is a string
 * stored in the inherited dataset, and the first setter to run appends the single row the others
 * share. The getters read the reply's business, entrust, fee, report and seat columns, and return
 * an empty string whenever the dataset is null. Nothing is parsed or validated on either side.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionDeliveryHistroyQuery extends OptionTradePacket {
	public static final int FUNCTION_ID = 9193;
	/**
	 * <pre>
	 * 功能：期权交割历史查询
	 * 描述：期权交割历史查询
	 * </pre>
	 */
	public  OptionDeliveryHistroyQuery(byte[] src) {
		super(src);
		// setFunctionId runs after super(src), so 9193 is the id the packet keeps.
		this.setFunctionId(FUNCTION_ID);
	}
	
	public OptionDeliveryHistroyQuery() {
		// Builds a packet with no source bytes, handing 9193 to the superclass constructor.
		super(FUNCTION_ID);
	}


	/**
	 * 交割类型
	 */
	public void setDeliverType(String value){
		// Stores deliver_type as given; no set of allowed values is checked here.
		if(this.dataset != null){
			this.dataset.addColumn("deliver_type");
			// This guard makes sure updateString has a row. Only an empty dataset gets a new row,
			// so calling several setters in any order still fills a single row.
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("deliver_type", value);
		}
	}
	/**
	 * 终止日期
	 */
	public void setEndDate(String value){
		// end_date is not compared with start_date; an end date before the start date is stored
		// unchanged.
		if(this.dataset != null){
			this.dataset.addColumn("end_date");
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
		// Overrides the inherited setExchangeType so it writes through the same column-and-row
		// sequence as the rest of these setters.
		if(this.dataset != null){
			this.dataset.addColumn("exchange_type");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("exchange_type", value);
		}
	}
	/**
	 * 货币类型
	 */
	public void setMoneyType(String value){
		// money_type is a request filter here and has no matching getter in this class.
		if(this.dataset != null){
			this.dataset.addColumn("money_type");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("money_type", value);
		}
	}
	/**
	 * 期权账号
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
		// Like every getter below, returns an empty string for a null dataset, otherwise getString
		// on its column.
		if(this.dataset != null){
			return this.dataset.getString("business_balance");
		}else{
			return "";	
		}
	}
	
	/**
	 * 发生标志
	 */
	public String getBusinessFlag(){
		// business_flag, business_type and business_name are three separate columns, each read
		// independently.
		if(this.dataset != null){
			return this.dataset.getString("business_flag");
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
	 * 业务名称
	 */
	public String getBusinessName(){
		if(this.dataset != null){
			return this.dataset.getString("business_name");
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
	 * 成交类型
	 */
	public String getBusinessType(){
		if(this.dataset != null){
			return this.dataset.getString("business_type");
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
	 * 买卖方向
	 */
	public String getEntrustBs(){
		if(this.dataset != null){
			return this.dataset.getString("entrust_bs");
		}else{
			return "";	
		}
	}
	
	/**
	 * 委托日期
	 */
	public String getEntrustDate(){
		// entrust_date and init_date are separate columns; neither is derived from the other here.
		if(this.dataset != null){
			return this.dataset.getString("entrust_date");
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
		// The fee getters read fare0 to fare3 and the lowercase farex column.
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
	 * 业务发生数量
	 */
	public String getOccurAmount(){
		if(this.dataset != null){
			return this.dataset.getString("occur_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 业务发生金额
	 */
	public String getOccurBalance(){
		if(this.dataset != null){
			return this.dataset.getString("occur_balance");
		}else{
			return "";	
		}
	}
	
	/**
	 * 合约代码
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
	 * 期权账号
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
	 * 期权简称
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
		// post_amount and post_balance come straight from the reply; no sum of occurred values is
		// computed here.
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
	 * 申报时间
	 */
	public String getReportTime(){
		// report_time and seat_no are reply-only columns with no setters in this class.
		if(this.dataset != null){
			return this.dataset.getString("report_time");
		}else{
			return "";	
		}
	}
	
	/**
	 * 席位号
	 */
	public String getSeatNo(){
		if(this.dataset != null){
			return this.dataset.getString("seat_no");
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
