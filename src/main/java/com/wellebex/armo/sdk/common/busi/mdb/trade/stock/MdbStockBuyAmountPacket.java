/*
 * Wraps the inherited MdbPacket dataset for function id 819207. Setters place account, exchange,
 * stock, price and entrust_prop fields plus session and version into one dataset row. The one
 * reply getter, getEnableAmount, returns enable_amount as a string. The no-argument constructor
 * writes the default version, and the byte-array constructor sets the function id after the base
 * class has taken the bytes.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockBuyAmountPacket extends MdbPacket
{
	/**
	 * Passed to the base constructor, or to setFunctionId after construction from bytes, so both
	 * paths carry this id.
	 */
	public static final int BUY_AMOUNT_FUNCTION_ID = 819207;

	public MdbStockBuyAmountPacket(byte[] pbPkg)
	{
		super(pbPkg);
		setFunctionId(BUY_AMOUNT_FUNCTION_ID);
	}

	public MdbStockBuyAmountPacket()
	{
		super(BUY_AMOUNT_FUNCTION_ID);
		// A new packet has no version value, so getVersion returns "1.1.0" and this line stores
		// it.
		setVersion(getVersion());
	}

	/**
	 * Like every setter here, it does nothing if dataset is null. It appends a row only when the
	 * row count is 0, so repeated or mixed setter calls keep writing to one row.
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
	 * The price is kept as a string. No numeric parsing or range check happens in this class.
	 */
	public void setEntrustPrice(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("entrust_price");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("entrust_price", key);
		}
	}

	public void setEntrustProp(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("entrust_prop");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("entrust_prop", key);
		}
	}

	public void setExchangeType(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("exchange_type");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("exchange_type", key);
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

	public void setStockAccount(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("stock_account");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("stock_account", key);
		}
	}

	public void setStockCode(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("stock_code");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("stock_code", key);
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
	 * Returns "" when dataset is null or enable_amount is null or empty. Otherwise it returns a
	 * fresh getString read, so a missing amount reads as "" and not null.
	 */
	public String getEnableAmount()
	{
		if(dataset != null)
		{
			String key = dataset.getString("enable_amount");
			return (key == null || key.length() <= 0) ? "" : dataset.getString("enable_amount");
		}
		else
			return "";
	}

	/**
	 * The fallback for a null dataset or an empty version is "1.1.0". For example, a stored ""
	 * gives "1.1.0".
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
