package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * (类已过时) 查询资金(405)
 */
@Deprecated
public class QueryCapPacket extends TradePacket {

	/**
	 * 功能号
	 */
    public static final int FUNCTION_ID = 405;
    
    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public QueryCapPacket() {
        // The default request uses system number 103 with function 405. Subclasses pick their own
        // id through the two-argument constructor.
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
    public QueryCapPacket(int type, int functionId) {
        super(type, functionId);
    }

    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * @param data 数据包
     * 
     */
    public QueryCapPacket(byte[] data) {
        super(data);
        // QueryCapExPacket calls this constructor and then replaces 405 with its own id. This
        // stamp therefore holds only for plain QueryCapPacket instances.
        setFunctionId(FUNCTION_ID);
    }

	/**
	 * 获取: 昨日利息
	 * 
	 * 
	 * @return String 
	 */
	public String getPreInterest()
	{
		// The getters here return null, not an empty string, when there is no dataset. Amounts
		// come back as strings, and no numeric parsing is done in this class.
		return dataset != null ? dataset.getString("pre_interest") : null;
	}
    
	/**
	 * 获取: 资产资金（对账前）
	 * 
	 * 
	 * @return String 
	 */
	public String getOldAssetBalance()
	{
		return dataset != null ? dataset.getString("old_asset_balance") : null;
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
	 * 获取: 资金类别名称
	 * 
	 * 
	 * @return String 
	 */
	public String getMoneyName()
	{
		return dataset != null ? dataset.getString("money_name") : null;
	}
    
	/**
	 * 获取: 证券市值
	 * 
	 * 
	 * @return String 
	 */
	public String getMarketValue()
	{
		return dataset != null ? dataset.getString("market_value") : null;
	}
    
	/**
	 * 获取: 利息
	 * 
	 * 
	 * @return String 
	 */
	public String getInterest()
	{
		return dataset != null ? dataset.getString("interest") : null;
	}
    
	/**
	 * 获取: 累计收益
	 * 
	 * 
	 * @return String 
	 */
	public String getIncomeBalance()
	{
		return dataset != null ? dataset.getString("income_balance") : null;
	}
    
	/**
	 * 获取: 基金市值
	 * 
	 * 
	 * @return String 
	 */
	public String getFundMarketvalue()
	{
		return dataset != null ? dataset.getString("fund_marketvalue") : null;
	}
    
	/**
	 * 获取: 基金余额
	 * 
	 * 
	 * @return String 
	 */
	public String getFundBalance()
	{
		return dataset != null ? dataset.getString("fund_balance") : null;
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
	 * 获取: 取现金额
	 * 
	 * 
	 * @return String 
	 */
	public String getFetchBalance()
	{
		return dataset != null ? dataset.getString("fetch_balance") : null;
	}
    
	/**
	 * 获取: 资金余额
	 * 
	 * 
	 * @return String 
	 */
	public String getEnableBalance()
	{
		return dataset != null ? dataset.getString("enable_balance") : null;
	}
    
	/**
	 * 获取: 当前股票市值
	 * 
	 * 
	 * @return String 
	 */
	public String getCurrentstkvalue()
	{
		return dataset != null ? dataset.getString("currentstkvalue") : null;
	}
    
	/**
	 * 获取: 当前余额
	 * 
	 * 
	 * @return String 
	 */
	public String getCurrentBalance()
	{
		return dataset != null ? dataset.getString("current_balance") : null;
	}
    
	/**
	 * 获取: 资产基金
	 * 
	 * 
	 * @return String 
	 */
	public String getAssetFund()
	{
		return dataset != null ? dataset.getString("asset_fund") : null;
	}
    
	/**
	 * 获取: 总资产
	 * 
	 * 
	 * @return String 
	 */
	public String getTotalAsset()
	{
		return dataset != null ? dataset.getString("total_asset") : null;
	}
    
	/**
	 * 获取: 资产
	 * 
	 * 
	 * @return String 
	 */
	public String getAssetBalance()
	{
		return dataset != null ? dataset.getString("asset_balance") : null;
	}
    
	/**
	 * 设置: 资金类别
	 * 
	 * 
	 * @param data
	 */
	public void setMoneyType(String data)
	{
		// The value is written with insertString. A null dataset drops it without error.
		if(dataset != null) dataset.insertString("money_type", data);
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
		// This overrides the base setter so the account is written straight into this packet's
		// dataset.
		if(dataset != null) dataset.insertString("fund_account", data);
	}
    
	/**
	 * 设置: 市场代码
	 * 撤单类填充类变下面值，其他情况不填 0|上海A股；1|靠档成交；2|零股成交；3|上海B股；4|深圳A股；5|深圳B股；6|靠档成交；7|零股成交；8|开放式基金；9|货币基金|10|集合资产管理计划|12|保证金托管|99|仅查询板块 注意：请根据需要自行在封装层处理
	 * 
	 * @param data
	 */
	public void setMarketCode(String data)
	{
		// The method is named for the market code, but the field it fills is exchange_type.
		if(dataset != null) dataset.insertString("exchange_type", data);
	}
    
}
