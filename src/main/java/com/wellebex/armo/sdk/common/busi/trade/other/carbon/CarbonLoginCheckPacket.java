/*
 * Handles function number 200 through the inherited dataset. Two setters, for account_content and
 * input_content, declare their columns and share the first row, appending it only when the dataset
 * is empty. Many getters read account, client, balance, login history, money and system-status
 * columns one by one. Each returns the stored text, or an empty string when the dataset is absent
 * or the value is null or zero-length. No getter converts or checks values, so amounts, counts,
 * dates and flags all come back as strings for the caller to interpret.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonLoginCheckPacket extends OtherTradeMarketPacket {

	/** 功能号 */
	public static final int functionId = 200;

	/**
	 * The superclass constructor takes the bytes first, after which the function number is set to
	 * 200.
	 */
	public CarbonLoginCheckPacket(byte[] src)
	{
		super(src);
		setFunctionId(functionId);
	}
	
	/**
	 * Builds a packet from function number 200 alone, with no bytes.
	 */
	public CarbonLoginCheckPacket()
	{
		super(functionId);
	}

	

	/**
	 * 
	 * @param accountContent
	 */
	public void setAccountContent(String accountContent)
	{
		// With no dataset, the value is silently dropped.
		if( dataset != null )
		{
			dataset.addColumn("account_content");
			// A row is appended only while none exists, so setting both account_content and
			// input_content still appends one row at most.
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("account_content", accountContent);
		}
	}

	/**
	 * 
	 * @param inputContent
	 */
	public void setInputContent(String inputContent)
	{
		// input_content is stored by the same steps as account_content, null values included.
		if( dataset != null )
		{
			dataset.addColumn("input_content");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();

			dataset.setString("input_content", inputContent);
		}
	}

	/**
	* 获取主资金帐号
	* @return String
	*/
	public String getAccountContent()
	{
		// Reads account_content, the column setAccountContent writes; a missing dataset, null and
		// "" all give "".
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("account_content");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("account_content");

		
	}
	
	/**
	* 获取开户银行
	* @return String
	*/
	public String getBankNo()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("bank_no");
		// bank_no comes back as text, so a code such as "01" keeps its leading zero.
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("bank_no");

		
	}
	
	/**
	* 获取银行通标识
	* @return String
	*/
	public String getBankTransFlag()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("bank_trans_flag");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("bank_trans_flag");

		
	}
	
	/**
	* 获取营业部代码
	* @return String
	*/
	public String getBranchNo()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("branch_no");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("branch_no");

		
	}
	
	/**
	* 获取客户编号
	* @return String
	*/
	public String getClientId()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("client_id");
		// This class has no setter for client_id; the getter returns what the dataset already
		// holds.
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("client_id");

		
	}
	
	/**
	* 获取姓名
	* @return String
	*/
	public String getClientName()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("client_name");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("client_name");

		
	}
	
	/**
	* 获取客户权限
	* @return String
	*/
	public String getClientRights()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("client_rights");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("client_rights");

		
	}
	
	/**
	* 获取公司名称
	* @return String
	*/
	public String getCompanyName()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("company_name");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("company_name");

		
	}
	
	/**
	* 获取委托分组权限
	* @return String
	*/
	public String getCorpClientGroup()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("corp_client_group");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("corp_client_group");

		
	}
	
	/**
	* 获取余额
	* @return String
	*/
	public String getCurrentBalance()
	{
		if( dataset == null )
			return "";
		 
		// current_balance is returned as text, so "1024.50" comes back unchanged; check for "",
		// which stands for a missing or empty value, before parsing it.
		String ret = dataset.getString("current_balance");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("current_balance");

		
	}
	
	/**
	* 获取资金可用
	* @return String
	*/
	public String getEnableBalance()
	{
		if( dataset == null )
			return "";
		 
		// enable_balance follows the same rule: text out, and "" when absent.
		String ret = dataset.getString("enable_balance");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("enable_balance");

		
	}
	
	/**
	* 获取资金帐号
	* @return String
	*/
	public String getFundAccount()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("fund_account");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("fund_account");

		
	}
	
	/**
	* 获取资金帐号数
	* @return String
	*/
	public String getFundaccountCount()
	{
		if( dataset == null )
			return "";
		 
		// fundaccount_count is a count held as text; a caller needing the number must parse it,
		// and Integer.parseInt throws on "".
		String ret = dataset.getString("fundaccount_count");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("fundaccount_count");

		
	}
	
	/**
	* 获取开户日期
	* @return String
	*/
	public String getInitDate()
	{
		if( dataset == null )
			return "";
		 
		// init_date is returned as stored text; this getter does no date parsing, so its format is
		// whatever the dataset holds.
		String ret = dataset.getString("init_date");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("init_date");

		
	}
	
	/**
	* 获取初始密码标识
	* @return String
	*/
	public String getInitpasswdFlag()
	{
		if( dataset == null )
			return "";
		 
		// initpasswd_flag is passed through untouched; this class gives its values no meaning.
		String ret = dataset.getString("initpasswd_flag");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("initpasswd_flag");

		
	}
	
	/**
	* 获取上次日期
	* @return String
	*/
	public String getLastDate()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("last_date");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("last_date");

		
	}
	
	/**
	* 获取上次登录日期
	* @return String
	*/
	public String getLastLoginDate()
	{
		if( dataset == null )
			return "";
		 
		// last_login_date and last_login_time sit in separate columns and are read separately, so
		// a caller combining them must handle either being "".
		String ret = dataset.getString("last_login_date");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("last_login_date");

		
	}
	
	/**
	* 获取上次登录时间
	* @return String
	*/
	public String getLastLoginTime()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("last_login_time");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("last_login_time");

		
	}
	
	/**
	* 获取上次操作方式
	* @return String
	*/
	public String getLastOpEntrustWay()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("last_op_entrust_way");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("last_op_entrust_way");

		
	}
	
	/**
	* 获取上次操作地点
	* @return String
	*/
	public String getLastOpIp()
	{
		if( dataset == null )
			return "";
		 
		// last_op_ip comes back exactly as stored, with no parsing or validation here.
		String ret = dataset.getString("last_op_ip");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("last_op_ip");

		
	}
	
	/**
	* 获取上次操作站点
	* @return String
	*/
	public String getLastOpStation()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("last_op_station");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("last_op_station");

		
	}
	
	/**
	* 获取消息标志
	* @return String
	*/
	public String getMessageFlag()
	{
		if( dataset == null )
			return "";
		 
		// message_flag is handed back unchanged, with "" standing for absent.
		String ret = dataset.getString("message_flag");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("message_flag");

		
	}
	
	/**
	* 获取币种数
	* @return String
	*/
	public String getMoneyCount()
	{
		if( dataset == null )
			return "";
		 
		// money_count is, like fundaccount_count, a count held as text and needs the same care
		// before parsing.
		String ret = dataset.getString("money_count");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("money_count");

		
	}
	
	/**
	* 获取币种
	* @return String
	*/
	public String getMoneyType()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("money_type");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("money_type");

		
	}
	
	/**
	* 获取在线时间
	* @return String
	*/
	public String getOnlineTime()
	{
		if( dataset == null )
			return "";
		 
		// online_time is returned as stored text; this getter applies no unit or format.
		String ret = dataset.getString("online_time");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("online_time");

		
	}
	
	/**
	* 获取备注
	* @return String
	*/
	public String getRemark()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("remark");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("remark");

		
	}
	
	/**
	* 获取成交回报标识
	* @return String
	*/
	public String getSquareFlag()
	{
		if( dataset == null )
			return "";
		 
		// square_flag is returned as text without interpretation.
		String ret = dataset.getString("square_flag");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("square_flag");

		
	}
	
	/**
	* 获取股东代码
	* @return String
	*/
	public String getStockAccount()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("stock_account");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("stock_account");

		
	}
	
	/**
	* 获取系统状态
	* @return String
	*/
	public String getSysStatus()
	{
		if( dataset == null )
			return "";
		 
		// sys_status holds the code, and sys_status_name is a separate column read by its own
		// getter; neither getter looks at the other.
		String ret = dataset.getString("sys_status");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("sys_status");

		
	}
	
	/**
	* 获取系统状态名称
	* @return String
	*/
	public String getSysStatusName()
	{
		if( dataset == null )
			return "";
		 
		String ret = dataset.getString("sys_status_name");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("sys_status_name");

		
	}
	
	/**
	* 获取日初标志
	* @return String
	*/
	public String getTabconfirmFlag()
	{
		if( dataset == null )
			return "";
		 
		// tabconfirm_flag ends the getters with the same rule: the stored text, or "" for a
		// missing dataset or a null or empty value.
		String ret = dataset.getString("tabconfirm_flag");
		if (ret == null || ret.length() <= 0)
			return "";
		
		return dataset.getString("tabconfirm_flag");

		
	}
	
}
