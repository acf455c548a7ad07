/*
 * Builds a password change message holding old_password, new_password, password_type, cert_id,
 * inst_id, trade_session and version, each as a string column in the inherited dataset. Setters
 * add the column, append a row only if none exists, and write the value. A null dataset makes them
 * no-ops. version is the only field that can be read back.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockPasswordChangePacket extends MdbPacket {
	/**
	 * Set as the function id by the byte-array constructor and passed up as the type by the no-arg
	 * constructor.
	 */
	public static final int PACKET_TYPE = 819218;

	public MdbStockPasswordChangePacket(byte [] keyBuffer)
	{
		super(keyBuffer);
		setFunctionId(PACKET_TYPE);
	}

	/**
	 * Writes the default "1.1.0" version into the single row created by setVersion.
	 */
	public MdbStockPasswordChangePacket()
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
	 * Stored as given; nothing here compares it with old_password or checks its content.
	 */
	public void setNewPassword(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("new_password");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("new_password", value);
		}
	}

	public void setOldPassword(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("old_password");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("old_password", value);
		}
	}

	public void setPasswordType(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("password_type");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("password_type", value);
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
	 * Returns "1.1.0" unless a non-empty version is present.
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
