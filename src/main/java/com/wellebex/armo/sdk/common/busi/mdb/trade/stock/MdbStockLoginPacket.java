/*
 * Assembles a login message and reads its result fields, with every field stored as a string
 * column in the inherited dataset. The setters take the login inputs, such as branch, account
 * content, password and terminal details. Each one adds its column, ensures a row exists and
 * writes the value. The getters read client_id, client_name, fund_account, trade_session and
 * version, returning "" (or "1.1.0" for version) when the value is missing. All methods act only
 * when the dataset is non-null.
 */
package com.wellebex.armo.sdk.common.busi.mdb.trade.stock;

import com.wellebex.armo.sdk.common.busi.mdb.MdbPacket;

public class MdbStockLoginPacket extends MdbPacket {
	/**
	 * Used both as the superclass type argument and as the function id in the byte-array
	 * constructor, keeping the two construction paths consistent.
	 */
	public static final int PACKET_TYPE = 819200;

	/**
	 * Sets the function id but no version column, so getVersion falls back to "1.1.0" unless
	 * keyBuffer's data carries a non-empty version.
	 */
	public MdbStockLoginPacket(byte [] keyBuffer)
	{
		super(keyBuffer);
		setFunctionId(PACKET_TYPE);
	}

	/**
	 * getVersion yields "1.1.0" on a dataset with no version yet, and setVersion stores it, so a
	 * new login packet starts with one row holding version "1.1.0".
	 */
	public MdbStockLoginPacket()
	{
		super(PACKET_TYPE);
		setVersion(getVersion());
	}

	/**
	 * All setters here share one rule: a null dataset makes the call a no-op, and the value is
	 * written as given, with no null or format check.
	 */
	public void setAccountContent(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("account_content");
			// Appending only when the row count is 0 gives updateString a row to write to, while
			// repeated setter calls never add a second row.
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("account_content", value);
		}
	}

	public void setAuthProductType(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("auth_product_type");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("auth_product_type", value);
		}
	}

	public void setBranchNo(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("branch_no");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("branch_no", value);
		}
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

	public void setCompId(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("comp_id");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("comp_id", value);
		}
	}

	public void setImeiCode(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("imei_code");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("imei_code", value);
		}
	}

	public void setInputContent(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("input_content");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("input_content", value);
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

	public void setInstUserId(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("inst_user_id");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("inst_user_id", value);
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

	public void setMobileUuid(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("mobile_uuid");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("mobile_uuid", value);
		}
	}

	public void setOpStation(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("op_station");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("op_station", value);
		}
	}

	/**
	 * The password string goes into the "password" column exactly as passed; this class applies no
	 * transformation to it.
	 */
	public void setPassword(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("password");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("password", value);
		}
	}

	public void setSafetyInfo(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("safety_info");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("safety_info", value);
		}
	}

	public void setTerminalDevice(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("terminal_device");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("terminal_device", value);
		}
	}

	public void setTerminalOs(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("terminal_os");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("terminal_os", value);
		}
	}
	
	/**
	 * Written like the other terminal_* setters; each of these columns is independent and may be
	 * set in any order.
	 */
	public void setTerminalPlatform(String value)
	{
		if (dataset != null)
		{
			dataset.addColumn("terminal_platform");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("terminal_platform", value);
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
	 * This getter and the ones after it turn null, absent or empty values into "", so an unfilled
	 * reply reads as empty strings rather than null.
	 */
	public String getClientId()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("client_id");
		// The column is read a second time on success, so the returned value is whatever the
		// dataset holds at that moment.
		if (ret != null && ret.length() > 0)
			return dataset.getString("client_id");
		return "";
	}

	public String getClientName()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("client_name");
		if (ret != null && ret.length() > 0)
			return dataset.getString("client_name");
		return "";
	}

	public String getFundAccount()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("fund_account");
		if (ret != null && ret.length() > 0)
			return dataset.getString("fund_account");
		return "";
	}

	/**
	 * trade_session is both written by setTradeSession and read here, so a value the caller sets
	 * reads back unchanged if it is non-empty.
	 */
	public String getTradeSession()
	{
		if (dataset == null)
			return "";
		String ret = dataset.getString("trade_session");
		if (ret != null && ret.length() > 0)
			return dataset.getString("trade_session");
		return "";
	}

	/**
	 * Returns "1.1.0" when the dataset is null or its version is null or empty, matching what the
	 * no-arg constructor stores.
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
