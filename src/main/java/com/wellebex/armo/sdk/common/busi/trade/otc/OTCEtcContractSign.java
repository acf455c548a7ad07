/*
 * Builds the trade packet for function 28384, which its javadoc calls ETC agreement signing. The
 * caller creates it empty and sets the sign date, product account, product code, TA number,
 * remark, risk subtype and validity date. The serial number is then read back through getSerialNo,
 * normally from a packet wrapped from response bytes. All fields live as Strings in one row of the
 * inherited dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p>
 * ETC协议签署
 *
 *
 */
public class OTCEtcContractSign extends TradePacket {
	/**
	 * Number both constructors apply; the ETC query packets in this package use the following
	 * numbers 28385 to 28388.
	 */
	public static final int functionId = 28384;

	/**
	 * 根据数据包构造
	 */
	public OTCEtcContractSign(byte[] sourceData) {
		// The bytes are parsed by the superclass, then setFunctionId gives the packet this class's
		// number.
		super(sourceData);
		setFunctionId(OTCEtcContractSign.functionId);
	}

	/**
	 * 设置功能号
	 */
	public OTCEtcContractSign() {
		super(OTCEtcContractSign.functionId);
	}

	/**
	 *
	 * 设置属性.协议签署日期
	 */
	public void setAgreementSigndate(String agreement_signdate) {
		// With a null dataset the sign date is silently discarded.
		if (dataset != null) {
			dataset.addColumn("agreement_signdate");
			// The first setter on an empty dataset appends the single row; later setters reuse it,
			// so they can be called in any order.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("agreement_signdate", agreement_signdate);
		}
	}

	/**
	 *
	 * 设置属性.产品账号
	 */
	public void setProdAccount(String prod_account) {
		if (dataset != null) {
			dataset.addColumn("prod_account");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("prod_account", prod_account);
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
	 * 设置属性.备注
	 */
	public void setRemark(String remark) {
		if (dataset != null) {
			dataset.addColumn("remark");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("remark", remark);
		}
	}

	/**
	 *
	 * 设置属性.风险子类型
	 */
	public void setSubRiskFlag(String sub_risk_flag) {
		if (dataset != null) {
			dataset.addColumn("sub_risk_flag");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("sub_risk_flag", sub_risk_flag);
		}
	}

	/**
	 *
	 * 设置属性.有效期
	 */
	public void setValidDate(String valid_date) {
		// The validity date is stored as given, with no format or range check against the sign
		// date.
		if (dataset != null) {
			dataset.addColumn("valid_date");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("valid_date", valid_date);
		}
	}

	/**
	 *
	 * 获得属性.流水号
	 */
	public String getSerialNo() {
		// Returns "" when the dataset is null; otherwise getString's result for serial_no.
		return dataset != null ? dataset.getString("serial_no") : "";
	}

}
