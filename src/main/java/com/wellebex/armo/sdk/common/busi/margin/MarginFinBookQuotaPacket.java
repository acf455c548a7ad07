/*
 * Builds and reads a request packet for function 709. Each setter writes one named string field
 * into the inherited dataset, and the getters read error and serial fields back from it. Every
 * setter does nothing when the dataset is null. Otherwise it registers its field name, appends a
 * first row only when the dataset has none, and then stores the value, so the setters can be
 * called in any order.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 *融资预约额度
 */
public class MarginFinBookQuotaPacket extends MarginTradePacket {
	/**
	 * The no-argument constructor passes this id to the superclass, and the buffer constructor
	 * passes it to setFunctionId, so both ways of building the packet carry the same id.
	 */
	public static final int FUNCTION_ID = 709;
	public MarginFinBookQuotaPacket(byte[] inbuffer) {
		super(inbuffer);
		// This runs after super(inbuffer), so the id set here is the last one applied, even when a
		// buffer is handed in.
		setFunctionId(FUNCTION_ID);
	}
	public MarginFinBookQuotaPacket() {
		super(FUNCTION_ID);
	}
	// 设置 业务功能
	public void setActionIn(String value) {
		if (dataset != null) {
			dataset.insertField("action_in");
			// Only the first setter that runs on an empty dataset appends a row. With setBeginDate
			// followed by setEndDate, the first sees a count of 0 and appends, and the second sees
			// 1 and appends nothing.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("action_in", value);
		}
	}
	
	/**
	 * 预约生效日期
	 * 
	 * @param value
	 */
	public void setBeginDate(String value) {
		if (dataset != null) {
			dataset.insertField("begin_date");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("begin_date", value);
		}
	}
	
	/**
	 * 预约融资额度
	 * 
	 * @param value
	 */
	public void setBookedQuota(String value) {
		if (dataset != null) {
			dataset.insertField("booked_quota");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("booked_quota", value);
		}
	}
	
	/**
	 * 信用产品编号
	 * 
	 * @param value
	 */
	public void setCrdtproductId(String value) {
		if (dataset != null) {
			dataset.insertField("crdtproduct_id");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("crdtproduct_id", value);
		}
	}
	
	/**
	 * 预约失效日期
	 * 
	 * @param value
	 */
	public void setEndDate(String value) {
		if (dataset != null) {
			dataset.insertField("end_date");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("end_date", value);
		}
	}
	
	/**
	 * 货币类型
	 * 
	 * @param value
	 */
	public void setMoneyType(String value) {
		if (dataset != null) {
			dataset.insertField("money_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("money_type", value);
		}
	}
	
	/**
	 * 备注
	 * 
	 * @param value
	 */
	public void setRemark(String value) {
		if (dataset != null) {
			dataset.insertField("remark");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("remark", value);
		}
	}

	@Override
	public String getErrorInfo() {
		// Overrides the superclass getter to read error_info from the dataset. With no dataset it
		// returns an empty string, not null.
		return dataset != null ? dataset.getString("error_info") : "";
	}

	public String getErrorNo() {
		return dataset != null ? dataset.getString("error_no") : "";
	}

	public String getSerialNo() {
		return dataset != null ? dataset.getString("serial_no") : "";
	}
}
