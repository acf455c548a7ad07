/*
 * Wraps the inherited MdbPacket dataset for function id 819213. Setters write identifying fields,
 * a start and end date, paging-style fields and the version into a single dataset row, and getters
 * read exchange_type, init_date, occur_amount, position_str, stock_code and version back. The
 * no-argument constructor seeds the version. The byte-array constructor hands the bytes to the
 * base class and then sets the function id.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockBallotHistroyPacket extends MdbPacket
{
	/**
	 * Both constructors use this constant, either as the base constructor argument or through
	 * setFunctionId.
	 */
	public static final int BALLOT_HISTORY_FUNCTION_ID = 819213;

	public MdbStockBallotHistroyPacket(byte[] pbPkg)
	{
		super(pbPkg);
		// Because this runs after super(pbPkg), the function id comes from this class's constant
		// after the bytes have been handled.
		setFunctionId(BALLOT_HISTORY_FUNCTION_ID);
	}

	public MdbStockBallotHistroyPacket()
	{
		super(BALLOT_HISTORY_FUNCTION_ID);
		// When no version is stored yet, getVersion yields "1.1.0", so a freshly built packet
		// carries that value in its dataset.
		setVersion(getVersion());
	}

	/**
	 * Every setter here skips silently when dataset is null. The first setter on an empty dataset
	 * appends the one row, and later setters find a row count above zero and write into it, so all
	 * fields share a row.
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
	 * The date is stored as the given string. Nothing here checks its format or whether it falls
	 * after the start date.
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
	 * Each getter maps a null dataset or a null or empty column value to "". Otherwise it returns
	 * a second getString read of the same column.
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
	 * Reads the column that setPositionStr writes, so both methods work on one dataset field.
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

	/**
	 * The fallback here is "1.1.0" instead of "": an empty stored version reads as "1.1.0", while
	 * any non-empty value is returned unchanged.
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
