/*
 * Builds the order withdraw (cancel) request as an MdbPacket tagged with FUNCTION_ID, with fields
 * stored as string columns in the inherited dataset. Setters give the order to cancel by entrust
 * number and date, together with account, market, session and identity. getVersion is the only
 * getter. Each setter does nothing when dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

/** 
 * MdbPacket的子类：撤单 
 */
public class MdbStockWithdrawPacket extends MdbPacket
{
	/**
	 * 由数据包字节构造
	 */
	public MdbStockWithdrawPacket(byte[] data)
	{
		// setFunctionId follows super(data), so FUNCTION_ID replaces any function number set from
		// the payload.
		super( data );
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 默认构造函数，写入默认版本号
	 */
	public MdbStockWithdrawPacket()
	{
		// Seeds the "version" column with the stored version, or with "1.1.0" when none is
		// present.
		super(FUNCTION_ID);
		setVersion( getVersion() );
	}

	/** 功能号 */
	public static final int FUNCTION_ID = 819209;


	/**
	 * 显示 cert_id 的设置函数
	 */
	public void setCertId( final String certId )
	{
		// A null dataset makes this and every other setter a silent no-op.
		if ( this.dataset != null )
		{
			this.dataset.addColumn("cert_id");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("cert_id",certId);
		}
	}

	/**
	 * 显示 委托日期 的设置函数
	 */
	public void setEntrustDate( final String entrustDate )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("entrust_date");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("entrust_date",entrustDate);
		}
	}

	/**
	 * 显示 委托编号 的设置函数
	 */
	public void setEntrustNo( final String entrustNo )
	{
		if ( this.dataset != null )
		{
			// A row is appended only if the dataset is empty. For example, setEntrustDate followed
			// by setEntrustNo leaves one row, which holds both values.
			this.dataset.addColumn("entrust_no");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("entrust_no",entrustNo);
		}
	}

	/**
	 * 显示 交易市场 的设置函数
	 */
	public void setExchangeType( final String exchangeType )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("exchange_type");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("exchange_type",exchangeType);
		}
	}

	/**
	 * 显示 institution代码 的设置函数
	 */
	public void setInstId( final String instId )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("inst_id");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("inst_id",instId);
		}
	}

	/**
	 * 显示 股东代码 的设置函数
	 */
	public void setStockAccount( final String stockAccount )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("stock_account");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("stock_account",stockAccount);
		}
	}

	/**
	 * 显示 交易时段 的设置函数
	 */
	public void setTradeSession( final String tradeSession )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("trade_session");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("trade_session",tradeSession);
		}
	}

	/**
	 * 显示 版本号 的设置函数
	 */
	public void setVersion( final String version )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("version");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("version",version);
		}
	}

	/**
	 * 显示 版本号 的取得函数
	 */
	public String getVersion()
	{
		// With no dataset, or a null or empty version column, "1.1.0" is returned. Otherwise the
		// stored value is returned.
		if ( dataset == null )
			return "1.1.0";
		else
		{
			String tmp = this.dataset.getString("version");
			if ( tmp == null || tmp.length() <= 0 )
				return "1.1.0";
			else
				return dataset.getString("version");
		}
	}
}
