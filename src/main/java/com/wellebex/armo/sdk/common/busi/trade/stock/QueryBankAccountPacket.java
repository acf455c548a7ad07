package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * (类已过时) 网上交易银证转账(452)
 */
@Deprecated
public class QueryBankAccountPacket extends TradePacket {

	/**
	 * 功能号
	 */
    public static final int FUNCTION_ID = 452;
    
    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public QueryBankAccountPacket() {
        // The default request uses system number 103 with function 452. Use the two-argument
        // constructor when another pair is needed.
        super(103, FUNCTION_ID);
    }
    
    /**
     * 构造函数
     * 指定系统编号和功能号
     * 
     * @param type 系统编号
     * @param functionId
     * 
     */
    public QueryBankAccountPacket(int type, int functionId) {
        // Neither value is checked, so the packet carries whatever system number and function id
        // it is given.
        super(type, functionId);
    }

    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * @param data 数据包
     * 
     */
    public QueryBankAccountPacket(byte[] data) {
        super(data);
        // The function id is stamped after the base has taken the bytes, so the response reports
        // 452.
        setFunctionId(FUNCTION_ID);
    }

	/**
	 * 获取: 银行账户状态
	 * 
	 * 
	 * @return String 
	 */
	public String getBkaccountStatus()
	{
		// The getters in this class return null when there is no dataset.
		return dataset != null ? dataset.getString("bkaccount_status") : null;
	}
    
	/**
	 * 获取: 账户关联权限
	 * 
	 * 
	 * @return String 
	 */
	public String getBkaccountRights()
	{
		return dataset != null ? dataset.getString("bkaccount_rights") : null;
	}
    
	/**
	 * 获取: 账户属性
	 * 
	 * 
	 * @return String 
	 */
	public String getBkaccountRegflag()
	{
		return dataset != null ? dataset.getString("bkaccount_regflag") : null;
	}
    
	/**
	 * 获取: 资金类别
	 * 
	 * 
	 * @return String 
	 */
	public String getMoneyType()
	{
		return dataset != null ? dataset.getString("money_type") : null;
	}
    
	/**
	 * 获取: 关联银行
	 * 
	 * 
	 * @return String 
	 */
	public String getBankNo()
	{
		return dataset != null ? dataset.getString("bank_no") : null;
	}
    
	/**
	 * 获取: 银行名称
	 * 
	 * 
	 * @return String 
	 */
	public String getBankName()
	{
		return dataset != null ? dataset.getString("bank_name") : null;
	}
    
	/**
	 * 获取: 银行账户密码要求
	 * 
	 * 
	 * @return String 
	 */
	public String getBankPasswordRequire()
	{
		return dataset != null ? dataset.getString("bank_password_require") : null;
	}
    
	/**
	 * 获取: 银行客户账号
	 * 
	 * 
	 * @return String 
	 */
	public String getBankAccount()
	{
		return dataset != null ? dataset.getString("bank_account") : null;
	}
    
	/**
	 * 获取: 资金账号
	 * 
	 * 
	 * @return String 
	 */
	@Override
	public String getFundAccount()
	{
		return dataset != null ? dataset.getString("fund_account") : null;
	}
    
	/**
	 * 设置: 资金账号
	 * 
	 * 
	 * @param data
	 */
	@Override
	public void setFundAccount(String data)
	{
		// The setters here use insertString rather than the add-column and append-row steps of the
		// voting packets. With no dataset, the value is dropped.
		if(dataset != null) dataset.insertString("fund_account", data);
	}
    
	/**
	 * 设置: 资金类别
	 * 
	 * 
	 * @param data
	 */
	public void setMoneyType(String data)
	{
		if(dataset != null) dataset.insertString("money_type", data);
	}
    
	/**
	 * 设置: 关联银行
	 * 
	 * 
	 * @param data
	 */
	public void setBankNo(String data)
	{
		if(dataset != null) dataset.insertString("bank_no", data);
	}
    
	
/** 
 * 获取 密码显示模式
 */
	public String getShowpassword(){
		// This getter is the only one in this class that returns an empty string instead of null
		// when there is no dataset.
		return dataset != null ? dataset.getString("showpassword") : "" ;
	}

}
