/*
 * Builds the same-day trade query as an MdbPacket tagged with FUNCTION_ID, with all fields kept as
 * string columns in the inherited dataset. Setters fill the identity, session, request count and
 * position string fields of the query. Getters expose trade results: business number, time, price,
 * amount, balance, entrust number and direction, real status and type, and stock details. Apart
 * from position_str and version, no setter writes those columns. Every member checks dataset for
 * null first, so a packet without one ignores writes and answers reads with "" or, for the
 * version, "1.1.0".
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

/** 
 * MdbPacket的子类：当日成交查询 
 * 详细说明：查询股票交易的成交记录 
 */
public class MdbStockTodayRealPacket extends MdbPacket
{
	/**
	 * 由数据包字节构造
	 */
	public MdbStockTodayRealPacket(byte[] data)
	{
		// The bytes are handed to MdbPacket before the function number is set, so FUNCTION_ID is
		// the last value written.
		super( data );
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 默认构造函数，写入默认版本号
	 */
	public MdbStockTodayRealPacket()
	{
		// This must follow super, which precedes it as Java requires; setVersion then stores
		// either the existing version or the default "1.1.0".
		super(FUNCTION_ID);
		setVersion( getVersion() );
	}

	/** 功能号 */
	public static final int FUNCTION_ID = 819211;


	/**
	 * 显示 cert_id 的设置函数
	 */
	public void setCertId( final String certId )
	{
		// Like every setter, this exits silently when dataset is null, so a caller gets no sign
		// the value was dropped.
		if ( this.dataset != null )
		{
			this.dataset.addColumn("cert_id");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("cert_id",certId);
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
	 * 显示 定位串 的设置函数
	 */
	public void setPositionStr( final String positionStr )
	{
		if ( this.dataset != null )
		{
			// addColumn names the column before the value is written, and the row check that
			// follows ensures a row exists even if this is the first setter called.
			this.dataset.addColumn("position_str");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("position_str",positionStr);
		}
	}

	/**
	 * 显示 请求数量 的设置函数
	 */
	public void setRequestNum( final String requestNum )
	{
		if ( this.dataset != null )
		{
			// Only when the row count is zero is a row appended. Setting request_num after any
			// other setter therefore adds no second row.
			this.dataset.addColumn("request_num");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("request_num",requestNum);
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
	 * 显示 成交数量 的取得函数
	 */
	public String getBusinessAmount()
	{
		// A null dataset returns "", as every result getter here does, rather than failing.
		if ( dataset == null )
			return "";
		else
		{
			// A null or zero-length value is treated as absent and yields "". Otherwise getString
			// is called again and its result is returned.
			String tmp = this.dataset.getString("business_amount");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("business_amount");
		}
	}

	/**
	 * 显示 成交金额 的取得函数
	 */
	public String getBusinessBalance()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("business_balance");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("business_balance");
		}
	}

	/**
	 * 显示 成交编号 的取得函数
	 */
	public String getBusinessNo()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("business_no");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("business_no");
		}
	}

	/**
	 * 显示 成交价格 的取得函数
	 */
	public String getBusinessPrice()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("business_price");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("business_price");
		}
	}

	/**
	 * 显示 成交时间 的取得函数
	 */
	public String getBusinessTime()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("business_time");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("business_time");
		}
	}

	/**
	 * 显示 委托方向 的取得函数
	 */
	public String getEntrustBs()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("entrust_bs");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("entrust_bs");
		}
	}

	/**
	 * 显示 委托编号 的取得函数
	 */
	public String getEntrustNo()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("entrust_no");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("entrust_no");
		}
	}

	/**
	 * 显示 交易市场 的取得函数
	 */
	public String getExchangeType()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("exchange_type");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("exchange_type");
		}
	}

	/**
	 * 显示 定位串 的取得函数
	 */
	public String getPositionStr()
	{
		if ( dataset == null )
			return "";
		else
		{
			// position_str is the one column in this class with both a setter and a getter. This
			// reads whatever the dataset holds under that name.
			String tmp = this.dataset.getString("position_str");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("position_str");
		}
	}

	/**
	 * 显示 实时状态 的取得函数
	 */
	public String getRealStatus()
	{
		if ( dataset == null )
			return "";
		else
		{
			// real_status and real_type come back as raw strings, with "" standing for both null
			// and empty.
			String tmp = this.dataset.getString("real_status");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("real_status");
		}
	}

	/**
	 * 显示 实时类型 的取得函数
	 */
	public String getRealType()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("real_type");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("real_type");
		}
	}

	/**
	 * 显示 股东代码 的取得函数
	 */
	public String getStockAccount()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("stock_account");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("stock_account");
		}
	}

	/**
	 * 显示 证券代码 的取得函数
	 */
	public String getStockCode()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("stock_code");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("stock_code");
		}
	}

	/**
	 * 显示 证券名称 的取得函数
	 */
	public String getStockName()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("stock_name");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("stock_name");
		}
	}

	/**
	 * 显示 版本号 的取得函数
	 */
	public String getVersion()
	{
		// The default "1.1.0" used here also seeds the version column through the no-argument
		// constructor.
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
