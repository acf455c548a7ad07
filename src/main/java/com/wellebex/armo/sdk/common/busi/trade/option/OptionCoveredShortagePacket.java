/*
 * Carries function 9129 on OptionTradePacket. Three setters put the position string, request count
 * and stock code into the inherited dataset, each appending a row first if none exists. The
 * getters read branch, client, account and covered-lock or shortage amounts back as strings, and
 * return an empty string when no dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionCoveredShortagePacket extends OptionTradePacket {
	public static final int FUNCTION_ID = 9129;
	/**
	 * <pre>
	 * 功能：备兑不足查询
	 * 描述：备兑不足查询
	 * </pre>
	 */
	public  OptionCoveredShortagePacket(byte[] src) {
		super(src);
		// Runs after super(src), so 9129 is the last function id applied, whatever the superclass
		// derived from the bytes.
		this.setFunctionId(FUNCTION_ID);
	}
	
	public OptionCoveredShortagePacket() {
		super(FUNCTION_ID);
	}


	/**
	 * 定位串
	 */
	public void setPositionStr(String value){
		// A null dataset makes this call a no-op. Otherwise the first setter on an empty dataset
		// appends the row that the other setters then reuse.
		if(this.dataset != null){
			this.dataset.addColumn("position_str");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("position_str", value);
		}
	}
	/**
	 * 请求数量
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
	 * 营业部代码
	 */
	public String getBranchNo(){
		if(this.dataset != null){
			return this.dataset.getString("branch_no");
		}else{
			return "";	
		}
	}
	
	/**
	 * 客户号
	 */
	@Override
	public String getClientId(){
		// Overrides the inherited getClientId, so the client id comes from this packet's client_id
		// column, or is an empty string when there is no dataset.
		if(this.dataset != null){
			return this.dataset.getString("client_id");
		}else{
			return "";	
		}
	}
	
	/**
	 * 备兑锁定数量
	 */
	public String getCoveredLockAmount(){
		if(this.dataset != null){
			return this.dataset.getString("covered_lock_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 预备兑不足数量
	 */
	public String getCoveredPreshortAmount(){
		// covered_preshort_amount and covered_short_amount are separate columns; the two getters
		// read them independently and do no arithmetic between them.
		if(this.dataset != null){
			return this.dataset.getString("covered_preshort_amount");
		}else{
			return "";	
		}
	}
	
	/**
	 * 备兑不足数量
	 */
	public String getCoveredShortAmount(){
		if(this.dataset != null){
			return this.dataset.getString("covered_short_amount");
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
		// Also overrides an inherited accessor, here reading fund_account from the dataset
		// instead.
		if(this.dataset != null){
			return this.dataset.getString("fund_account");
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
	 * 证券类别
	 */
	public String getStockType(){
		if(this.dataset != null){
			return this.dataset.getString("stock_type");
		}else{
			return "";	
		}
	}
	
}
