/*
 * Builds a logout message whose fields are cert_id, inst_id, login_level, trade_session and
 * version, each stored as a string column in the inherited dataset. Each setter adds its column,
 * adds a row only if none exists, and writes the value. A null dataset turns every setter into a
 * no-op.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockLogoutPacket extends MdbPacket {
	public static final int PACKET_TYPE = 819201;

	public MdbStockLogoutPacket(byte [] keyBuffer)
	{
		super(keyBuffer);
		setFunctionId(PACKET_TYPE);
	}

	/**
	 * Stores version "1.1.0", taken from getVersion's default because no version is present yet.
	 */
	public MdbStockLogoutPacket()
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

	public void setLoginLevel(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("login_level");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("login_level", value);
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
	 * The only reader in this class; it falls back to "1.1.0" for a null dataset or a null or
	 * empty version.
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
