package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * (类已过时) 查询当日委托(402)
 */
@Deprecated
public class QueryTDDealPacket extends TradePacket {

	/**
	 * 功能号
	 */
    public static final int FUNCTION_ID = 402;
    
    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public QueryTDDealPacket() {
        // The default request uses system number 103 with function 402.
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
    public QueryTDDealPacket(int type, int functionId) {
        // The pair given is passed on unchecked.
        super(type, functionId);
    }

    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * @param data 数据包
     * 
     */
    public QueryTDDealPacket(byte[] data) {
        super(data);
        // The function id is stamped after the base has taken the bytes, so the response reports
        // 402.
        setFunctionId(FUNCTION_ID);
    }

	/**
	 * 获取: 委托属性
	 * 
	 * 
	 * @return String 
	 */
	public String getTypeName()
	{
		// This reads type_name, which is a separate column from entrust_prop and
		// entrust_prop_name. All getters here return null when there is no dataset.
		return dataset != null ? dataset.getString("type_name") : null;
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
	 * 获取: 委托状态
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessStatus()
	{
		return dataset != null ? dataset.getString("business_status") : null;
	}
    
	/**
	 * 获取: 状态名称
	 * 
	 * 
	 * @return String 
	 */
	public String getStatusName()
	{
		return dataset != null ? dataset.getString("status_name") : null;
	}
    
	/**
	 * 获取: 流水号
	 * 
	 * 
	 * @return String 
	 */
	public String getSerialNo()
	{
		return dataset != null ? dataset.getString("serial_no") : null;
	}
    
	/**
	 * 获取: 合同号
	 * 
	 * 
	 * @return String 
	 */
	public String getReportNo()
	{
		return dataset != null ? dataset.getString("report_no") : null;
	}
    
	/**
	 * 获取: 备注
	 * 
	 * 
	 * @return String 
	 */
	public String getRemark()
	{
		return dataset != null ? dataset.getString("remark") : null;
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
	 * 获取: 市场名称
	 * 
	 * 
	 * @return String 
	 */
	public String getExchangeTypeName()
	{
		return dataset != null ? dataset.getString("exchange_type_name") : null;
	}
    
	/**
	 * 获取: 市场代码
	 * 
	 * 
	 * @return String 
	 */
	public String getExchangeType()
	{
		// This reads exchange_type, the same column that setMarketCode writes in the request.
		return dataset != null ? dataset.getString("exchange_type") : null;
	}
    
	/**
	 * 获取: 委托属性名称
	 * 
	 * 
	 * @return String 
	 */
	public String getEntrustPropName()
	{
		return dataset != null ? dataset.getString("entrust_prop_name") : null;
	}
    
	/**
	 * 获取: 委托属性
	 * 
	 * 
	 * @return String 
	 */
	public String getEntrustProp()
	{
		return dataset != null ? dataset.getString("entrust_prop") : null;
	}
    
	/**
	 * 获取: 委托价格
	 * 
	 * 
	 * @return String 
	 */
	public String getEntrustPrice()
	{
		return dataset != null ? dataset.getString("entrust_price") : null;
	}
    
	/**
	 * 获取: 委托编号
	 * 
	 * 
	 * @return String 
	 */
	public String getEntrustNo()
	{
		return dataset != null ? dataset.getString("entrust_no") : null;
	}
    
	/**
	 * 获取: 买卖方向
	 * 
	 * 
	 * @return String 
	 */
	public String getEntrustBs()
	{
		// This returns the raw direction code. Its display text comes from getBsName, which reads
		// the separate bs_name column.
		return dataset != null ? dataset.getString("entrust_bs") : null;
	}
    
	/**
	 * 获取: 委托数量
	 * 
	 * 
	 * @return String 
	 */
	public String getEntrustAmount()
	{
		return dataset != null ? dataset.getString("entrust_amount") : null;
	}
    
	/**
	 * 获取: 成交时间
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessTime()
	{
		return dataset != null ? dataset.getString("business_time") : null;
	}
    
	/**
	 * 获取: 成交价格
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessPrice()
	{
		return dataset != null ? dataset.getString("business_price") : null;
	}
    
	/**
	 * 获取: 成交编号
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessNo()
	{
		return dataset != null ? dataset.getString("business_no") : null;
	}
    
	/**
	 * 获取: 成交日期
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessDate()
	{
		return dataset != null ? dataset.getString("business_date") : null;
	}
    
	/**
	 * 获取: 成交金额
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessBalance()
	{
		return dataset != null ? dataset.getString("business_balance") : null;
	}
    
	/**
	 * 获取: 成交数量
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessAmount()
	{
		// Quantities and amounts are returned as strings, and nothing here compares the filled
		// amount with the entrusted amount.
		return dataset != null ? dataset.getString("business_amount") : null;
	}
    
	/**
	 * 获取: 买卖方向名称
	 * 
	 * 
	 * @return String 
	 */
	public String getBsName()
	{
		return dataset != null ? dataset.getString("bs_name") : null;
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
