package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * (类已过时) 历史流水查询(412)
 */
@Deprecated
public class QueryHistoryFlowPacket extends TradePacket {

	/**
	 * 功能号
	 */
    public static final int FUNCTION_ID = 412;
    
    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public QueryHistoryFlowPacket() {
        // The default request uses system number 103 with function 412.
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
    public QueryHistoryFlowPacket(int type, int functionId) {
        super(type, functionId);
    }

    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * @param data 数据包
     * 
     */
    public QueryHistoryFlowPacket(byte[] data) {
        super(data);
        // The function id is stamped after the base has taken the bytes, so the response reports
        // 412.
        setFunctionId(FUNCTION_ID);
    }

	/**
	 * 获取: 流水号
	 * 
	 * 
	 * @return String 
	 */
	public String getSerialNo()
	{
		// The getters here return null when there is no dataset. All amounts and balances come
		// back as strings.
		return dataset != null ? dataset.getString("serial_no") : null;
	}
    
	/**
	 * 获取: 摘要
	 * 
	 * 
	 * @return String 
	 */
	public String getRemark()
	{
		return dataset != null ? dataset.getString("remark") : null;
	}
    
	/**
	 * 获取: 后期金额
	 * 
	 * 
	 * @return String 
	 */
	public String getPostBalance()
	{
		return dataset != null ? dataset.getString("post_balance") : null;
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
	 * 获取: 发生金额
	 * 
	 * 
	 * @return String 
	 */
	public String getOccurBalance()
	{
		return dataset != null ? dataset.getString("occur_balance") : null;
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
	 * 获取: 业务名称
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessName()
	{
		return dataset != null ? dataset.getString("business_name") : null;
	}
    
	/**
	 * 获取: 业务标识
	 * 
	 * 
	 * @return String 
	 */
	public String getBusinessFlag()
	{
		return dataset != null ? dataset.getString("business_flag") : null;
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
	 * 获取: 发生数量
	 * 
	 * 
	 * @return String 
	 */
	public String getOccurAmount()
	{
		return dataset != null ? dataset.getString("occur_amount") : null;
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
    
	/**
	 * 设置: 开始日期
	 * 
	 * 
	 * @param data
	 */
	public void setBeginDate(String data)
	{
		if(dataset != null){
			// The same date is written under both begin_date and start_date, so whichever of the
			// two names the receiving side reads, it gets this value. The end date is written
			// under only one name.
			dataset.insertString("begin_date", data);
			dataset.insertString("start_date", data);
		}
	}
    
	/**
	 * 设置: 结束日期
	 * 
	 * 
	 * @param data
	 */
	public void setEndDate(String data)
	{
		// No check is made here that the end date falls on or after the begin date.
		if(dataset != null) dataset.insertString("end_date", data);
	}
    
}
