/*
 * Builds and reads the trade packet for function 28385, which its javadoc calls an ETC contract
 * information query. Requests carry a position string, product code, TA number, product type and
 * request count, set through the setters. Responses are wrapped from bytes and read with the
 * getters. Alongside the contract fields read by the other ETC query packets, the getters here
 * also return manager and trustee check statuses and a client risk flag. Everything passes through
 * the inherited dataset as String columns in one row, with an empty string returned when the
 * dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p>
 * ETC签约信息查询
 *
 *
 */
public class OTCEtcContractQuery extends TradePacket {
	/**
	 * Function number set by both constructors, so requests and wrapped responses of this type
	 * share 28385.
	 */
	public static final int functionId = 28385;

	/**
	 * 根据数据包构造
	 */
	public OTCEtcContractQuery(byte[] sourceData) {
		// The superclass parses the bytes first; setFunctionId then stamps 28385 on the packet.
		super(sourceData);
		setFunctionId(OTCEtcContractQuery.functionId);
	}

	/**
	 * 设置功能号
	 */
	public OTCEtcContractQuery() {
		super(OTCEtcContractQuery.functionId);
	}

	/**
	 *
	 * 设置属性.定位串
	 */
	public void setPositionStr(String position_str) {
		// Nothing is stored when the dataset is null, and the caller is not told.
		if (dataset != null) {
			dataset.addColumn("position_str");
			// The first value written to an empty dataset creates its only row; every later setter
			// updates that row.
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
		// Requested record counts are given as strings such as "10" and passed through unparsed.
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
		// Returns "" instead of null when there is no dataset; otherwise returns getString's
		// result for branch_no.
		return dataset != null ? dataset.getString("branch_no") : "";
	}

	/**
	 *
	 * 获得属性.客户号
	 */
	@Override
	public String getClientId() {
		// Overrides the superclass client id getter, so a TradePacket reference to this object
		// reads client_id from this dataset.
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
		// Overrides the superclass fund account getter in the same way, reading fund_account.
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
	 * 获得属性.管理人审核状态
	 */
	public String getManagerCheckStatus() {
		// A column not read by the sibling contract flow packets; the status is returned as the
		// raw String with no decoding.
		return dataset != null ? dataset.getString("manager_check_status") : "";
	}

	/**
	 *
	 * 获得属性.客户风险标志
	 */
	public String getOfriskFlag() {
		// The risk flag is returned as the stored String; this class assigns no meaning to its
		// values.
		return dataset != null ? dataset.getString("ofrisk_flag") : "";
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
		// Reads the column written by setPositionStr, so a request packet returns what was set on
		// it.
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

	/**
	 *
	 * 获得属性.风险子类型
	 */
	public String getSubRiskFlag() {
		return dataset != null ? dataset.getString("sub_risk_flag") : "";
	}

	/**
	 *
	 * 获得属性.托管人审核状态
	 */
	public String getTrusteeCheckStatus() {
		// Like the manager status, this is returned undecoded, or as "" when there is no dataset.
		return dataset != null ? dataset.getString("trustee_check_status") : "";
	}

}
