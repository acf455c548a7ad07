/*
 * Builds a balance request that takes money_type, cert_id, inst_id, trade_session and version, and
 * reads the balance fields back from the same inherited dataset. Setters add their column, ensure
 * a single row exists and write the value. Getters return "" when the dataset or value is null or
 * empty, and "1.1.0" for version.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockMoneyPacket extends MdbPacket {
	/**
	 * Used as the function id by the byte-array constructor and as the superclass type argument by
	 * the no-arg constructor.
	 */
	public static final int PACKET_TYPE = 819203;

	public MdbStockMoneyPacket(byte [] keyBuffer)
	{
		super(keyBuffer);
		setFunctionId(PACKET_TYPE);
	}

	/**
	 * Stores version "1.1.0" through getVersion's default, since no version exists yet.
	 */
	public MdbStockMoneyPacket()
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
	 * money_type is also read by getMoneyType, so this column is both request input and a readable
	 * field.
	 */
	public void setMoneyType(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("money_type");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("money_type", value);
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
	 * The balance getters have no matching setter, so they return "" unless the dataset holds the
	 * column with a non-empty value.
	 */
	public String getAssetBalance()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("asset_balance");
		if (ret != null && ret.length() > 0)
			return dataset.getString("asset_balance");
		return "";
	}

	public String getCurrentBalance()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("current_balance");
		if (ret != null && ret.length() > 0)
			return dataset.getString("current_balance");
		return "";
	}

	public String getEnableBalance()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("enable_balance");
		if (ret != null && ret.length() > 0)
			return dataset.getString("enable_balance");
		return "";
	}

	public String getFetchBalance()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("fetch_balance");
		if (ret != null && ret.length() > 0)
			return dataset.getString("fetch_balance");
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
	 * The fallback "1.1.0" matches the value the no-arg constructor writes.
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
