/*
 * Wraps the inherited MdbPacket dataset for function id 819219. Setters write identifying fields,
 * a start and end date, position_str, request_num, session and version into one dataset row. The
 * getters read entrust details such as amounts, price, status, date, time, side, stock and account
 * fields as strings. A packet built without arguments gets a default version stored, and one built
 * from bytes gets its function id set after the base class has taken the bytes.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockHistroyEntrustQueryPacket extends MdbPacket
{
	/**
	 * Both constructors apply this id: the no-argument one through the base constructor, and the
	 * byte-array one through setFunctionId.
	 */
	public static final int HISTORY_ENTRUST_QUERY_FUNCTION_ID = 819219;

	public MdbStockHistroyEntrustQueryPacket(byte[] pbPkg)
	{
		super(pbPkg);
		// Placed after super(pbPkg), so the function id comes from this constant once the base
		// class has handled the bytes.
		setFunctionId(HISTORY_ENTRUST_QUERY_FUNCTION_ID);
	}

	public MdbStockHistroyEntrustQueryPacket()
	{
		super(HISTORY_ENTRUST_QUERY_FUNCTION_ID);
		// Since a new dataset has no version, getVersion falls back to "1.1.0", and this line
		// writes it so the field is sent with the other request fields.
		setVersion(getVersion());
	}

	/**
	 * Every setter here does nothing on a null dataset. On an empty dataset, the first setter
	 * appends the only row and later ones write into it because the row count is then 1.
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
	 * Stored as the given string. This class does no date format or range check against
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
	 * Writes the same column that getPositionStr reads, so a value set here is read back by that
	 * getter on the same dataset.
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

	/**
	 * request_num is taken as a string and written without conversion, so any numeric limit is
	 * left to whatever reads the dataset.
	 */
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
	 * Each getter follows one rule: "" for a null dataset or a null or empty column value, and
	 * otherwise a second getString read of the column. This means an absent field such as
	 * business_amount reads as "".
	 */
	public String getBusinessAmount()
	{
		if(dataset != null)
		{
			String key = dataset.getString("business_amount");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("business_amount");
		}
		else
			return "";
	}

	public String getEntrustAmount()
	{
		if(dataset != null)
		{
			String key = dataset.getString("entrust_amount");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("entrust_amount");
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

	public String getEntrustDate()
	{
		if(dataset != null)
		{
			String key = dataset.getString("entrust_date");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("entrust_date");
		}
		else
			return "";
	}

	/**
	 * Reads entrust_no under the same rule. MdbStockDoEntrustPacket also reads this column name
	 * through getEntrustNo.
	 */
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

	public String getEntrustPrice()
	{
		if(dataset != null)
		{
			String key = dataset.getString("entrust_price");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("entrust_price");
		}
		else
			return "";
	}

	public String getEntrustStatus()
	{
		if(dataset != null)
		{
			String key = dataset.getString("entrust_status");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("entrust_status");
		}
		else
			return "";
	}

	public String getEntrustTime()
	{
		if(dataset != null)
		{
			String key = dataset.getString("entrust_time");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("entrust_time");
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
	 * Reads the column that setPositionStr in this class writes.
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
	 * The fallback here is "1.1.0" instead of "". The no-argument constructor writes that value
	 * back through setVersion.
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
