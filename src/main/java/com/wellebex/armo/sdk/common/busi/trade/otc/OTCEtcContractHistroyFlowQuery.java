/*
 * Builds and reads the trade packet for function 28388, labelled in its javadoc as an ETC
 * historical contract flow query. A request is created empty, then filled with a date range,
 * position string, product filters and a request count through the setters. A response is wrapped
 * from received bytes and read column by column through the getters. All access goes through the
 * inherited dataset, which holds one row of String values; each getter falls back to an empty
 * string when that dataset is missing.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p>
 * ETC历史签约流水查询
 *
 *
 */
public class OTCEtcContractHistroyFlowQuery extends TradePacket {
	/**
	 * Function number passed to the superclass by the empty constructor and set again after
	 * parsing by the byte constructor.
	 */
	public static final int functionId = 28388;

	/**
	 * 根据数据包构造
	 */
	public OTCEtcContractHistroyFlowQuery(byte[] sourceData) {
		// The superclass parses the bytes before anything else can run; setFunctionId afterwards
		// gives the packet this class's number.
		super(sourceData);
		setFunctionId(OTCEtcContractHistroyFlowQuery.functionId);
	}

	/**
	 * 设置功能号
	 */
	public OTCEtcContractHistroyFlowQuery() {
		super(OTCEtcContractHistroyFlowQuery.functionId);
	}

	/**
	 *
	 * 设置属性.开始日期
	 */
	public void setBeginDate(String begin_date) {
		// A null dataset makes this a no-op, and no error is raised for the lost value.
		if (dataset != null) {
			dataset.addColumn("begin_date");
			// Appends a row only for the first value written; later setters find a row present and
			// update it instead of adding a second one.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("begin_date", begin_date);
		}
	}

	/**
	 *
	 * 设置属性.结束日期
	 */
	public void setEndDate(String end_date) {
		// The end date is stored exactly as given; this class does not compare it with begin_date
		// or check its format.
		if (dataset != null) {
			dataset.addColumn("end_date");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("end_date", end_date);
		}
	}

	/**
	 *
	 * 设置属性.定位串
	 */
	public void setPositionStr(String position_str) {
		if (dataset != null) {
			dataset.addColumn("position_str");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("position_str", position_str);
		}
	}

	/**
	 *
	 * 设置属性.产品代码
	 */
	public void setProdCode(String prod_code) {
		if (dataset != null) {
			dataset.addColumn("prod_code");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("prod_code", prod_code);
		}
	}

	/**
	 *
	 * 设置属性.产品TA编号
	 */
	public void setProdtaNo(String prodta_no) {
		if (dataset != null) {
			dataset.addColumn("prodta_no");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("prodta_no", prodta_no);
		}
	}

	/**
	 *
	 * 设置属性.产品类型
	 */
	public void setProdType(String prod_type) {
		if (dataset != null) {
			dataset.addColumn("prod_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("prod_type", prod_type);
		}
	}

	/**
	 *
	 * 设置属性.请求记录数
	 */
	public void setRequestNum(String request_num) {
		// The record count is sent as a String, for example "20", with no conversion here.
		if (dataset != null) {
			dataset.addColumn("request_num");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("request_num", request_num);
		}
	}

	/**
	 *
	 * 获得属性.营业部代码
	 */
	public String getBranchNo() {
		// Returns "" when the dataset is null, so callers can read a packet that holds no data
		// without a null check.
		return dataset != null ? dataset.getString("branch_no") : "";
	}

	/**
	 *
	 * 获得属性.客户号
	 */
	@Override
	public String getClientId() {
		// An override of the superclass client id getter, so a TradePacket reference to this
		// object reads client_id from this dataset.
		return dataset != null ? dataset.getString("client_id") : "";
	}

	/**
	 *
	 * 获得属性.客户名称
	 */
	public String getClientName() {
		return dataset != null ? dataset.getString("client_name") : "";
	}

	/**
	 *
	 * 获得属性.客户类型
	 */
	public String getClientType() {
		return dataset != null ? dataset.getString("client_type") : "";
	}

	/**
	 *
	 * 获得属性.协议签署日期
	 */
	public String getEcontractDate() {
		return dataset != null ? dataset.getString("econtract_date") : "";
	}

	/**
	 *
	 * 获得属性.协议编号
	 */
	public String getEcontractId() {
		return dataset != null ? dataset.getString("econtract_id") : "";
	}

	/**
	 *
	 * 获得属性.协议状态
	 */
	public String getEcontractStatus() {
		return dataset != null ? dataset.getString("econtract_status") : "";
	}

	/**
	 *
	 * 获得属性.协议签署时间
	 */
	public String getEcontractTime() {
		return dataset != null ? dataset.getString("econtract_time") : "";
	}

	/**
	 *
	 * 获得属性.资产账号
	 */
	@Override
	public String getFundAccount() {
		// Also an override, returning fund_account from this packet's dataset through any
		// TradePacket reference.
		return dataset != null ? dataset.getString("fund_account") : "";
	}

	/**
	 *
	 * 获得属性.证件类型
	 */
	public String getIdKind() {
		return dataset != null ? dataset.getString("id_kind") : "";
	}

	/**
	 *
	 * 获得属性.证件号码
	 */
	public String getIdNo() {
		return dataset != null ? dataset.getString("id_no") : "";
	}

	/**
	 *
	 * 获得属性.业务日期
	 */
	public String getInitDate() {
		return dataset != null ? dataset.getString("init_date") : "";
	}

	/**
	 *
	 * 获得属性.操作用户委托类别
	 */
	public String getOpEntrustWay() {
		return dataset != null ? dataset.getString("op_entrust_way") : "";
	}

	/**
	 *
	 * 获得属性.定位串
	 */
	public String getPositionStr() {
		// Reads the position_str column that setPositionStr fills, so a request packet echoes back
		// the value it was given.
		return dataset != null ? dataset.getString("position_str") : "";
	}

	/**
	 *
	 * 获得属性.产品账号
	 */
	public String getProdAccount() {
		return dataset != null ? dataset.getString("prod_account") : "";
	}

	/**
	 *
	 * 获得属性.产品代码
	 */
	public String getProdCode() {
		return dataset != null ? dataset.getString("prod_code") : "";
	}

	/**
	 *
	 * 获得属性.产品TA编号
	 */
	public String getProdtaNo() {
		return dataset != null ? dataset.getString("prodta_no") : "";
	}

	/**
	 *
	 * 获得属性.备注
	 */
	public String getRemark() {
		return dataset != null ? dataset.getString("remark") : "";
	}

}
