/*
 * Wraps the inherited MdbPacket dataset for function id 819208. Setters fill one dataset row with
 * account, exchange, stock code, amount, price, entrust_bs, entrust_prop, session and version. The
 * getters return entrust_no and the version. The no-argument constructor stores a default version,
 * and the byte-array constructor lets the base class take the bytes and then sets the function id.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockDoEntrustPacket extends MdbPacket
{
	/**
	 * Used as the base constructor argument and in setFunctionId, so packets built either way
	 * report the same id.
	 */
	public static final int DO_ENTRUST_FUNCTION_ID = 819208;

	public MdbStockDoEntrustPacket(byte[] pbPkg)
	{
		super(pbPkg);
		// Set after super(pbPkg) returns, so the id comes from this class's constant.
		setFunctionId(DO_ENTRUST_FUNCTION_ID);
	}

	public MdbStockDoEntrustPacket()
	{
		super(DO_ENTRUST_FUNCTION_ID);
		// With no stored version, getVersion gives "1.1.0", which is written so the field is
		// present from construction.
		setVersion(getVersion());
	}

	/**
	 * Every setter here returns without effect when dataset is null. Otherwise it adds the column,
	 * creates the single row only if none exists, and writes the value into it.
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
	 * Amounts go in as strings, unparsed. An empty or null argument is passed straight to
	 * updateString.
	 */
	public void setEntrustAmount(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("entrust_amount");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("entrust_amount", key);
		}
	}

	public void setEntrustBs(String key)
	{
		if(dataset != null)
		{
			dataset.addColumn("entrust_bs");
			if(dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("entrust_bs", key);
		}
	}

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
	 * Gives "" when dataset is null or entrust_no is null or empty. Otherwise it reads the column
	 * again and returns that value.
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

	/**
	 * Same check as getEntrustNo, but it falls back to "1.1.0". This is the value the no-argument
	 * constructor stores.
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
