/*
 * Builds a batch option order packet under function 28731. Two string fields, a batch header and a
 * batch body, go into one row of the inherited dataset in the format the caller supplies. The
 * getters read back per-order reply fields, including the batch number, entrust number and error
 * result, and return an empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionEntrustBatchPacket extends OptionTradePacket {
	/**
	 * Function number applied by both constructors, either through the superclass constructor or
	 * through setFunctionId.
	 */
	public static final int FUNCTION_ID = 28731;
	/**
	 * <pre>
	 * 功能：期权批量委托
	 * </pre>
	 */
	
	public  OptionEntrustBatchPacket(byte[] src) {
		super(src);
		// setFunctionId runs after super(src), so the packet carries 28731 regardless of what the
		// bytes set.
		this.setFunctionId(FUNCTION_ID);
	}
	
	public OptionEntrustBatchPacket() {
		super(FUNCTION_ID);
	}


	/**
	 * 批量委托信息
	 */
	public void setBatchEntrustInfo(String value){
		// The whole batch body is one string stored in batch_entrust_info; this class does not
		// split or check its content.
		if(this.dataset != null){
			this.dataset.addColumn("batch_entrust_info");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("batch_entrust_info", value);
		}
	}
	/**
	 * 批量委托头信息
	 */
	public void setBatchEntrustInfoHead(String value){
		// The header goes into its own column, batch_entrust_info_head, in the same row as the
		// body because the row is appended only when none exists.
		if(this.dataset != null){
			this.dataset.addColumn("batch_entrust_info_head");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("batch_entrust_info_head", value);
		}
	}

	
	/**
	 * 委托批号
	 */
	public String getBatchNo(){
		// batch_no is read only from the reply; nothing here sets it.
		if(this.dataset != null){
			return this.dataset.getString("batch_no");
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
	 * 委托数量
	 */
	public String getEntrustAmount(){
		if(this.dataset != null){
			return this.dataset.getString("entrust_amount");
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
	 * 委托号
	 */
	public String getEntrustNo(){
		if(this.dataset != null){
			return this.dataset.getString("entrust_no");
		}else{
			return "";	
		}
	}
	
	/**
	 * 开平方向
	 */
	public String getEntrustOc(){
		if(this.dataset != null){
			return this.dataset.getString("entrust_oc");
		}else{
			return "";	
		}
	}
	
	/**
	 * 委托价格
	 */
	public String getEntrustPrice(){
		if(this.dataset != null){
			return this.dataset.getString("entrust_price");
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
	 * 错误结果
	 */
	public String getErrorResult(){
		// error_result is returned as the raw string from the dataset; an empty string also comes
		// back when no dataset is present.
		if(this.dataset != null){
			return this.dataset.getString("error_result");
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
	 * 申报号
	 */
	public String getReportNo(){
		if(this.dataset != null){
			return this.dataset.getString("report_no");
		}else{
			return "";	
		}
	}
	
}
