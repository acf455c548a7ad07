package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

/**
 * Packet for function 411. The setters fill the request fields and the getters read the reply
 * fields, all through the inherited content dataset. When content is null, every setter does
 * nothing and every getter returns "".
 */
public class CarbonYJQueryHisDealPacket extends OtherTradeMarketPacket{
	
	/**
	 * The same number is also written as a literal in both constructors, so change all three
	 * together or the constant and the packet's own id will disagree.
	 */
	public static final int functionId = 411;
	
	
	/**
     * 创建一个空的CarbonYJQueryHisDealPacket包，设置其功能号为411
     */
	public CarbonYJQueryHisDealPacket()
	{
		super(411);
	}
	
	
	/**
     * 用指定的byte数组创建一个CarbonYJQueryHisDealPacket包，并设置其功能号为411
     * @param byteArray 指定的Byte数组
     */
	public CarbonYJQueryHisDealPacket(byte[] byteArray)
	{
		super(byteArray);
		// Runs after the parent has built the packet from the bytes, so the id is forced to 411
		// whatever the parent took from byteArray.
		setFunctionId(411);
	}
	
	
	/**
     * 设置请求参数
     * @param end_date 成交截止日期
     */
	public void setEndDate(String end_date) {
		// With no content the value is dropped silently and no error is raised, so a later read of
		// this field gives "".
		if(this.content==null)
			return;
		// Removing the field first discards any earlier end_date, so after two calls only the last
		// value remains.
		this.content.addColumn("end_date");
		// An empty dataset has no row to hold the value, so the first setter adds one and later
		// setters write into that same row.
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		// Stored as given, with no date format check; null is passed through as well.
		this.content.updateString("end_date", end_date);
	}

	/**
     * 设置请求参数
     * @param position_str 定位串
     */
	public void setPositionStr(String position_str) {
		// The getter below reads the same field, so on a packet built here getPositionStr returns
		// the value last set.
		if(this.content==null)
			return;
		this.content.addColumn("position_str");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("position_str", position_str);
	}

	/**
     * 设置请求参数
     * @param query_direction 查询方向
     */
	public void setQueryDirection(String query_direction) {
		if(this.content==null)
			return;
		this.content.addColumn("query_direction");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("query_direction", query_direction);
	}

	/**
     * 设置请求参数
     * @param request_num 请求条数
     */
	public void setRequestNum(String request_num) {
		// request_num is kept as a String, with no numeric or range check before it is stored.
		if(this.content==null)
			return;
		this.content.addColumn("request_num");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("request_num", request_num);
	}

	/**
     * 设置请求参数
     * @param start_date 成交开始日期
     */
	public void setStartDate(String start_date) {
		if(this.content==null)
			return;
		this.content.addColumn("start_date");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("start_date", start_date);
	}

	/**
     * 设置请求参数
     * @param stock_account 股东账户
     */
	public void setStockAccount(String stock_account) {
		if(this.content==null)
			return;
		this.content.addColumn("stock_account");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("stock_account", stock_account);
	}

	/**
     * 设置请求参数
     * @param stock_code 证券代码
     */
	public void setStockCode(String stock_code) {
		if(this.content==null)
			return;
		this.content.addColumn("stock_code");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("stock_code", stock_code);
	}
	
	/**
	 * 方法描述:获取 买卖标志名称
     * @return bs_name String 买卖标志名称
     * <br>输出参数<br>
	 */
	public String getBsName(){
		// A null content, a missing field and an empty value all come back as "", so callers
		// cannot tell them apart. The stored value must be a String or the cast throws
		// ClassCastException.
		String temp;
		if(content == null)
			return "";

		temp = content.getString("bs_name");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("bs_name");		
	}
	
	/**
	 * 方法描述:获取 成交数量
     * @return business_amount String 成交数量
     * <br>输出参数<br>
	 */
	public String getBusinessAmount(){
		// Same rules as getBsName: "" stands for null content, a missing field or an empty value.
		String temp;
		if(content == null)
			return "";

		temp = content.getString("business_amount");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("business_amount");		
	}
	
	/**
	 * 方法描述:获取 成交金额
     * @return business_balance String 成交金额
     * <br>输出参数<br>
	 */
	public String getBusinessBalance(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("business_balance");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("business_balance");		
	}
	
	/**
	 * 方法描述:获取  成交价格
     * @return business_price String  成交价格
     * <br>输出参数<br>
	 */
	public String getBusinessPrice(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("business_price");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("business_price");		
	}
	
	/**
	 * 方法描述:获取  成交状态
     * @return business_status String  成交状态
     * <br>输出参数<br>
	 */
	public String getBusinessStatus(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("business_status");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("business_status");		
	}
	
	/**
	 * 方法描述:获取  成交时间
     * @return business_time String  成交时间
     * <br>输出参数<br>
	 */
	public String getBusinessTime(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("business_time");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("business_time");		
	}
	
	/**
	 * 方法描述:获取  成交次数
     * @return business_times String  成交次数
     * <br>输出参数<br>
	 */
	public String getBusinessTimes(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("business_times");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("business_times");		
	}
	
	/**
	 * 方法描述:获取  成交日期 
     * @return date String  成交日期
     * <br>输出参数<br>
	 */
	public String getDate(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("date");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("date");		
	}
	
	/**
	 * 方法描述:获取  操作类型
     * @return entrust_bs String  操作类型
     * <br>输出参数<br>
	 */
	public String getEntrustBs(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("entrust_bs");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("entrust_bs");		
	}
	
	/**
	 * 方法描述:获取  委托编号
     * @return entrust_no String  委托编号
     * <br>输出参数<br>
	 */
	public String getEntrustNo(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("entrust_no");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("entrust_no");		
	}
	
	/**
	 * 方法描述:获取  定位串
     * @return position_str String  定位串
     * <br>输出参数<br>
	 */
	public String getPositionStr(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("position_str");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("position_str");		
	}
	
	/**
	 * 方法描述: 备注
     * @return remark String 备注
     * <br>输出参数<br>
	 */
	public String getRemark(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("remark");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("remark");		
	}
	
	/**
	 * 方法描述:获取  申报编号
     * @return report_no String  申报编号
     * <br>输出参数<br>
	 */
	public String getReportNo(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("report_no");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("report_no");		
	}
	
	/**
	 * 方法描述:获取  流水号
     * @return serial_no String  流水号
     * <br>输出参数<br>
	 */
	public String getSerialNo(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("serial_no");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("serial_no");		
	}
	
	/**
	 * 方法描述:获取  状态名称
     * @return status_name String  状态名称
     * <br>输出参数<br>
	 */
	public String getStatusName(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("status_name");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("status_name");		
	}
	
	/**
	 * 方法描述:获取 股东账号
     * @return stock_account String 股东账号
     * <br>输出参数<br>
	 */
	public String getStockAccount(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("stock_account");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("stock_account");		
	}
	
	/**
	 * 方法描述:获取 证券代码
     * @return stock_code String 证券代码
     * <br>输出参数<br>
	 */
	public String getStockCode(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("stock_code");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("stock_code");		
	}
	
	/**
	 * 方法描述:获取 证券名称
     * @return stock_name String 证券名称
     * <br>输出参数<br>
	 */
	public String getStockName(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("stock_name");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("stock_name");		
	}


}
