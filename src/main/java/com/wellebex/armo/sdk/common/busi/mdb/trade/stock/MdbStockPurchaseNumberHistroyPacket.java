/*
 * Builds the purchase quota history query as an MdbPacket tagged with FUNCTION_ID, where every
 * field is a string column in the inherited dataset. Setters write query fields such as the start
 * and end dates, request count and position string. Getters read result columns such as serial
 * number, stock code and occurred amount, which no setter here writes. Each setter and getter
 * first checks that dataset is non-null. Without a dataset, writes are silently dropped and reads
 * give "" (or "1.1.0" for the version).
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

/** 
 * MdbPacket的子类：申购额度历史查询 
 */
public class MdbStockPurchaseNumberHistroyPacket extends MdbPacket
{
	/**
	 * 由数据包字节构造
	 */
	public MdbStockPurchaseNumberHistroyPacket(byte[] data)
	{
		// setFunctionId runs after super(data), so FUNCTION_ID is the last function number
		// written, whatever the bytes carried.
		super( data );
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 默认构造函数，写入默认版本号
	 */
	public MdbStockPurchaseNumberHistroyPacket()
	{
		// getVersion returns the stored "version" column, or "1.1.0" when it is absent or empty,
		// and setVersion writes that value back. A new packet therefore gets an explicit version
		// column, which is "1.1.0" on a dataset that had none.
		super(FUNCTION_ID);
		setVersion( getVersion() );
	}

	/** 功能号 */
	public static final int FUNCTION_ID = 819212;


	/**
	 * 显示 cert_id 的设置函数
	 */
	public void setCertId( final String certId )
	{
		// Every setter follows this pattern: with no dataset the call returns without error, so a
		// lost field is not reported.
		if ( this.dataset != null )
		{
			// The column is named before the value is written, so updateString has a "cert_id"
			// column to target even on a dataset that never had one.
			this.dataset.addColumn("cert_id");
			// Only an empty dataset gets a row appended. For example, setStartDate on an empty
			// dataset appends one row; a later setEndDate sees a row count of 1 and appends none,
			// so the setters add no rows beyond the first.
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("cert_id",certId);
		}
	}

	/**
	 * 显示 查询结束日期 的设置函数
	 */
	public void setEndDate( final String endDate )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("end_date");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("end_date",endDate);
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
	 * 显示 查询起始日期 的设置函数
	 */
	public void setStartDate( final String startDate )
	{
		if ( this.dataset != null )
		{
			this.dataset.addColumn("start_date");
			if ( this.dataset.getRowCount() == 0 )
				this.dataset.appendRow();
			this.dataset.updateString("start_date",startDate);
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
	 * 显示 交易市场 的取得函数
	 */
	public String getExchangeType()
	{
		// Every getter follows this pattern: a null dataset, a null value and an empty string all
		// become "", so a caller cannot tell a missing column from an empty one.
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("exchange_type");
			// For a non-empty value the column is read a second time rather than returning tmp;
			// both reads use the same column name.
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("exchange_type");
		}
	}

	/**
	 * 显示 发生额 的取得函数
	 */
	public String getOccurAmount()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("occur_amount");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("occur_amount");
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
			// This reads the same "position_str" column that setPositionStr writes, so on one
			// packet it shows a value set through that setter unless the dataset was changed
			// since.
			String tmp = this.dataset.getString("position_str");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("position_str");
		}
	}

	/**
	 * 显示 流水号 的取得函数
	 */
	public String getSerialNo()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("serial_no");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("serial_no");
		}
	}

	/**
	 * 显示 起始序号 的取得函数
	 */
	public String getStartNo()
	{
		if ( dataset == null )
			return "";
		else
		{
			String tmp = this.dataset.getString("start_no");
			if ( tmp == null || tmp.length() <= 0 )
				return "";
			else
				return dataset.getString("start_no");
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
		if ( dataset == null )
			return "1.1.0";
		else
		{
			// Unlike the other getters, an absent or empty version falls back to "1.1.0"; the
			// default constructor depends on this to seed the version column.
			String tmp = this.dataset.getString("version");
			if ( tmp == null || tmp.length() <= 0 )
				return "1.1.0";
			else
				return dataset.getString("version");
		}
	}
}
