/*
 * Query packet for function 407. It overrides many common setters inherited from the superclass
 * (session number, user code, the three user parameters, branch, client id and version, entrust
 * safety, IP, MAC, mobile UUID, entrust way, station, password, version, exchange type and fund
 * account) so that each writes its own column in this packet's dataset. It adds setters for IMEI
 * code, query direction, request count, stock code and position string. Its getters cover account
 * details such as client name, holder kind, rights and status, agreement statuses, seat and stock
 * account. Setters need a dataset and create its first row on demand, and getters return an empty
 * string without one.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 融资融券股东账户查询
 */
public class MarginStockAccountQuery extends MarginTradePacket {
	public static final int functionNo = 407;


	public MarginStockAccountQuery(byte[] buffer) {
		super(buffer);
		// Runs after super(buffer), so this class's function number is the last id set on the
		// packet.
		setFunctionId(functionNo);
	}


	public MarginStockAccountQuery() {
		super(functionNo);
	}
	

	/**
	 * 会话号
	 */
	@Override
	public void setSessionNo(String value) {
		// Skipped entirely when the dataset is null, so the session number is lost without notice.
		if (dataset != null) {
			// The session, user code and user parameter columns use mixed-case names, unlike the
			// snake_case names of the other fields, so anything reading the dataset must use these
			// exact keys.
			dataset.addColumn("SessionNo");
			// Appends a row only when the dataset has none, so these values and the query fields
			// end up in the same row.
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("SessionNo", value);
		}
	}

	/**
	 * 操作员代码
	 */
	@Override
	public void setUserCode(String value) {
		if (dataset != null) {
			dataset.addColumn("UserCode");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("UserCode", value);
		}
	}

	/**
	 * 用户参数1
	 */
	@Override
	public void setUserParam1(String value) {
		// The three user parameters go into separate columns, UserParam1 to UserParam3.
		if (dataset != null) {
			dataset.addColumn("UserParam1");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("UserParam1", value);
		}
	}

	/**
	 * 用户参数2
	 */
	@Override
	public void setUserParam2(String value) {
		if (dataset != null) {
			dataset.addColumn("UserParam2");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("UserParam2", value);
		}
	}

	/**
	 * 用户参数3
	 */
	@Override
	public void setUserParam3(String value) {
		if (dataset != null) {
			dataset.addColumn("UserParam3");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("UserParam3", value);
		}
	}

	/**
	 * 营业部代码
	 */
	@Override
	public void setBranchNo(String value) {
		// Overrides the superclass setter and writes branch_no into this packet's dataset with the
		// usual guard and single-row rule.
		if (dataset != null) {
			dataset.addColumn("branch_no");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("branch_no", value);
		}
	}

	/**
	 * 客户编号
	 */
	@Override
	public void setClientId(String value) {
		if (dataset != null) {
			dataset.addColumn("client_id");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("client_id", value);
		}
	}

	/**
	 * 客户端版本
	 */
	@Override
	public void setClientVer(String value) {
		if (dataset != null) {
			dataset.addColumn("client_ver");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("client_ver", value);
		}
	}

	/**
	 * 委托安全性
	 */
	@Override
	public void setEntrustSafety(String value) {
		if (dataset != null) {
			dataset.addColumn("entrust_safety");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("entrust_safety", value);
		}
	}

	/**
	 * 设置IMEI码
	 */
	public void setImeiCode(String value) {
		if (dataset != null) {
			// The IMEI code is written as given; this method does not check its format.
			dataset.addColumn("imei_code");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("imei_code", value);
		}
	}

	/**
	 * 内部IP
	 */
	@Override
	public void setInternalIp(String value) {
		if (dataset != null) {
			dataset.addColumn("internal_ip");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("internal_ip", value);
		}
	}

	/**
	 * Mac地址信息
	 */
	@Override
	public void setMacAddr(String value) {
		if (dataset != null) {
			dataset.addColumn("mac_addr");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("mac_addr", value);
		}
	}

	/**
	 * 移动设备UUID标识
	 */
	@Override
	public void setMobileUuid(String value) {
		if (dataset != null) {
			dataset.addColumn("mobile_uuid");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("mobile_uuid", value);
		}
	}

	/**
	 * 操作委托方式
	 */
	@Override
	public void setOpEntrustWay(String value) {
		if (dataset != null) {
			dataset.addColumn("op_entrust_way");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("op_entrust_way", value);
		}
	}

	/**
	 * 操作站点信息
	 */
	@Override
	public void setOpStation(String value) {
		if (dataset != null) {
			dataset.addColumn("op_station");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("op_station", value);
		}
	}

	/**
	 * 密码
	 */
	@Override
	public void setPassword(String value) {
		if (dataset != null) {
			// The value is stored exactly as passed, with no transformation in this method.
			dataset.addColumn("password");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("password", value);
		}
	}
	
	/**
	 * 设置查询方向
	 */
	public void setQueryDirection(String value) {
		if (dataset != null) {
			// The direction is passed through as text and is not interpreted here.
			dataset.addColumn("query_direction");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("query_direction", value);
		}
	}

	/**
	 * 设置请求行数
	 */
	public void setRequestNum(String value) {
		if (dataset != null) {
			dataset.addColumn("request_num");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("request_num", value);
		}
	}

	/**
	 * 设置股票代码
	 */
	public void setStockCode(String value) {
		if (dataset != null) {
			dataset.addColumn("stock_code");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("stock_code", value);
		}
	}

	/**
	 * 版本号
	 */
	@Override
	public void setVersion(String value) {
		if (dataset != null) {
			// Stored under the lowercase column name version, unlike the mixed-case session and
			// user columns.
			dataset.addColumn("version");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("version", value);
		}
	}

	/**
	 * 得到交易市场
	 */
	public String getExchangeType() {
		// Reads the same exchange_type column that the setter below writes.
		return (dataset != null) ? dataset.getString("exchange_type") : "";
	}

	/**
	 * 交易市场
	 */
	@Override
	public void setExchangeType(String value) {
		if (dataset != null) {
			dataset.addColumn("exchange_type");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("exchange_type", value);
		}
	}

	/**
	 * 得到资金账号
	 */
	@Override
	public String getFundAccount() {
		// Overrides the superclass getter and reads fund_account, the column that setFundAccount
		// writes.
		return (dataset != null) ? dataset.getString("fund_account") : "";
	}
	
	/**
	 * 资金账号
	 */
	@Override
	public void setFundAccount(String value) {
		if (dataset != null) {
			dataset.addColumn("fund_account");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("fund_account", value);
		}
	}

	/**
	 * 得到定位串
	 */
	public String getPositionStr() {
		// Returns the position_str column that setPositionStr writes.
		return (dataset != null) ? dataset.getString("position_str") : "";
	}


	/**
	 * 设置定位串
	 */
	public void setPositionStr(String value) {
		if (dataset != null) {
			dataset.addColumn("position_str");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("position_str", value);
		}
	}

	/**
	 * 得到客户姓名
	 */
	public String getClientName() {
		// The getters from here on read reply columns, and each returns an empty string when there
		// is no dataset.
		return (dataset != null) ? dataset.getString("client_name") : "";
	}

	/**
	 * 得到退市协议状态
	 */
	public String getDelistAgreementStatus() {
		return (dataset != null) ? dataset.getString("delist_agreement_status") : "";
	}

	/**
	 * 得到可用数量
	 */
	public String getEnableAmount() {
		return (dataset != null) ? dataset.getString("enable_amount") : "";
	}

	/**
	 * 得到市场名称
	 */
	public String getExchangeName() {
		return (dataset != null) ? dataset.getString("exchange_name") : "";
	}

	/**
	 * 得到股东类别
	 */
	public String getHolderKind() {
		return (dataset != null) ? dataset.getString("holder_kind") : "";
	}

	/**
	 * 得到股东权限
	 */
	public String getHolderRights() {
		return (dataset != null) ? dataset.getString("holder_rights") : "";
	}

	/**
	 * 得到股东代码状态
	 */
	public String getHolderStatus() {
		return (dataset != null) ? dataset.getString("holder_status") : "";
	}

	/**
	 * 得到主帐户标志
	 */
	public String getMainFlag() {
		return (dataset != null) ? dataset.getString("main_flag") : "";
	}

	/**
	 * 得到注册信息
	 */
	public String getRegister() {
		// Reads the column named register.
		return (dataset != null) ? dataset.getString("register") : "";
	}

	/**
	 * 得到风险揭示书状态
	 */
	public String getRiskAgreementStatus() {
		return (dataset != null) ? dataset.getString("risk_agreement_status") : "";
	}

	/**
	 * 得到席位
	 */
	public String getSeat() {
		// seat and seat_no are distinct columns with their own getters.
		return (dataset != null) ? dataset.getString("seat") : "";
	}

	/**
	 * 得到席位代码
	 */
	public String getSeatNo() {
		return (dataset != null) ? dataset.getString("seat_no") : "";
	}

	/**
	 * 得到股东帐号
	 */
	public String getStockAccount() {
		// Reads stock_account; this class has no matching setter for it.
		return (dataset != null) ? dataset.getString("stock_account") : "";
	}

}
