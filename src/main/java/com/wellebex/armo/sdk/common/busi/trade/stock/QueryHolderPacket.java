package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * (类已过时) 查询股东账号(407)
 */
@Deprecated
public class QueryHolderPacket extends TradePacket {

	/**
	 * 功能号
	 */
    public static final int FUNCTION_ID = 407;
    
    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public QueryHolderPacket() {
        // The default request uses system number 103 with function 407.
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
    public QueryHolderPacket(int type, int functionId) {
        // The pair given is passed on unchecked.
        super(type, functionId);
    }

    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * @param data 数据包
     * 
     */
    public QueryHolderPacket(byte[] data) {
        super(data);
        // The function id is stamped after the base has taken the bytes, so the response reports
        // 407.
        setFunctionId(FUNCTION_ID);
    }

	/**
	 * 获取: 股东代码
	 * 
	 * 
	 * @return String 
	 */
	public String getStockAccount()
	{
		// The getters here return null, not an empty string, when there is no dataset.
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
	 * 获取: 注册板块
	 * 
	 * 
	 * @return String 
	 */
	public String getRegister()
	{
		return dataset != null ? dataset.getString("register") : null;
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
	 * 获取: 主账户标志
	 * 
	 * 
	 * @return String 
	 */
	public String getMainFlag()
	{
		return dataset != null ? dataset.getString("main_flag") : null;
	}
    
	/**
	 * 获取: 代码状态
	 * 
	 * 
	 * @return String 
	 */
	public String getHolderStatus()
	{
		return dataset != null ? dataset.getString("holder_status") : null;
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
	 * 0|上海A股；1|靠档成交；2|零股成交；3|上海B股；4|深圳A股；5|深圳B股；6|靠档成交；7|零股成交；8|开放式基金；9|货币基金|10|集合资产管理计划|12|保证金托管|
	 * 
	 * @return String 
	 */
	public String getExchangeType()
	{
		// This reads exchange_type, the same column that setMarketCode writes. The codes listed
		// above come back as plain strings.
		return dataset != null ? dataset.getString("exchange_type") : null;
	}
    
	/**
	 * 获取: 交易所名称
	 * 
	 * 
	 * @return String 
	 */
	public String getExchangeName()
	{
		return dataset != null ? dataset.getString("exchange_name") : null;
	}
    
	/**
	 * 获取: 户名
	 * 
	 * 
	 * @return String 
	 */
	public String getAccountName()
	{
		return dataset != null ? dataset.getString("account_name") : null;
	}
    
	/**
	 * 设置: 证券代码
	 * 
	 * 
	 * @param data
	 */
	public void setStockCode(String data)
	{
		if(dataset != null) dataset.insertString("stock_code", data);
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
