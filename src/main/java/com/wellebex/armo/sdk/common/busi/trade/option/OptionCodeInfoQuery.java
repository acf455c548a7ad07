/*
 * Builds and reads a packet for function 9100 on top of OptionTradePacket, keeping every field as
 * a string in the inherited dataset under a column name. The setters write request fields, and
 * each one makes sure its column and at least one row exist before it stores the value. The
 * getters read reply fields and return an empty string whenever no dataset is present. Prices,
 * dates and amounts are never parsed here. The last two setters write through insertString instead
 * of the column-and-row sequence the others use.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionCodeInfoQuery extends OptionTradePacket {
	/**
	 * Function number used by both constructors; one passes it to the OptionTradePacket
	 * constructor, the other applies it through setFunctionId.
	 */
	public static final int FUNCTION_ID = 9100;
	/**
	 * <pre>
	 * 功能：期权合约基本信息查询
	 * 描述：期权合约基本信息查询
	 * </pre>
	 */
	public  OptionCodeInfoQuery(byte[] src) {
		// The byte array goes to the superclass constructor first. setFunctionId then runs last,
		// so 9100 is the id the packet ends with, whatever the superclass set while handling the
		// bytes.
		super(src);
		this.setFunctionId(FUNCTION_ID);
	}
	
	public OptionCodeInfoQuery() {
		// Starts a packet with no source bytes and gives the function id straight to the
		// superclass constructor.
		super(FUNCTION_ID);
	}


	/**
	 * 期权合约编码
	 */
	public void setOptionCode(String value){
		// When the packet has no dataset the value is dropped without any error, so a caller
		// cannot tell from this method that nothing was stored.
		if(this.dataset != null){
			// Declares the column that updateString addresses by name a few steps below.
			this.dataset.addColumn("option_code");
			// updateString needs a row to write into. The first setter called on an empty dataset
			// appends one; later setters see a non-zero count, skip the append and write into the
			// existing row.
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("option_code", value);
		}
	}
	/**
	 * 期权类型
	 */
	public void setOptionType(String value){
		if(this.dataset != null){
			this.dataset.addColumn("option_type");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("option_type", value);
		}
	}
	/**
	 * 定位串
	 */
	public void setPositionStr(String value){
		// Same column-and-row sequence as setOptionCode; getPositionStr reads this same
		// position_str column back.
		if(this.dataset != null){
			this.dataset.addColumn("position_str");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("position_str", value);
		}
	}
	/**
	 * 请求行数
	 */
	public void setRequestNum(String value){
		// The row count travels as a string like every other field; no numeric check happens here,
		// so a value such as "50" is stored exactly as given.
		if(this.dataset != null){
			this.dataset.addColumn("request_num");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("request_num", value);
		}
	}
	/**
	 * 对应标的股票代码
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
	 * 每手数量
	 */
	public String getAmountPerHand(){
		// With no dataset the result is an empty string rather than null; otherwise it is whatever
		// getString returns for the amount_per_hand column. Every getter below follows this rule
		// with its own column.
		if(this.dataset != null){
			return this.dataset.getString("amount_per_hand");
		}else{
			return "";	
		}
	}
	
	/**
	 * 合约上市日期
	 */
	public String getBeginDate(){
		if(this.dataset != null){
			return this.dataset.getString("begin_date");
		}else{
			return "";	
		}
	}
	
	/**
	 * 昨日收盘价
	 */
	public String getClosePrice(){
		if(this.dataset != null){
			return this.dataset.getString("close_price");
		}else{
			return "";	
		}
	}
	
	/**
	 * 合约到期日
	 */
	public String getEndDate(){
		if(this.dataset != null){
			return this.dataset.getString("end_date");
		}else{
			return "";	
		}
	}
	
	/**
	 * 交易所类型
	 */
	public String getExchangeType(){
		if(this.dataset != null){
			return this.dataset.getString("exchange_type");
		}else{
			return "";	
		}
	}
	
	/**
	 * 合约行权开始日
	 */
	public String getExeBeginDate(){
		if(this.dataset != null){
			return this.dataset.getString("exe_begin_date");
		}else{
			return "";	
		}
	}
	
	/**
	 * 合约行权结束日期
	 */
	public String getExeEndDate(){
		if(this.dataset != null){
			return this.dataset.getString("exe_end_date");
		}else{
			return "";	
		}
	}
	
	/**
	 * 合约行权价
	 */
	public String getExercisePrice(){
		if(this.dataset != null){
			return this.dataset.getString("exercise_price");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期初余额
	 */
	public String getInitperBalance(){
		if(this.dataset != null){
			return this.dataset.getString("initper_balance");
		}else{
			return "";	
		}
	}
	
	/**
	 * 限价最高委托数量
	 */
	public String getLimitHighAmount(){
		if(this.dataset != null){
			return this.dataset.getString("limit_high_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 限价最低委托数量
	 */
	public String getLimitLowAmount(){
		if(this.dataset != null){
			return this.dataset.getString("limit_low_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 市价最高委托数量
	 */
	public String getMktHighAmount(){
		if(this.dataset != null){
			return this.dataset.getString("mkt_high_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 市价最低委托数量
	 */
	public String getMktLowAmount(){
		if(this.dataset != null){
			return this.dataset.getString("mkt_low_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 货币类型
	 */
	public String getMoneyType(){
		if(this.dataset != null){
			return this.dataset.getString("money_type");
		}else{
			return "";	
		}
	}
	
	/**
	 * 今日收盘价
	 */
	public String getOptClosePrice(){
		if(this.dataset != null){
			return this.dataset.getString("opt_close_price");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权合约状态
	 */
	public String getOptcodeStatus(){
		if(this.dataset != null){
			return this.dataset.getString("optcode_status");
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
	 * 期权跌停价格
	 */
	public String getOptDownPrice(){
		if(this.dataset != null){
			return this.dataset.getString("opt_down_price");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权最终状态
	 */
	public String getOptFinalStatus(){
		if(this.dataset != null){
			return this.dataset.getString("opt_final_status");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权合约编号
	 */
	public String getOptionCode(){
		if(this.dataset != null){
			// Reads option_code, the column setOptionCode writes, so on a packet filled locally it
			// returns the code set earlier.
			return this.dataset.getString("option_code");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权标志
	 */
	public String getOptionFlag(){
		if(this.dataset != null){
			return this.dataset.getString("option_flag");
		}else{
			return "";	
		}
	}
	
	/**
	 * 行权方式
	 */
	public String getOptionMode(){
		if(this.dataset != null){
			return this.dataset.getString("option_mode");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权合约简称
	 */
	public String getOptionName(){
		if(this.dataset != null){
			return this.dataset.getString("option_name");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权类型
	 */
	public String getOptionType(){
		if(this.dataset != null){
			return this.dataset.getString("option_type");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权合约版本
	 */
	public String getOptionVersion(){
		if(this.dataset != null){
			return this.dataset.getString("option_version");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权开通状态
	 */
	public String getOptOpenStatus(){
		if(this.dataset != null){
			return this.dataset.getString("opt_open_status");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权申报最小价格价位
	 */
	public String getOptPriceStep(){
		if(this.dataset != null){
			return this.dataset.getString("opt_price_step");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权变更后是否更新
	 */
	public String getOptUpdatedStatus(){
		if(this.dataset != null){
			return this.dataset.getString("opt_updated_status");
		}else{
			return "";	
		}
	}
	
	/**
	 * 期权涨停价格
	 */
	public String getOptUpPrice(){
		if(this.dataset != null){
			return this.dataset.getString("opt_up_price");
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
	 * 对应标的股票代码
	 */
	public String getStockCode(){
		if(this.dataset != null){
			return this.dataset.getString("stock_code");
		}else{
			return "";	
		}
	}
	
	/**
	 * 对应标的证券类别
	 */
	public String getStockType(){
		if(this.dataset != null){
			return this.dataset.getString("stock_type");
		}else{
			return "";	
		}
	}
	
	/**
	 * 未平仓数量
	 */
	public String getUnclosedAmount(){
		if(this.dataset != null){
			return this.dataset.getString("unclosed_amount");
		}else{
			return "";	
		}
	}
	

    public void setFundAccount(String value) {
        // Writes fund_account through insertString in one call, without the addColumn and
        // empty-row steps the setters above perform, and ignores the value when there is no
        // dataset.
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setExchangeType(String value) {
        // Replaces the setExchangeType inherited from OptionTradePacket with the same single
        // insertString call; getExchangeType reads the exchange_type column this targets.
        if (dataset != null) dataset.insertString("exchange_type", value);
    }
}
