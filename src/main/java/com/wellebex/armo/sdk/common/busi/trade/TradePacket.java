/*
 * Base packet for trade requests and answers: it uses subsystem 103 unless another number is
 * given, exposes the inherited result set under three more field names for subclasses, and offers
 * setters that write common request parameters by column name through putString. Subclasses pick
 * their function id and add their own parameters, often by inserting directly into the dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 证券交易业务包（子系统103）。content、packet、dataSet 是子类沿用的同一结果集的别名。
 */
public class TradePacket extends TablePacket {

	public static final int SUB_SYSTEM_NO = 103;

	protected IDataset content;
	protected IDataset packet;
	protected IDataset dataSet;

	public TradePacket(int functionId) {
		this(SUB_SYSTEM_NO, functionId);
	}

	public TradePacket(int subSystemNo, int functionId) {
		super(subSystemNo, functionId);
		// The three aliases are copied once here; they refer to the same object only while the
		// inherited dataset field is not reassigned.
		content = packet = dataSet = dataset;
	}

	public TradePacket(byte[] body) {
		super(body);
		// Replaces whatever subsystem number the superclass set while reading the body with 103.
		subSystemNo = SUB_SYSTEM_NO;
		content = packet = dataSet = dataset;
	}

	public IDataset getDataSet() {
		// Returns the inherited field directly rather than one of the aliases.
		return dataset;
	}

	/* 各交易包共有的请求参数（列名同柜台字段），子类可按自己的列名覆盖。 */
	public void setSessionNo(String value) {
		// These first five column names are mixed case, unlike the lower-case names written by the
		// setters further down.
		putString("SessionNo", value);
	}

	public void setUserCode(String value) {
		putString("UserCode", value);
	}

	public void setUserParam1(String value) {
		putString("UserParam1", value);
	}

	public void setUserParam2(String value) {
		putString("UserParam2", value);
	}

	public void setUserParam3(String value) {
		putString("UserParam3", value);
	}

	public void setBranchNo(String value) {
		putString("branch_no", value);
	}

	public void setClientId(String value) {
		putString("client_id", value);
	}

	public void setFundAccount(String value) {
		putString("fund_account", value);
	}

	public void setPassword(String value) {
		putString("password", value);
	}

	public void setExchangeType(String value) {
		putString("exchange_type", value);
	}

	public void setOpStation(String value) {
		putString("op_station", value);
	}

	public void setMacAddr(String value) {
		putString("mac_addr", value);
	}

	public void setOpEntrustWay(String value) {
		putString("op_entrust_way", value);
	}

	public void setLegacyOpEntrustWay(String value) {
		// Writes the entrust_way column, whereas setOpEntrustWay writes op_entrust_way.
		putString("entrust_way", value);
	}

	public void setEntrustSafety(String value) {
		putString("entrust_safety", value);
	}

	public void setVersion(String value) {
		putString("version", value);
	}

	public void setClientVer(String value) {
		putString("client_ver", value);
	}

	public void setInternalIp(String value) {
		putString("internal_ip", value);
	}

	public void setMobileUuid(String value) {
		putString("mobile_uuid", value);
	}

	public void setCpuid(String value) {
		putString("cpuid", value);
	}

	public void setDiskSerialId(String value) {
		putString("disk_serial_id", value);
	}

	public void setSafetyInfo(String value) {
		putString("safety_info", value);
	}

	public String getClientId() {
		return getString("client_id");
	}

	public String getFundAccount() {
		return getString("fund_account");
	}
}
