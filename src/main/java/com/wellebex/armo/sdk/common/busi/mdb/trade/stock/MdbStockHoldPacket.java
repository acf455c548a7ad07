/*
 * Builds and reads one table-backed message identified by PACKET_TYPE, where every field lives as
 * a named string column in the inherited dataset. Each setter adds its column, makes sure at least
 * one row exists, and then writes the value. Each getter reads the column back and turns null or
 * empty into "". The only exception is version, which falls back to "1.1.0". Setters and getters
 * share only the dataset, and every one of them does nothing, or returns its fallback, when the
 * dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockHoldPacket extends MdbPacket {
	/**
	 * Passed to the superclass by the no-arg constructor and set as the function id by the
	 * byte-array constructor, so both paths label the packet with the same id.
	 */
	public static final int PACKET_TYPE = 819204;

	/**
	 * Unlike the no-arg constructor, this path never writes a version column, so getVersion
	 * returns "1.1.0" unless keyBuffer's data already holds a non-empty version.
	 */
	public MdbStockHoldPacket(byte [] keyBuffer)
	{
		super(keyBuffer);
		setFunctionId(PACKET_TYPE);
	}

	/**
	 * getVersion runs before any version is stored and so yields "1.1.0", which setVersion then
	 * writes, leaving a fresh packet with one row whose version is "1.1.0"; if the dataset is
	 * null, both calls fall through without effect.
	 */
	public MdbStockHoldPacket()
	{
		super(PACKET_TYPE);
		setVersion(getVersion());
	}

	/**
	 * Every setter below follows this shape: a null dataset silently drops the value, and any
	 * string, including null or "", is passed to updateString unchecked.
	 */
	public void setCertId(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("cert_id");
			// Without this row, updateString would have no row to write into; because a row is
			// appended only when the count is 0, a run of setter calls adds at most one row.
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("cert_id", value);
		}
	}

	public void setExchangeType(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("exchange_type");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("exchange_type", value);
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

	/**
	 * Takes a String, so any numeric meaning is up to the caller; nothing here parses or
	 * range-checks it.
	 */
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

	public void setStockAccount(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("stock_account");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("stock_account", value);
		}
	}

	public void setStockCode(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("stock_code");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("stock_code", value);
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
	 * The getters from here on cover columns such as cost_price that no setter in this class
	 * writes, so they return "" unless the dataset was already filled with those columns.
	 */
	public String getCostPrice()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("cost_price");
		// The null and length checks merge "column absent", "null" and "empty" into one result, so
		// callers see "" in all three cases and cannot tell them apart.
		if (ret != null && ret.length() > 0)
			return dataset.getString("cost_price");
		return "";
	}

	public String getCurrentAmount()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("current_amount");
		if (ret != null && ret.length() > 0)
			return dataset.getString("current_amount");
		return "";
	}

	public String getEnableAmount()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("enable_amount");
		if (ret != null && ret.length() > 0)
			return dataset.getString("enable_amount");
		return "";
	}

	public String getExchangeType()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("exchange_type");
		if (ret != null && ret.length() > 0)
			return dataset.getString("exchange_type");
		return "";
	}

	public String getIncomeBalance()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("income_balance");
		if (ret != null && ret.length() > 0)
			return dataset.getString("income_balance");
		return "";
	}

	public String getLastPrice()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("last_price");
		if (ret != null && ret.length() > 0)
			return dataset.getString("last_price");
		return "";
	}

	public String getMarketValue()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("market_value");
		if (ret != null && ret.length() > 0)
			return dataset.getString("market_value");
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

	/**
	 * Paired with setPositionStr, so a value written there is read back here unchanged as long as
	 * it is non-empty.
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

	public String getStockAccount()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("stock_account");
		if (ret != null && ret.length() > 0)
			return dataset.getString("stock_account");
		return "";
	}

	public String getStockCode()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("stock_code");
		if (ret != null && ret.length() > 0)
			return dataset.getString("stock_code");
		return "";
	}

	public String getStockName()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("stock_name");
		if (ret != null && ret.length() > 0)
			return dataset.getString("stock_name");
		return "";
	}

	/**
	 * Returns the stored version only when it is non-empty; otherwise it returns "1.1.0", which is
	 * the value the no-arg constructor stores.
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
