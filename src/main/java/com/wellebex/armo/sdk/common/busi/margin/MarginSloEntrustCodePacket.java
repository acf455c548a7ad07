/*
 * Packet for function 701 that carries a request and its reply in one dataset held by the
 * MarginTradePacket superclass. Five setters write the request fields (stock account, exchange
 * type, stock code, debit source and entrust prop), creating the first row if the dataset has
 * none. The getters read reply fields by column name, such as prices, amounts, balances, notice
 * and error details. Each accessor first checks that the dataset exists: without it, setters do
 * nothing and getters return an empty string. All values travel as strings, so callers parse any
 * numbers themselves.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 融券卖出委托编号
 */
public class MarginSloEntrustCodePacket extends MarginTradePacket {
	/**
	 * Function number handed to the superclass by the no-argument constructor, and set explicitly
	 * by the byte-array constructor once super(buffer) has returned.
	 */
	public static final int	functionNo	= 701;


	public MarginSloEntrustCodePacket( byte[] buffer ) {
		super( buffer );
		// Called after the superclass has taken the buffer, so this class's number is the last
		// function id set on the packet.
		setFunctionId( functionNo );
	}


	public MarginSloEntrustCodePacket()
	{
		// Builds an empty request; only the function number is passed up.
		super( functionNo );
	}


	/**
	 * 设置股票账户
	 */
	public void setStockAccount( String value )
	{
		// With no dataset the value is dropped silently and no exception is thrown.
		if ( dataset != null )
		{
			dataset.addColumn( "stock_account" );
			// A row is appended only while the dataset has no rows, so several setters called in
			// any order fill a single row instead of adding one row per field.
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			// The value is stored as given; nothing here trims or validates it.
			dataset.updateString( "stock_account", value );
		}
	}


	/**
	 * 设置交易市场
	 */
	@Override
	public void setExchangeType( String value )
	{
		if ( dataset != null )
		{
			// Overrides the superclass setter with the same guarded write used by the other
			// setters in this class.
			dataset.addColumn( "exchange_type" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "exchange_type", value );
		}
	}


	/**
	 * 设置股票代码
	 */
	public void setStockCode( String value )
	{
		if ( dataset != null )
		{
			// Same pattern: no-op without a dataset, one row created on first use, then the column
			// is written.
			dataset.addColumn( "stock_code" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "stock_code", value );
		}
	}


	/**
	 * 设置合约来源
	 */
	public void setDebitSource( String value )
	{
		if ( dataset != null )
		{
			dataset.addColumn( "debit_source" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "debit_source", value );
		}
	}


	/**
	 * 设置委托属性
	 */
	public void setEntrustProp( String value )
	{
		if ( dataset != null )
		{
			dataset.addColumn( "entrust_prop" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "entrust_prop", value );
		}
	}


	/**
	 * 得到营业部代码
	 */
	public String getBranchNo()
	{
		// Every getter below follows this pattern: an empty string rather than null when no
		// dataset exists, otherwise whatever the dataset returns for the named column.
		return ( dataset != null ) ? dataset.getString( "branch_no" ) : "";
	}


	/**
	 * 得到成本价
	 */
	public String getCostPrice()
	{
		return ( dataset != null ) ? dataset.getString( "cost_price" ) : "";
	}


	/**
	 * 跌停价
	 */
	public String getDownPrice()
	{
		return ( dataset != null ) ? dataset.getString( "down_price" ) : "";
	}


	/**
	 * 可融券卖出数量
	 */
	public String getEnableAmount()
	{
		return ( dataset != null ) ? dataset.getString( "enable_amount" ) : "";
	}


	/**
	 * 可用资金
	 */
	public String getEnableBalance()
	{
		return ( dataset != null ) ? dataset.getString( "enable_balance" ) : "";
	}


	/**
	 * 可还券数量
	 */
	public String getEnableReturnAmount()
	{
		return ( dataset != null ) ? dataset.getString( "enable_return_amount" ) : "";
	}


	/**
	 * 得到错误信息
	 */
	@Override
	public String getErrorInfo()
	{
		// Overrides the superclass accessor so that error text comes from this packet's error_info
		// column.
		return ( dataset != null ) ? dataset.getString( "error_info" ) : "";
	}


	/**
	 * 得到错误号
	 */
	public String getErrorNo()
	{
		// The error number is a string like every other field, so it must be parsed before any
		// numeric comparison.
		return ( dataset != null ) ? dataset.getString( "error_no" ) : "";
	}


	/**
	 * 市场名称
	 */
	public String getExchangeName()
	{
		return ( dataset != null ) ? dataset.getString( "exchange_name" ) : "";
	}


	/**
	 * 交易市场
	 */
	public String getExchangeType()
	{
		return ( dataset != null ) ? dataset.getString( "exchange_type" ) : "";
	}


	/**
	 * 可取金额
	 */
	public String getFetchBalance()
	{
		return ( dataset != null ) ? dataset.getString( "fetch_balance" ) : "";
	}


	/**
	 * 资金账号
	 */
	@Override
	public String getFundAccount()
	{
		// Overrides the superclass getter and reads fund_account from the dataset in the same way.
		return ( dataset != null ) ? dataset.getString( "fund_account" ) : "";
	}


	/**
	 * 得到手数标志
	 */
	public String getHandFlag()
	{
		return ( dataset != null ) ? dataset.getString( "hand_flag" ) : "";
	}


	/**
	 * 得到盈亏金额
	 */
	public String getIncomeBalance()
	{
		return ( dataset != null ) ? dataset.getString( "income_balance" ) : "";
	}


	/**
	 * 最新价
	 */
	public String getLastPrice()
	{
		return ( dataset != null ) ? dataset.getString( "last_price" ) : "";
	}


	/**
	 * 币种
	 */
	public String getMoneyType()
	{
		return ( dataset != null ) ? dataset.getString( "money_type" ) : "";
	}


	/**
	 * 得到公告信息
	 */
	public String getNoticeInfo()
	{
		return ( dataset != null ) ? dataset.getString( "notice_info" ) : "";
	}


	/**
	 * 得到公告序号
	 */
	public String getNoticeNo()
	{
		return ( dataset != null ) ? dataset.getString( "notice_no" ) : "";
	}


	/**
	 * 融券负债
	 */
	public String getShortsellDebit()
	{
		return ( dataset != null ) ? dataset.getString( "shortsell_debit" ) : "";
	}


	/**
	 * 融券负债数量
	 */
	public String getShortsellDebitAmount()
	{
		return ( dataset != null ) ? dataset.getString( "shortsell_debit_amount" ) : "";
	}


	/**
	 * 融券回购可用余额
	 */
	public String getShortsellEnbuybackBalance()
	{
		return ( dataset != null ) ? dataset.getString( "shortsell_enbuyback_balance" ) : "";
	}


	/**
	 * 融券最大额度
	 */
	public String getShortsellMaxQuota()
	{
		return ( dataset != null ) ? dataset.getString( "shortsell_max_quota" ) : "";
	}


	/**
	 * 股东帐号
	 */
	public String getStockAccount()
	{
		// Reads the same stock_account column that setStockAccount writes.
		return ( dataset != null ) ? dataset.getString( "stock_account" ) : "";
	}


	/**
	 * 股票代码
	 */
	public String getStockCode()
	{
		// Reads the column that setStockCode writes.
		return ( dataset != null ) ? dataset.getString( "stock_code" ) : "";
	}


	/**
	 * 证券利息
	 */
	public String getStockInterest()
	{
		return ( dataset != null ) ? dataset.getString( "stock_interest" ) : "";
	}


	/**
	 * 证券名称
	 */
	public String getStockName()
	{
		return ( dataset != null ) ? dataset.getString( "stock_name" ) : "";
	}


	/**
	 * 股票类型
	 */
	public String getStockType()
	{
		return ( dataset != null ) ? dataset.getString( "stock_type" ) : "";
	}


	/**
	 * 调出数量
	 */
	public String getTransmitAmount()
	{
		return ( dataset != null ) ? dataset.getString( "transmit_amount" ) : "";
	}


	/**
	 * 涨停价
	 */
	public String getUpPrice()
	{
		// As with getDownPrice, the price comes back as text, and the caller converts it.
		return ( dataset != null ) ? dataset.getString( "up_price" ) : "";
	}
}
