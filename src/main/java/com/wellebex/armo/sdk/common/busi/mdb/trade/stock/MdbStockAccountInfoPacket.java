/*
 * Wraps the inherited MdbPacket dataset for function id 819205. It writes cert_id, inst_id,
 * position_str, request_num, trade_session and version into a one-row dataset, and reads
 * exchange_type, main_flag, position_str, stock_account and version back as strings. A packet is
 * created either empty, in which case the constructor stores the version field, or from a byte
 * array, after which the function id is set.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockAccountInfoPacket extends MdbPacket
{
	/**
	 * Both constructors use this id: the no-argument one passes it to the base constructor, and
	 * the byte-array one passes it to setFunctionId.
	 */
	public static final int STOCK_ACCOUNT_INFO_FUNCTION_ID = 819205;

	public MdbStockAccountInfoPacket(byte[] pbPkg)
	{
		super(pbPkg);
		// This call runs after the base class has handled the bytes, so the id comes from this
		// class's constant.
		setFunctionId(STOCK_ACCOUNT_INFO_FUNCTION_ID);
	}

	public MdbStockAccountInfoPacket()
	{
		super(STOCK_ACCOUNT_INFO_FUNCTION_ID);
		// On a new packet with no version value, getVersion falls back to "1.1.0", and this line
		// writes that value into the dataset so the field exists from the start.
		setVersion(getVersion());
	}

	/**
	 * Each setter here does nothing when dataset is null. Otherwise it adds the column, appends a
	 * row only if the dataset has none, and then writes the value. For example, on an empty
	 * dataset, setCertId followed by setInstId leaves one row, because the second call sees a row
	 * count of 1 and skips appendRow.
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
	 * it reads the column a second time and returns that read.
	 */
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

	public String getMainFlag()
	{
		if(dataset != null)
		{
			String key = dataset.getString("main_flag");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("main_flag");
		}
		else
			return "";
	}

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

	/**
	 * Follows the getter pattern, but the fallback is "1.1.0": a stored "" gives "1.1.0", while a
	 * stored "1.2.0" is returned unchanged.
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
