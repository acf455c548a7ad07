/*
 * Builds a query bounded by start_date and end_date, which also carries position_str and
 * request_num, and reads back records with fields such as business_date, occur_balance,
 * post_balance and serial_no. Every field is a string column in the inherited dataset. Setters add
 * the column, append one row only when the dataset is empty, and write the value. Getters return
 * "" for null or empty values, and "1.1.0" for version.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockMoneyHistroyQueryPacket extends MdbPacket {
	/**
	 * Serves as the superclass type argument in the no-arg constructor and as the function id in
	 * the byte-array constructor.
	 */
	public static final int PACKET_TYPE = 819221;

	/**
	 * Leaves version unset, so getVersion reports "1.1.0" unless keyBuffer's data holds a
	 * non-empty version.
	 */
	public MdbStockMoneyHistroyQueryPacket(byte [] keyBuffer)
	{
		super(keyBuffer);
		setFunctionId(PACKET_TYPE);
	}

	/**
	 * getVersion gives "1.1.0" on a new dataset and setVersion stores it, so the packet starts
	 * with one row carrying that version.
	 */
	public MdbStockMoneyHistroyQueryPacket()
	{
		super(PACKET_TYPE);
		setVersion(getVersion());
	}

	public void setCertId(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("cert_id");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("cert_id", value);
		}
	}

	/**
	 * Date strings are stored as given; nothing here checks their format or that end_date is not
	 * earlier than start_date.
	 */
	public void setEndDate(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("end_date");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("end_date", value);
		}
	}

	public void setInstId(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("inst_id");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("inst_id", value);
		}
	}

	/**
	 * position_str is also read back by getPositionStr, so a value set here round-trips unchanged
	 * if it is non-empty.
	 */
	public void setPositionStr(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("position_str");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("position_str", value);
		}
	}

	public void setRequestNum(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("request_num");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("request_num", value);
		}
	}

	public void setStartDate(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("start_date");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("start_date", value);
		}
	}

	public void setTradeSession(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("trade_session");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("trade_session", value);
		}
	}

	public void setVersion(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("version");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("version", value);
		}
	}

	/**
	 * Read-only result fields start here and have no setter in this class, so each returns ""
	 * until the dataset holds that column with a non-empty value.
	 */
	public String getBusinessDate()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("business_date");
		if (ret != null && ret.length() > 0)
			return dataset.getString("business_date");
		return "";
	}

	public String getBusinessName()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("business_name");
		if (ret != null && ret.length() > 0)
			return dataset.getString("business_name");
		return "";
	}

	public String getMoneyType()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("money_type");
		if (ret != null && ret.length() > 0)
			return dataset.getString("money_type");
		return "";
	}

	public String getOccurBalance()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("occur_balance");
		if (ret != null && ret.length() > 0)
			return dataset.getString("occur_balance");
		return "";
	}

	/**
	 * Shares its column with setPositionStr, so it returns either the caller's own value or
	 * whatever value the dataset was filled with.
	 */
	public String getPositionStr()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("position_str");
		if (ret != null && ret.length() > 0)
			return dataset.getString("position_str");
		return "";
	}

	public String getPostBalance()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("post_balance");
		if (ret != null && ret.length() > 0)
			return dataset.getString("post_balance");
		return "";
	}

	public String getSerialNo()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("serial_no");
		if (ret != null && ret.length() > 0)
			return dataset.getString("serial_no");
		return "";
	}

	/**
	 * The "1.1.0" fallback covers both a null dataset and a missing or empty version column.
	 */
	public String getVersion()
	{
		if (dataset == null)
			return "1.1.0";
		String ret = dataset.getString("version");
		if (ret != null && ret.length() > 0)
			return dataset.getString("version");
		return "1.1.0";
	}
}
