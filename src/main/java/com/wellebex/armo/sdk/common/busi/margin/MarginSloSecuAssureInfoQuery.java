/*
 * Query packet for function 716, built on the superclass dataset like the other margin packets
 * here. Callers set the query mode, request count, exchange type, position string and stock code.
 * They then read per-security values such as bail and overflow ratios, shortsell balances and
 * status, float ratio, enable amounts and dates. Exchange type, position string and stock code
 * each have a getter that reads the same column its setter writes. Setters ignore the call when
 * there is no dataset and add a row only when it is empty; getters return an empty string when
 * there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 融券标的证券信息查询
 */
public class MarginSloSecuAssureInfoQuery extends MarginTradePacket
{
	public static final int	functionNo	= 716;


	public MarginSloSecuAssureInfoQuery( byte[] buffer )
	{
		super( buffer );
		// Runs after the buffer has gone to the superclass, so this class's function id is the
		// last one set.
		setFunctionId( functionNo );
	}


	public MarginSloSecuAssureInfoQuery()
	{
		super( functionNo );
	}


	/**
	 * 设置查询模式
	 */
	public void setQueryMode( String value )
	{
		// Without a dataset the mode is dropped and no error is raised.
		if ( dataset != null )
		{
			dataset.addColumn( "query_mode" );
			// The row is created only on the first write into an empty dataset; later setters
			// reuse it.
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "query_mode", value );
		}
	}


	/**
	 * 设置请求行数
	 */
	public void setRequestNum( String value )
	{
		if ( dataset != null )
		{
			dataset.addColumn( "request_num" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "request_num", value );
		}
	}


	/**
	 * 得到交易市场
	 */
	public String getExchangeType()
	{
		// Reads the same exchange_type column that setExchangeType below writes.
		return ( dataset != null ) ? dataset.getString( "exchange_type" ) : "";
	}


	/**
	 * 交易市场
	 */
	@Override
	public void setExchangeType( String value )
	{
		// Overrides the superclass setter with the same guarded column write used throughout this
		// class.
		if ( dataset != null )
		{
			dataset.addColumn( "exchange_type" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "exchange_type", value );
		}
	}


	/**
	 * 得到定位串
	 */
	public String getPositionStr()
	{
		// Returns the column that setPositionStr writes.
		return ( dataset != null ) ? dataset.getString( "position_str" ) : "";
	}


	/**
	 * 设置定位串
	 */
	public void setPositionStr( String value )
	{
		if ( dataset != null )
		{
			dataset.addColumn( "position_str" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "position_str", value );
		}
	}


	/**
	 * 得到股票代码
	 */
	public String getStockCode()
	{
		return ( dataset != null ) ? dataset.getString( "stock_code" ) : "";
	}


	/**
	 * 设置股票代码
	 */
	public void setStockCode( String value )
	{
		if ( dataset != null )
		{
			dataset.addColumn( "stock_code" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "stock_code", value );
		}
	}


	/**
	 * 得到保证金比例
	 */
	public String getBailRatio()
	{
		// The ratio is returned as a string, so convert it before any arithmetic.
		return ( dataset != null ) ? dataset.getString( "bail_ratio" ) : "";
	}


	/**
	 * 得到可用数量
	 */
	public String getEnableAmount()
	{
		return ( dataset != null ) ? dataset.getString( "enable_amount" ) : "";
	}


	/**
	 * 得到结束日期
	 */
	public String getEndDate()
	{
		return ( dataset != null ) ? dataset.getString( "end_date" ) : "";
	}


	/**
	 * 得到错误信息
	 */
	@Override
	public String getErrorInfo()
	{
		// Overrides the superclass accessor so that error text comes from this dataset's
		// error_info column.
		return ( dataset != null ) ? dataset.getString( "error_info" ) : "";
	}


	/**
	 * 得到错误号
	 */
	public String getErrorNo()
	{
		return ( dataset != null ) ? dataset.getString( "error_no" ) : "";
	}


	/**
	 * 得到溢出比例
	 */
	public String getOverflowRatio()
	{
		return ( dataset != null ) ? dataset.getString( "overflow_ratio" ) : "";
	}


	/**
	 * 得到备注信息
	 */
	public String getRemark()
	{
		return ( dataset != null ) ? dataset.getString( "remark" ) : "";
	}


	/**
	 * 得到全部融券余额
	 */
	public String getShortsellAllBalance()
	{
		// shortsell_all_balance and shortsell_one_balance are separate columns, each read without
		// any conversion.
		return ( dataset != null ) ? dataset.getString( "shortsell_all_balance" ) : "";
	}


	/**
	 * 得到单只融券余额
	 */
	public String getShortsellOneBalance()
	{
		return ( dataset != null ) ? dataset.getString( "shortsell_one_balance" ) : "";
	}


	/**
	 * 得到融券状态
	 */
	public String getShortsellStatus()
	{
		return ( dataset != null ) ? dataset.getString( "shortsell_status" ) : "";
	}


	/**
	 * 得到融券浮动比例
	 */
	public String getSloFloatRatio()
	{
		return ( dataset != null ) ? dataset.getString( "slo_float_ratio" ) : "";
	}


	/**
	 * 得到证券名称
	 */
	public String getStockName()
	{
		return ( dataset != null ) ? dataset.getString( "stock_name" ) : "";
	}


	/**
	 * 得到证券类别
	 */
	public String getStockType()
	{
		return ( dataset != null ) ? dataset.getString( "stock_type" ) : "";
	}


	/**
	 * 得到当日可用
	 */
	public String getTodayEnable()
	{
		// Like every getter here, it yields an empty string when the packet has no dataset.
		return ( dataset != null ) ? dataset.getString( "today_enable" ) : "";
	}
}
