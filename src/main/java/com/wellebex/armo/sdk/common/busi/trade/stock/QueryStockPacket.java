package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * (类已过时) 查询证券(403)
 */
@Deprecated
public class QueryStockPacket extends TradePacket {

	/**
	 * 功能号
	 */
    public static final int FUNCTION_ID = 403;
    
    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public QueryStockPacket() {
        // The default request uses system number 103 with function 403.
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
    public QueryStockPacket(int type, int functionId) {
        // The pair given is passed on unchecked.
        super(type, functionId);
    }

    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * @param data 数据包
     * 
     */
    public QueryStockPacket(byte[] data) {
        super(data);
        // The function id is stamped after the base has taken the bytes, so the response reports
        // 403.
        setFunctionId(FUNCTION_ID);
    }

	/**
	 * 获取: 停板撤价
	 * 
	 * 
	 * @return String 
	 */
	public String getTbcbj()
	{
		// The getters in this class return null when there is no dataset. Every price, amount and
		// ratio is returned as a string, so callers do their own parsing.
		return dataset != null ? dataset.getString("tbcbj") : null;
	}
    
	/**
	 * 获取: 停板报价
	 * 
	 * 
	 * @return String 
	 */
	public String getTbbbj()
	{
		return dataset != null ? dataset.getString("tbbbj") : null;
	}
    
	/**
	 * 获取: 证券名称
	 * 
	 * 
	 * @return String 
	 */
	public String getStockName()
	{
		return dataset != null ? dataset.getString("stock_name") : null;
	}
    
	/**
	 * 获取: 证券代码
	 * 
	 * 
	 * @return String 
	 */
	public String getStockCode()
	{
		return dataset != null ? dataset.getString("stock_code") : null;
	}
    
	/**
	 * 获取: 股东帐户
	 * 
	 * 
	 * @return String 
	 */
	public String getStockAccount()
	{
		return dataset != null ? dataset.getString("stock_account") : null;
	}
    
	/**
	 * 获取: 席位编号
	 * 
	 * 
	 * @return String 
	 */
	public String getSeatNo()
	{
		return dataset != null ? dataset.getString("seat_no") : null;
	}
    
	/**
	 * 获取: 定位串
	 * 
	 * 
	 * @return String 
	 */
	public String getPositionStr()
	{
		return dataset != null ? dataset.getString("position_str") : null;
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
	 * 获取: 当前价
	 * 
	 * 
	 * @return String 
	 */
	public String getLastPrice()
	{
		return dataset != null ? dataset.getString("last_price") : null;
	}
    
	/**
	 * 获取: 保本价
	 * 
	 * 
	 * @return String 
	 */
	public String getKeepCostPrice()
	{
		return dataset != null ? dataset.getString("keep_cost_price") : null;
	}
    
	/**
	 * 获取: 盈亏比例
	 * 
	 * 
	 * @return String 
	 */
	public String getIncomeBalanceRatio()
	{
		// The ratio is passed through exactly as the response carries it. No scaling or rounding
		// is applied here.
		return dataset != null ? dataset.getString("income_balance_ratio") : null;
	}
    
	/**
	 * 获取: 参考盈亏
	 * 
	 * 
	 * @return String 
	 */
	public String getIncomeBalance()
	{
		return dataset != null ? dataset.getString("income_balance") : null;
	}
    
	/**
	 * 获取: '股'手'标志
	 * 
	 * 
	 * @return String 
	 */
	public String getHandFlag()
	{
		return dataset != null ? dataset.getString("hand_flag") : null;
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
	 * 获取: 市场代码
	 * 
	 * 
	 * @return String 
	 */
	public String getExchangeType()
	{
		// This reads exchange_type, the same column that setMarketCode writes.
		return dataset != null ? dataset.getString("exchange_type") : null;
	}
    
	/**
	 * 获取: 可卖数量
	 * 
	 * 
	 * @return String 
	 */
	public String getEnableAmount()
	{
		return dataset != null ? dataset.getString("enable_amount") : null;
	}
    
	/**
	 * 获取: 当前拥股
	 * 
	 * 
	 * @return String 
	 */
	public String getCurrentAmount()
	{
		return dataset != null ? dataset.getString("current_amount") : null;
	}
    
	/**
	 * 获取: 成本价
	 * 
	 * 
	 * @return String 
	 */
	public String getCostPrice()
	{
		return dataset != null ? dataset.getString("cost_price") : null;
	}
    
	/**
	 * 获取: 平均盈亏
	 * 
	 * 
	 * @return String 
	 */
	public String getAvIncomeBalance()
	{
		return dataset != null ? dataset.getString("av_income_balance") : null;
	}
    
	/**
	 * 获取: 平均买入价
	 * 
	 * 
	 * @return String 
	 */
	public String getAvBuyPrice()
	{
		return dataset != null ? dataset.getString("av_buy_price") : null;
	}
    
	/**
	 * 设置: 证券代码
	 * 
	 * 
	 * @param data
	 */
	public void setStockCode(String data)
	{
		// The setters use insertString. With no dataset, the value is dropped silently.
		if(dataset != null) dataset.insertString("stock_code", data);
	}
    
	/**
	 * 设置: 股东帐户
	 * 
	 * 
	 * @param data
	 */
	public void setStockAccount(String data)
	{
		if(dataset != null) dataset.insertString("stock_account", data);
	}
    
	/**
	 * 设置: 记录个数
	 * 
	 * 
	 * @param data
	 */
	public void setRequestNum(String data)
	{
		// The record count is passed as a string and is not checked here.
		if(dataset != null) dataset.insertString("request_num", data);
	}
    
	/**
	 * 设置: 定位串
	 * 
	 * 
	 * @param data
	 */
	public void setPositionStr(String data)
	{
		if(dataset != null) dataset.insertString("position_str", data);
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
