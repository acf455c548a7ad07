package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * (类已过时) 成交历史(411)
 */
@Deprecated
public class QueryDealHistoryPacket extends TradePacket {

	/**
	 * 功能号
	 */
    public static final int FUNCTION_ID = 411;
    
    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public QueryDealHistoryPacket() {
        // The default request uses system number 103 with function 411.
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
    public QueryDealHistoryPacket(int type, int functionId) {
        // No check is made that the system number or function id fit this packet's fields.
        super(type, functionId);
    }

    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * @param data 数据包
     * 
     */
    public QueryDealHistoryPacket(byte[] data) {
        super(data);
        // The function id is stamped after the base has taken the bytes, so the response reports
        // 411.
        setFunctionId(FUNCTION_ID);
    }

	/**
	 * 获取: 业务名称
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessTypeName()
	{
		// Every getter in this class returns null when there is no dataset. Prices, amounts and
		// dates are all returned as strings, unparsed.
		return dataset != null ? dataset.getString("business_type_name") : null;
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
	 * 获取: 申报合同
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
		// This reads exchange_type, the same column that setMarketCode writes.
		return dataset != null ? dataset.getString("exchange_type") : null;
	}
    
	/**
	 * 获取: 委托属性命名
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
		return dataset != null ? dataset.getString("business_amount") : null;
	}
    
	/**
	 * 设置: 起始日期
	 * 
	 * 
	 * @param data
	 */
	public void setBeginDate(String data)
	{
		// The begin and end dates are written as separate fields. No format check is made here,
		// and nothing checks that the begin date comes first.
		if(dataset != null) dataset.insertString("begin_date", data);
	}
    
	/**
	 * 设置: 结束日期
	 * 
	 * 
	 * @param data
	 */
	public void setEndDate(String data)
	{
		if(dataset != null) dataset.insertString("end_date", data);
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
		// The value is sent under the same position_str name that getPositionStr reads back from a
		// response.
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
		// Despite its name, this method fills exchange_type, the column that getExchangeType
		// reads.
		if(dataset != null) dataset.insertString("exchange_type", data);
	}
    
}
