/*
 * Packet for function 708. Its request side is filled through eight setters: stock account,
 * exchange type, stock code, debit source, withdraw flag, occur amount, seat number and serial
 * number. Its reply side exposes the entrust number and the error fields. Values are stored as
 * strings in the superclass's dataset, and the first setter on an empty dataset creates the row
 * that the others write into. Without a dataset, setters do nothing and getters return an empty
 * string.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 融券申请还券
 */
public class MarginSloReturnPacket extends MarginTradePacket {
	public static final int functionNo = 708;


	public MarginSloReturnPacket( byte[] buffer ) {
		super( buffer );
		// Set after super(buffer), so the packet ends up with this class's function number.
		setFunctionId( functionNo );
	}


	public MarginSloReturnPacket() {
		super( functionNo );
	}


	/**
	 * 设置股票账户
	 */
	public void setStockAccount( String value )
	{
		// The call is ignored silently when there is no dataset.
		if ( dataset != null )
		{
			dataset.addColumn( "stock_account" );
			// A row is appended only when none exist, which keeps all request fields in one row.
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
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
	 * 设置撤单标志
	 */
	public void setWithdrawFlag( String value )
	{
		if ( dataset != null )
		{
			// The flag is written as text; this class does not interpret it.
			dataset.addColumn( "withdraw_flag" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "withdraw_flag", value );
		}
	}


	/**
	 * 设置发生数量
	 */
	public void setOccurAmount( String value )
	{
		if ( dataset != null )
		{
			// The amount is written as a string, and nothing here checks that it is numeric or
			// positive.
			dataset.addColumn( "occur_amount" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "occur_amount", value );
		}
	}


	/**
	 * 设置席位代码
	 */
	public void setSeatNo( String value )
	{
		if ( dataset != null )
		{
			dataset.addColumn( "seat_no" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "seat_no", value );
		}
	}


	/**
	 * 设置流水号
	 */
	public void setSerialNo( String value )
	{
		if ( dataset != null )
		{
			dataset.addColumn( "serial_no" );
			if ( dataset.getRowCount() == 0 )
				dataset.appendRow();
			dataset.updateString( "serial_no", value );
		}
	}


	/**
	 * 得到委托编号
	 */
	public String getEntrustNo()
	{
		// Empty string when no dataset exists, otherwise the dataset's entrust_no value.
		return ( dataset != null ) ? dataset.getString( "entrust_no" ) : "";
	}


	/**
	 * 得到错误信息
	 */
	@Override
	public String getErrorInfo()
	{
		// Overrides the superclass to read error_info from this packet's dataset.
		return ( dataset != null ) ? dataset.getString( "error_info" ) : "";
	}


	/**
	 * 得到错误号
	 */
	public String getErrorNo()
	{
		return ( dataset != null ) ? dataset.getString( "error_no" ) : "";
	}
}
