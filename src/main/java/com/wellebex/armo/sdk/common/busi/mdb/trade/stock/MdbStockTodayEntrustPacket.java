/*
 * Builds the same-day entrust query as an MdbPacket tagged with FUNCTION_ID, holding its fields as
 * string columns in the inherited dataset. The request side has setters for action_in, locate
 * entrust number, position string, request count, session and identity fields. The result side has
 * getters for each order's number, date, time, price, amounts, direction, status, withdraw flag
 * and stock details. No setter in the class writes any of those result columns. Every access
 * checks dataset for null first: writes are then dropped, and reads yield "" or "1.1.0" for the
 * version. In the no-argument constructor, super must run before setVersion, because setVersion
 * only writes when dataset is non-null.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

/** 
 * MdbPacket的子类：当日委托查询 
 * 详细说明：查询股票交易的委托记录 
 */
public class MdbStockTodayEntrustPacket extends MdbPacket
{
	/**
	 * 由数据包字节构造
	 */
	public MdbStockTodayEntrustPacket(byte[] data)
	{
		// setFunctionId is called after super(data), so this class's FUNCTION_ID overwrites any
		// function number set during that call.
		super( data );
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 默认构造函数，写入默认版本号
	 */
	public MdbStockTodayEntrustPacket()
	{
		// getVersion yields the stored version or "1.1.0", and setVersion writes it into a
		// "version" column. This gives a fresh packet a version field before any other setter
		// runs.
		super(FUNCTION_ID);
		setVersion( getVersion() );
	}

	/** 功能号 */
	public static final int FUNCTION_ID = 819210;


	/**
	 * 显示 action_in 的设置函数
	 */
	public void setActionIn( final String actionIn )
	{
		// With a null dataset the value is discarded without any signal; all setters behave the
		// same way.
		if ( this.dataset != null )
		{
			this.dataset.addColumn("action_in");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("action_in",actionIn);
		}
	}

	/**
	 * 显示 cert_id 的设置函数
	 */
	public void setCertId( final String certId )
	{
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
	 * 显示 定位委托号 的设置函数
	 */
	public void setLocateEntrustNo( final String locateEntrustNo )
	{
		if ( this.dataset != null )
		{
			// The column is added first so the later updateString call has a "locate_entrust_no"
			// column to write into.
			this.dataset.addColumn("locate_entrust_no");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("locate_entrust_no",locateEntrustNo);
		}
	}

	/**
	 * 显示 定位串 的设置函数
	 */
	public void setPositionStr( final String positionStr )
	{
		if ( this.dataset != null )
		{
			// Only a dataset with zero rows gets one appended. For example, setActionIn then
			// setPositionStr on an empty dataset leave a row count of 1, not 2.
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
		// Getters never return null. A null dataset yields "", and so does any null or empty
		// column value.
		if ( dataset == null )
			return "";
		else
		{
			// tmp is used only for the null and length test. The returned string comes from a
			// second getString call on the same column.
			String tmp = this.dataset.getString("business_amount");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("business_amount");
		}
	}

	/**
	 * 显示 委托数量 的取得函数
	 */
	public String getEntrustAmount()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("entrust_amount");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("entrust_amount");
		}
	}

	/**
	 * 显示  委托方向 的取得函数
	 */
	public String getEntrustBs()
	{
		if ( dataset == null )
			return "";
		else
		{
			// entrust_bs is returned exactly as stored, with no mapping, so callers receive the
			// raw string or "".
			String tmp = this.dataset.getString("entrust_bs");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("entrust_bs");
		}
	}

	/**
	 * 显示  委托日期 的取得函数
	 */
	public String getEntrustDate()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("entrust_date");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("entrust_date");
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
	 * 显示 委托价格 的取得函数
	 */
	public String getEntrustPrice()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("entrust_price");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("entrust_price");
		}
	}

	/**
	 * 显示  委托状态 的取得函数
	 */
	public String getEntrustStatus()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("entrust_status");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("entrust_status");
		}
	}

	/**
	 * 显示 委托时间 的取得函数
	 */
	public String getEntrustTime()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("entrust_time");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("entrust_time");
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
			// getPositionStr reads the "position_str" column, the same one setPositionStr writes,
			// so both act on one column of this packet's dataset.
			String tmp = this.dataset.getString("position_str");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("position_str");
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
		// "1.1.0" is returned when there is no dataset or the version column is null or empty. Any
		// stored non-empty version is returned as is.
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

	/**
	 * 显示  撤单标志 的取得函数
	 */
	public String getWithdrawFlag()
	{
		if ( dataset == null )
			return "";
		else
		{
			// withdraw_flag follows the same rule as the other result getters: a missing or empty
			// value becomes "".
			String tmp = this.dataset.getString("withdraw_flag");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("withdraw_flag");
		}
	}
}
