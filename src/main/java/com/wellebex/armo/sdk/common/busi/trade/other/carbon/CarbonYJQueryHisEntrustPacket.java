/*
 * Builds the request for function number 410 and reads back its reply, with both sides working on
 * the inherited content table. Each setter adds one named string column and writes its value,
 * first creating a row if the table has none, so setters may be called in any order and fill the
 * same row. Each getter reads one column and returns "" when the table is absent or the value is
 * null or empty. A packet without content ignores every setter and answers "" from every getter.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonYJQueryHisEntrustPacket extends OtherTradeMarketPacket{
	
	/**
	 * Public copy of the function number; the constructors pass the literal 410 rather than this
	 * field, so a change must be made in all three places.
	 */
	public static final int functionId = 410;
	
	
	/**
     * 创建一个空的CarbonYJQueryHisEntrustPacket包，设置其功能号为410
     */
	public CarbonYJQueryHisEntrustPacket()
	{
		super(410);
	}
	
	
	/**
     * 用指定的byte数组创建一个CarbonYJQueryHisEntrustPacket包，并设置其功能号为410
     * @param byteArray 指定的Byte数组
     */
	public CarbonYJQueryHisEntrustPacket(byte[] byteArray)
	{
		super(byteArray);
		// The parent constructor that takes bytes is given no function number, so 410 is assigned
		// here once it returns.
		setFunctionId(410);
	}
	
	
	/**
     * 设置请求参数
     * @param begin_date 委托开始日期
     */
	public void setBeginDate(String begin_date) {
		// With no table, the value is dropped silently and no error reaches the caller.
		if(this.content==null)
			return;
		// The column must exist before updateString can write to it.
		this.content.addColumn("begin_date");
		// A row is appended only for an empty table, so calling setBeginDate and then setEndDate
		// yields one row holding both columns rather than two rows.
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("begin_date", begin_date);
	}

	/**
     * 设置请求参数
     * @param end_date 委托截止日期
     */
	public void setEndDate(String end_date) {
		if(this.content==null)
			return;
		this.content.addColumn("end_date");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		// The end date is stored as given; nothing here checks that it follows begin_date.
		this.content.updateString("end_date", end_date);
	}

	/**
     * 设置请求参数
     * @param money_type 币种
     */
	public void setMoneyType(String money_type) {
		if(this.content==null)
			return;
		this.content.addColumn("money_type");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("money_type", money_type);
	}

	/**
     * 设置请求参数
     * @param position_str 定位串
     */
	public void setPositionStr(String position_str) {
		if(this.content==null)
			return;
		this.content.addColumn("position_str");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		// Writes the same column name that getPositionStr reads from the reply.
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
		if(this.content==null)
			return;
		this.content.addColumn("request_num");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		// The count is passed as a string; it is not parsed or range-checked here.
		this.content.updateString("request_num", request_num);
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
	 * 方法描述:获取 买卖标志名称
     * @return bs_name String 买卖标志名称
     * <br>输出参数<br>
	 */
	public String getBsName(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("bs_name");
		// Null and zero-length values both collapse to "", so callers cannot tell a missing column
		// from an empty one.
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("bs_name");		
	}
	
	/**
	 * 方法描述:获取  成交均价
     * @return business_price String  成交均价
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
	 * 方法描述:获取  委托日期
     * @return date String  委托日期
     * <br>输出参数<br>
	 */
	public String getDate(){
		String temp;
		if(content == null)
			return "";

		// The column is named plain "date", not begin_date or end_date as in the request.
		temp = content.getString("date");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("date");		
	}
	
	/**
	 * 方法描述:获取  委托数量
     * @return entrust_amount String  委托数量
     * <br>输出参数<br>
	 */
	public String getEntrustAmount(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("entrust_amount");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("entrust_amount");		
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
	 * 方法描述:获取  委托价格
     * @return entrust_price String  委托价格
     * <br>输出参数<br>
	 */
	public String getEntrustPrice(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("entrust_price");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("entrust_price");		
	}
	
	/**
	 * 方法描述:获取  委托状态
     * @return entrust_status String  委托状态
     * <br>输出参数<br>
	 */
	public String getEntrustStatus(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("entrust_status");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("entrust_status");		
	}
	
	/**
	 * 方法描述:获取  成交数量
     * @return occur_amount String  成交数量
     * <br>输出参数<br>
	 */
	public String getOccurAmount(){
		String temp;
		if(content == null)
			return "";

		// Read from occur_amount, separate from the entrust_amount returned by getEntrustAmount.
		temp = content.getString("occur_amount");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("occur_amount");		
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

		// Uses the same column name that setPositionStr writes, so after a reply this returns
		// whatever value the table then holds under that name.
		temp = content.getString("position_str");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("position_str");		
	}
	
	/**
	 * 方法描述:获取  证券代码
     * @return stock_code String  证券代码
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
	 * 方法描述:获取  证券名称
     * @return stock_name String  证券名称
     * <br>输出参数<br>
	 */
	public String getStockName(){
		String temp;
		if(content == null)
			return "";

		// Like every getter here, this reads one column and returns "" for a missing table or an
		// empty value.
		temp = content.getString("stock_name");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("stock_name");		
	}




}
