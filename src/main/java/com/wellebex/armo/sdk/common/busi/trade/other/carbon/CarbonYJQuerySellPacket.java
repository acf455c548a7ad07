package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

/**
 * Packet for function 300. Four setters fill the request and the getters read the reply, each
 * through the inherited content dataset.
 */
public class CarbonYJQuerySellPacket extends OtherTradeMarketPacket{

	/**
	 * Also written as the literal 300 in both constructors, so change all three together.
	 */
	public static final int functionId = 300;
	/**
     * 创建一个空的CarbonYJQuerySellPacket包，设置其功能号为300
     */
	public CarbonYJQuerySellPacket()
	{
		super(300);
	}
	/**
     * 用指定的byte数组创建一个CarbonYJQuerySellPacket包，并设置其功能号为300
     * @param byteArray 指定的Byte数组
     */
	public CarbonYJQuerySellPacket(byte[] byteArray)
	{
		super(byteArray);
		// Runs after the parent has parsed byteArray and forces the id to 300 whatever the bytes
		// held.
		setFunctionId(300);
	}
	
	/**
     * 设置请求参数
     * @param entrust_prop 委托类别
     */
	public void setEntrustProp(String entrust_prop) {
		// With no content the value is dropped silently, and later reads of the field give "".
		if(this.content==null)
			return;
		// Removing the field first means a repeated call replaces the earlier value instead of
		// keeping both.
		this.content.addColumn("entrust_prop");
		// The first setter on an empty dataset adds the row that this and later setters write
		// into.
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("entrust_prop", entrust_prop);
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
     * 设置请求参数
     * @param stock_kind 股票类型
     */
	public void setStockKind(String stock_kind) {
		// Passed through as given, with no check on the value.
		if(this.content==null)
			return;
		this.content.addColumn("stock_kind");
		if(this.content.getRowCount()==0)
			this.content.appendRow();
		this.content.updateString("stock_kind", stock_kind);
	}
	
	/**
	 * 方法描述:获取 营业部代码
     * @return branch_no String 营业部代码
     * <br>输出参数<br>
	 */
	public String getBranchNo(){
		// A null content, a missing field and an empty value all return "", so callers cannot tell
		// which case occurred. The stored value must be a String or the cast throws
		// ClassCastException.
		String temp;
		if(content == null)
			return "";

		temp = content.getString("branch_no");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("branch_no");		
	}
	
	/**
	 * 方法描述:获取  成本均价
     * @return cost_price String  成本均价
     * <br>输出参数<br>
	 */
	public String getCostPrice(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("cost_price");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("cost_price");		
	}
	
	/**
	 * 方法描述:获取  跌停价
     * @return down_price String  跌停价
     * <br>输出参数<br>
	 */
	public String getDownPrice(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("down_price");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("down_price");		
	}
	
	/**
	 * 方法描述: 可用数量
     * @return enable_amount String 可用数量
     * <br>输出参数<br>
	 */
	public String getEnableAmount(){
		String temp;
		if(content == null)
			return "";

		// Amounts and prices come back as unparsed strings and may be "". Check for that before
		// converting: Double.parseDouble("") throws NumberFormatException, while "100" parses to
		// 100.0.
		temp = content.getString("enable_amount");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("enable_amount");		
	}
	
	/**
	 * 方法描述: 可用金额
     * @return enable_balance String 可用金额
     * <br>输出参数<br>
	 */
	public String getEnableBalance(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("enable_balance");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("enable_balance");		
	}
	
	/**
	 * 方法描述:获取  可取金额
     * @return fetch_balance String  可取金额
     * <br>输出参数<br>
	 */
	public String getFetchBalance(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("fetch_balance");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("fetch_balance");		
	}
	
	/**
	 * 方法描述:获取  资产账号
     * @return fund_account String  资产账号
     * <br>输出参数<br>
	 */
	public String getFundAccount(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("fund_account");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("fund_account");		
	}
	
	/**
	 * 方法描述:获取  手标志
     * @return hand_flag String  手标志
     * <br>输出参数<br>
	 */
	public String getHandFlag(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("hand_flag");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("hand_flag");		
	}
	
	/**
	 * 方法描述:获取  最高数量
     * @return high_amount String  最高数量
     * <br>输出参数<br>
	 */
	public String getHighAmount(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("high_amount");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("high_amount");		
	}
	
	/**
	 * 方法描述:获取  股息入账
     * @return income_balance String  股息入账
     * <br>输出参数<br>
	 */
	public String getIncomeBalance(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("income_balance");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("income_balance");		
	}
	
	/**
	 * 方法描述:获取  最新价
     * @return last_price String  最新价
     * <br>输出参数<br>
	 */
	public String getLastPrice(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("last_price");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("last_price");		
	}
	
	/**
	 * 方法描述:获取  最低数量
     * @return low_amount String  最低数量
     * <br>输出参数<br>
	 */
	public String getLowAmount(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("low_amount");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("low_amount");		
	}
	
	/**
	 * 方法描述:获取  币种
     * @return money_type String  币种
     * <br>输出参数<br>
	 */
	public String getMoneyType(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("money_type");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("money_type");		
	}
	
	/**
	 * 方法描述:获取  股东账号
     * @return stock_account String  股东账号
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
	 * 方法描述:获取  全部红利
     * @return stock_interest String  全部红利
     * <br>输出参数<br>
	 */
	public String getStockInterest(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("stock_interest");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("stock_interest");		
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

		temp = content.getString("stock_name");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("stock_name");		
	}
	
	/**
	 * 方法描述:获取  证券类别
     * @return stock_type String  证券类别
     * <br>输出参数<br>
	 */
	public String getStockType(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("stock_type");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("stock_type");		
	}
	
	/**
	 * 方法描述:获取  库存数量
     * @return transmit_amount String  库存数量
     * <br>输出参数<br>
	 */
	public String getTransmitAmount(){
		String temp;
		if(content == null)
			return "";

		temp = content.getString("transmit_amount");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("transmit_amount");		
	}
	
	/**
	 * 方法描述:获取  涨停价
     * @return up_price String  涨停价
     * <br>输出参数<br>
	 */
	public String getUpPrice(){
		String temp;
		if(content == null)
			return "";

		// Same rules as the other getters. A missing limit price reads as "", not as zero.
		temp = content.getString("up_price");
		if(temp == null || temp.length() <= 0)
			return "";
		else
			return 	content.getString("up_price");		
	}

}
