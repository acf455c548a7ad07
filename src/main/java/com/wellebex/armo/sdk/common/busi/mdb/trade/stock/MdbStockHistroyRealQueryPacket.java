/*
 * Wraps the inherited MdbPacket dataset for function id 819220. It shares its setter set with
 * MdbStockHistroyEntrustQueryPacket: identifying fields, start and end dates, position_str,
 * request_num, session and version, all written into one dataset row. Its getters read business
 * number, price, balance and time, entrust fields, occur_amount, init_date, and stock and account
 * fields. The no-argument constructor stores the default version, and the byte-array constructor
 * sets the function id after the base class has taken the bytes.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockHistroyRealQueryPacket extends MdbPacket
{
	/**
	 * Applied through the base constructor or setFunctionId, so both construction paths carry this
	 * id.
	 */
	public static final int HISTORY_REAL_QUERY_FUNCTION_ID = 819220;

	public MdbStockHistroyRealQueryPacket(byte[] pbPkg)
	{
		super(pbPkg);
		// Runs after super(pbPkg), so the function id is set from this constant after the bytes
		// are handled.
		setFunctionId(HISTORY_REAL_QUERY_FUNCTION_ID);
	}

	public MdbStockHistroyRealQueryPacket()
	{
		super(HISTORY_REAL_QUERY_FUNCTION_ID);
		// On a new packet, getVersion sees no stored value and returns "1.1.0", which is then
		// written into the dataset.
		setVersion(getVersion());
	}

	/**
	 * Each setter here is a no-op when dataset is null. Otherwise it adds the column and appends a
	 * row only if there are none, so all set fields land in one shared row.
	 */
	public void setCertId(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("cert_id");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("cert_id", key);
		}
	}

	/**
	 * The end date is written as given. Nothing here checks its format or compares it with
	 * start_date.
	 */
	public void setEndDate(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("end_date");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("end_date", key);
		}
	}

	public void setInstId(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("inst_id");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("inst_id", key);
		}
	}

	/**
	 * Writes the same position_str column that getPositionStr returns.
	 */
	public void setPositionStr(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("position_str");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("position_str", key);
		}
	}

	public void setRequestNum(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("request_num");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("request_num", key);
		}
	}

	public void setStartDate(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("start_date");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("start_date", key);
		}
	}

	public void setTradeSession(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("trade_session");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("trade_session", key);
		}
	}

	public void setVersion(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("version");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("version", key);
		}
	}

	/**
	 * Each getter returns "" when dataset is null or the column value is null or empty. Otherwise
	 * it returns a second getString read, so a missing business_balance reads as "".
	 */
	public String getBusinessBalance()
	{
		if(dataset != null)
		{
			String key = dataset.getString("business_balance");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("business_balance");
		}
		else
			return "";
	}

	/**
	 * business_no is read under the same empty-to-"" rule, as a string with no numeric conversion.
	 */
	public String getBusinessNo()
	{
		if(dataset != null)
		{
			String key = dataset.getString("business_no");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("business_no");
		}
		else
			return "";
	}

	public String getBusinessPrice()
	{
		if(dataset != null)
		{
			String key = dataset.getString("business_price");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("business_price");
		}
		else
			return "";
	}

	public String getBusinessTime()
	{
		if(dataset != null)
		{
			String key = dataset.getString("business_time");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("business_time");
		}
		else
			return "";
	}

	public String getEntrustBs()
	{
		if(dataset != null)
		{
			String key = dataset.getString("entrust_bs");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("entrust_bs");
		}
		else
			return "";
	}

	public String getEntrustNo()
	{
		if(dataset != null)
		{
			String key = dataset.getString("entrust_no");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("entrust_no");
		}
		else
			return "";
	}

	public String getExchangeType()
	{
		if(dataset != null)
		{
			String key = dataset.getString("exchange_type");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("exchange_type");
		}
		else
			return "";
	}

	/**
	 * init_date comes back as the stored string, with no date parsing in this class.
	 */
	public String getInitDate()
	{
		if(dataset != null)
		{
			String key = dataset.getString("init_date");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("init_date");
		}
		else
			return "";
	}

	public String getOccurAmount()
	{
		if(dataset != null)
		{
			String key = dataset.getString("occur_amount");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("occur_amount");
		}
		else
			return "";
	}

	/**
	 * Reads the column that setPositionStr writes.
	 */
	public String getPositionStr()
	{
		if(dataset != null)
		{
			String key = dataset.getString("position_str");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("position_str");
		}
		else
			return "";
	}

	public String getStockAccount()
	{
		if(dataset != null)
		{
			String key = dataset.getString("stock_account");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("stock_account");
		}
		else
			return "";
	}

	public String getStockCode()
	{
		if(dataset != null)
		{
			String key = dataset.getString("stock_code");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("stock_code");
		}
		else
			return "";
	}

	public String getStockName()
	{
		if(dataset != null)
		{
			String key = dataset.getString("stock_name");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("stock_name");
		}
		else
			return "";
	}

	/**
	 * Uses "1.1.0" as the fallback for a null dataset or an empty stored version, and returns any
	 * non-empty value unchanged.
	 */
	public String getVersion()
	{
		if(dataset != null)
		{
			String key = dataset.getString("version");
			return (key == null || key.length() <= 0) ? "1.1.0" : dataset.getString("version");
		}
		else
			return "1.1.0";
	}
}
