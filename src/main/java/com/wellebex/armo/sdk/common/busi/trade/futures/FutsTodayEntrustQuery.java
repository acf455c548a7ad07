/*
 * Builds and reads the packet for one futures query under function number 1504, on top of the
 * futures base class, which fixes subsystem 111. Each setter adds a named string column to the
 * inherited dataset, appends a first row only when none exists, and writes the value there, so any
 * mix of setters adds at most one row. Each getter reads a named column back and returns an empty
 * string when there is no dataset. While the dataset is null, setters change nothing and report
 * nothing, so a value set then is not kept.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 期货当日委托查询
 */
public class FutsTodayEntrustQuery extends FuturesCommBiz {

	/**
	 * 功能号常量.
	 */
	public static final int FUNCTION_ID = 1504;

	/**
	 * 根据buffer构造
	 * 
	 * @param buffer
	 *            电文包数据
	 */
	public FutsTodayEntrustQuery(byte[] buffer) {
		// The futures base constructor hands the buffer up and sets subsystem 111; the function
		// number is then set to 1504 after the buffer has been taken in.
		super(buffer);

		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 功能号构造
	 */
	public FutsTodayEntrustQuery() {
		// Passes 1504 to the futures base, which calls the table packet constructor with subsystem
		// 111 and this function number, so no buffer is involved on this path.
		super(FUNCTION_ID);
	}

	/**
	 * 委托状态
	 * 
	 * @param data
	 */
	public void setEntrustStatus(String data) {
		// Writes column en_entrust_status, not the entrust_status column that getEntrustStatus
		// reads, so that getter does not return the value set here.
		if (null != dataset) {
			dataset.addColumn("en_entrust_status");
			// appendRow runs only on an empty dataset: the first setter called adds the one row,
			// and later setters, including repeated calls with new values, write into the dataset
			// without adding rows, while addColumn is still called each time.
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("en_entrust_status", data);
		}
	}

	/**
	 * 站点端口2
	 * 
	 * @param data
	 */
	public void setOpStation2(String data) {
		// Writes the same op_station column as the deprecated base setOpStation, but creates the
		// column and first row before updating, where the base makes a single setString call.
		if (null != dataset) {
			dataset.addColumn("op_station");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("op_station", data);
		}
	}

	/**
	 * CPU序列号
	 * 
	 * @param data
	 */
	public void setCpuid(String data) {
		if (null != dataset) {
			dataset.addColumn("cpuid");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("cpuid", data);
		}
	}

	/**
	 * 硬盘序列号
	 * 
	 * @param data
	 */
	public void setDiskSerialId(String data) {
		if (null != dataset) {
			dataset.addColumn("disk_serial_id");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("disk_serial_id", data);
		}
	}

	/**
	 * 用户数据
	 * 
	 * @param data
	 */
	public void setUserData(String data) {
		if (null != dataset) {
			dataset.addColumn("user_data");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("user_data", data);
		}
	}

	/**
	 * 客户标识
	 * 
	 * @param data
	 */
	public void setClientId(String data) {
		if (null != dataset) {
			dataset.addColumn("client_id");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("client_id", data);
		}
	}

	/**
	 * 手机串号
	 * 
	 * @param data
	 */
	public void setMobileCode(String data) {
		if (null != dataset) {
			dataset.addColumn("mobile_code");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("mobile_code", data);
		}
	}

	/**
	 * 请求序号
	 * 
	 * @param data
	 */
	public void setRequestNum(String data) {
		if (null != dataset) {
			dataset.addColumn("request_num");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("request_num", data);
		}
	}

	/**
	 * 电子证书及安全信息
	 * 
	 * @param data
	 */
	public void setSafetyInfo(String data) {
		if (null != dataset) {
			dataset.addColumn("safety_info");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("safety_info", data);
		}
	}

	/**
	 * 交易密码
	 * 
	 * @param data
	 */
	public void setPassword(String data) {
		// Like every other field here, the password is stored as a plain string column in the
		// dataset.
		if (null != dataset) {
			dataset.addColumn("password");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("password", data);
		}
	}

	/**
	 * 物理地址
	 * 
	 * @param data
	 */
	public void setMacAddr(String data) {
		if (null != dataset) {
			dataset.addColumn("mac_addr");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("mac_addr", data);
		}
	}

	/**
	 * 委托方式
	 * 
	 * @param data
	 */
	public void setEntrustWay(String data) {
		if (null != dataset) {
			dataset.addColumn("entrust_way");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("entrust_way", data);
		}
	}

	/**
	 * 会话编号
	 * 
	 * @param data
	 */
	public void setSessionNo(String data) {
		// The base class marks its getSessionNo as deprecated, yet this setter writes session_no,
		// the same column that getter reads.
		if (null != dataset) {
			dataset.addColumn("session_no");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("session_no", data);
		}
	}

	/**
	 * 版本号
	 * 
	 * @param data
	 */
	public void setVersion(String data) {
		if (null != dataset) {
			dataset.addColumn("version");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("version", data);
		}
	}

	/**
	 * 分支机构2
	 * 
	 * @param data
	 */
	public void setBranchNo2(String data) {
		// Same branch_no column as the deprecated base setBranchNo, written with the
		// column-and-row sequence used by every setter here.
		if (null != dataset) {
			dataset.addColumn("branch_no");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("branch_no", data);
		}
	}

	/**
	 * 客户端版本号信息
	 * 
	 * @param data
	 */
	public void setClientVer(String data) {
		if (null != dataset) {
			dataset.addColumn("client_ver");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("client_ver", data);
		}
	}

	/**
	 * 委托安全级别2
	 * 
	 * @param data
	 */
	public void setEntrustSafety2(String data) {
		// Same entrust_safety column as the deprecated base setEntrustSafety, written with the
		// column-and-row sequence instead of setString.
		if (null != dataset) {
			dataset.addColumn("entrust_safety");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("entrust_safety", data);
		}
	}

	/**
	 * 定位串
	 * 
	 * @return data
	 */
	public String getPositionStr() {
		// Reads the column setPositionStr writes; with no dataset it returns an empty string,
		// whereas the base error getters return null in that case.
		return dataset != null ? dataset.getString("position_str") : "";
	}

	/**
	 * 定位串
	 * 
	 * @param data
	 */
	public void setPositionStr(String data) {
		if (null != dataset) {
			dataset.addColumn("position_str");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("position_str", data);
		}
	}

	/**
	 * 资金账号
	 * 
	 * @return data
	 */
	public String getFundAccount() {
		// Paired with setFundAccount below on the same fund_account column, so a value set on this
		// object can be read back from it.
		return dataset != null ? dataset.getString("fund_account") : "";
	}

	/**
	 * 资金账号
	 * 
	 * @param data
	 */
	public void setFundAccount(String data) {
		if (null != dataset) {
			dataset.addColumn("fund_account");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("fund_account", data);
		}
	}

	/**
	 * 委托方向
	 * 
	 * @return data
	 */
	public String getEntrustBs() {
		// From here each getter reads a response column that no setter in this class writes;
		// whether a missing column or empty dataset yields null or fails is up to getString.
		return dataset != null ? dataset.getString("entrust_bs") : "";
	}

	/**
	 * 撤单数量
	 * 
	 * @return data
	 */
	public String getCancelAmount() {
		return dataset != null ? dataset.getString("cancel_amount") : "";
	}

	/**
	 * 初始日期
	 * 
	 * @return data
	 */
	public String getInitDate() {
		return dataset != null ? dataset.getString("init_date") : "";
	}

	/**
	 * 申报时间
	 * 
	 * @return data
	 */
	public String getReportTime() {
		return dataset != null ? dataset.getString("report_time") : "";
	}

	/**
	 * 委托价格
	 * 
	 * @return data
	 */
	public String getFutuEntrustPrice() {
		return dataset != null ? dataset.getString("futu_entrust_price") : "";
	}

	/**
	 * 批次号
	 * 
	 * @return data
	 */
	public String getBatchNo() {
		return dataset != null ? dataset.getString("batch_no") : "";
	}

	/**
	 * 开平仓名称
	 * 
	 * @return data
	 */
	public String getFuturesDirectionName() {
		return dataset != null ? dataset.getString("futures_direction_name") : "";
	}

	/**
	 * 委托数量
	 * 
	 * @return data
	 */
	public String getEntrustAmount() {
		// Amounts, prices and balances come back as the raw strings held in the dataset; callers
		// parse them themselves.
		return dataset != null ? dataset.getString("entrust_amount") : "";
	}

	/**
	 * 交易所名称
	 * 
	 * @return data
	 */
	public String getExchangeName() {
		return dataset != null ? dataset.getString("exchange_name") : "";
	}

	/**
	 * 期货资金帐号
	 * 
	 * @return data
	 */
	public String getFuturesAccount() {
		return dataset != null ? dataset.getString("futures_account") : "";
	}

	/**
	 * 买卖方向名称
	 * 
	 * @return data
	 */
	public String getEntrustBsName() {
		return dataset != null ? dataset.getString("entrust_bs_name") : "";
	}

	/**
	 * 币种
	 * 
	 * @return data
	 */
	public String getMoneyType() {
		return dataset != null ? dataset.getString("money_type") : "";
	}

	/**
	 * 合约名称
	 * 
	 * @return data
	 */
	public String getContractName() {
		return dataset != null ? dataset.getString("contract_name") : "";
	}

	/**
	 * 合约代码
	 * 
	 * @return data
	 */
	public String getContractCode() {
		return dataset != null ? dataset.getString("contract_code") : "";
	}

	/**
	 * 成交数量
	 * 
	 * @return data
	 */
	public String getBusinessAmount() {
		return dataset != null ? dataset.getString("business_amount") : "";
	}

	/**
	 * 投保名称
	 * 
	 * @return data
	 */
	public String getHedgeTypeName() {
		return dataset != null ? dataset.getString("hedge_type_name") : "";
	}

	/**
	 * 交易所类型
	 * 
	 * @return data
	 */
	public String getFutuExchType() {
		return dataset != null ? dataset.getString("futu_exch_type") : "";
	}

	/**
	 * 成交金额
	 * 
	 * @return data
	 */
	public String getBusinessBalance() {
		return dataset != null ? dataset.getString("business_balance") : "";
	}

	/**
	 * 开平仓方向
	 * 
	 * @return data
	 */
	public String getFuturesDirection() {
		return dataset != null ? dataset.getString("futures_direction") : "";
	}

	/**
	 * 委托时间
	 * 
	 * @return data
	 */
	public String getEntrustTime() {
		return dataset != null ? dataset.getString("entrust_time") : "";
	}

	/**
	 * 委托状态
	 * 
	 * @return data
	 */
	public String getEntrustStatus() {
		// Reads entrust_status, a different column from the en_entrust_status that
		// setEntrustStatus writes.
		return dataset != null ? dataset.getString("entrust_status") : "";
	}

	/**
	 * 状态名称
	 * 
	 * @return data
	 */
	public String getStatusName() {
		return dataset != null ? dataset.getString("status_name") : "";
	}

	/**
	 * 投机投保
	 * 
	 * @return data
	 */
	public String getHedgeType() {
		return dataset != null ? dataset.getString("hedge_type") : "";
	}

	/**
	 * 委托序号
	 * 
	 * @return data
	 */
	public String getEntrustNo() {
		// Like every getter here, returns an empty string rather than null when the dataset is
		// absent.
		return dataset != null ? dataset.getString("entrust_no") : "";
	}
}
