/*
 * Configuration for one kind of trading login: codes, name, id, enabled and center-trade flags,
 * login inputs and an options table, plus a static lookup from the TYPE_ constants to display
 * names. clone and copy make a shallow field copy, so the loginInputs list and the option rows
 * stay shared with the original.
 */
package com.wellebex.winner.model;

import java.util.ArrayList;

public class TradeType implements Cloneable {
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_FUTURES = 2;
	public static final int TYPE_MARGIN = 3;
	public static final int TYPE_OPTION = 4;

	private String code;
	private String subCode;
	private String name;
	private int id;
	private boolean enabled;
	private ArrayList<LoginInput> loginInputs = null;
	private String[][] options = null;
	private boolean centerTrade;

	@Override
	public java.lang.Object clone() throws CloneNotSupportedException {
		return copy();
	}
	;

	/**
	 * Returns null for any number other than the four TYPE_ constants.
	 */
	public static CharSequence getTypeName(int tradeType) {
		String type;
		switch (tradeType) {
		case TradeType.TYPE_NORMAL:
			type = "普通交易";
			break;
		case TradeType.TYPE_FUTURES:
			type = "期货";
			break;
		case TradeType.TYPE_MARGIN:
			type = "融资融券";
			break;
		case TradeType.TYPE_OPTION:
			type = "个股期权";
			break;
		default:
			type = null;
		}
		return type;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public ArrayList<LoginInput> getLoginInputs() {
		return loginInputs;
	}

	public void setLoginInputs(ArrayList<LoginInput> loginInputs) {
		this.loginInputs = loginInputs;
	}

	public String[][] getOptions() {
		// Only the outer array is copied; the inner row arrays are shared, so editing a returned
		// row changes this object's options.
		return options == null ? null : options.clone();
	}

	public void setOptions(String[][] options) {
		// The argument must be non-null because clone is called on it directly; the outer array is
		// copied, but its rows are shared with the caller.
		this.options = options.clone();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** 集中交易 (不按营业部区分登录参数). */
	public boolean isCenterTrade() {
		return centerTrade;
	}

	public void setCenterTrade(boolean centerTrade) {
		this.centerTrade = centerTrade;
	}

	/** 登录安全方式 (参数 trade_futs_safety), 登录页读作 subCode. */
	public void setSafetyType(String safetyType) {
		// Writes the same field as setSubCode, so whichever of the two runs last wins.
		this.subCode = safetyType;
	}

	/** 委托方式 (参数 entrust_way_futs), 登录包读作 code. */
	public void setSignProtocol(String signProtocol) {
		// Writes the same field as setCode, so whichever of the two runs last wins.
		this.code = signProtocol;
	}

	public TradeType copy() {
		TradeType o = null;
		try {
			// TradeType implements Cloneable, so Object.clone succeeds here; if it did not, the
			// catch would print the trace and copy would return null.
			o = (TradeType) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public static class LoginInput {
		public String account;
		public String password;
		public String server;

		public LoginInput(String account, String password, String server) {
			this.account = account;
			this.password = password;
			this.server = server;
		}

		@Override
		public String toString() {
			// Shows only the account, so the password and server stay out of the text.
			return account;
		}
	}
}
