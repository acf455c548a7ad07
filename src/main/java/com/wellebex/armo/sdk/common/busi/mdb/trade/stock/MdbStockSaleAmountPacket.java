/*
 * Builds the sellable quantity query as an MdbPacket tagged with FUNCTION_ID, with each field kept
 * as a string column in the inherited dataset. Setters supply the account, market, stock code,
 * entrust property and session. getEnableAmount reads back the one result column, which no setter
 * here writes. All access is guarded by a null check on dataset.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

/** 
 * MdbPacket的子类：可卖数量查询 
 */
public class MdbStockSaleAmountPacket extends MdbPacket
{
	/**
	 * 由数据包字节构造
	 */
	public MdbStockSaleAmountPacket(byte[] data)
	{
		// The function number is set after the byte payload is handed to MdbPacket, so FUNCTION_ID
		// is the final value written.
		super( data );
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 默认构造函数，写入默认版本号
	 */
	public MdbStockSaleAmountPacket()
	{
		// setVersion(getVersion()) copies an existing version, or "1.1.0" when there is none, into
		// the "version" column. If dataset is still null here, it has no effect.
		super(FUNCTION_ID);
		setVersion( getVersion() );
	}

	/** 功能号 */
	public static final int FUNCTION_ID = 819206;


	/**
	 * 显示 cert_id 的设置函数
	 */
	public void setCertId( final String certId )
	{
		// If dataset is null this setter, like every other, does nothing and reports nothing.
		if ( this.dataset != null )
		{
			this.dataset.addColumn("cert_id");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("cert_id",certId);
		}
	}

	/**
	 * 显示 委托属性 的设置函数
	 */
	public void setEntrustProp( final String entrustProp )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("entrust_prop");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("entrust_prop",entrustProp);
		}
	}

	/**
	 * 显示 交易市场 的设置函数
	 */
	public void setExchangeType( final String exchangeType )
	{
		if ( this.dataset != null )
		{
			// A row is appended only when the dataset has none. The first setter called creates
			// it, and later setters, such as this one after setStockCode, append nothing.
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
	 * 显示 证券代码 的设置函数
	 */
	public void setStockCode( final String stockCode )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("stock_code");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("stock_code",stockCode);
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
	 * 显示 可用数量 的取得函数
	 */
	public String getEnableAmount()
	{
		// A null dataset gives "" rather than an exception, as in every non-version getter.
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("enable_amount");
			// Null and empty values both map to "". Otherwise the column is fetched again by name
			// and that second result is returned.
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("enable_amount");
		}
	}

	/**
	 * 显示 版本号 的取得函数
	 */
	public String getVersion()
	{
		// The fallback "1.1.0" applies both when there is no dataset and when the "version" column
		// is null or empty.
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
