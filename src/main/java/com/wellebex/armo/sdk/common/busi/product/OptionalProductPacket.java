/*
 * Request packet for function 710123 that stores a client id, a product code and a product id in
 * one shared row of the inherited fields dataset. It reads a serial number from the response. A
 * setter appends a row only when the dataset is empty, so several setters fill the same row. All
 * of them do nothing while fields is null.
 */
package com.wellebex.armo.sdk.common.busi.product;

public class OptionalProductPacket extends ProductPacket {
	
	/**功能号*/
	public static final int FUNCTION_ID = 710123;
	
	public OptionalProductPacket(byte[] rawData) {
		super(rawData);
		setFunctionId(FUNCTION_ID);
	}
	
	public OptionalProductPacket() {
		super(FUNCTION_ID);
	}
	
	/**
	 * 设置客户号
	 */
	public void setClientId(String clientId) {			
		if (fields != null) {
			fields.addColumn("client_id");
			if (fields.getRowCount() == 0) {
				fields.appendRow();
			}
			fields.updateString("client_id", clientId);			
		}		
	}

	/**
	 * 设置产品代码
	 */
	public void setProdCode(String prodCode) {			
		if (fields != null) {
			fields.addColumn("prod_code");
			if (fields.getRowCount() == 0) {
				fields.appendRow();
			}
			fields.updateString("prod_code", prodCode);			
		}		
	}
	
	/**
	 * 设置产品ID
	 */
	public void setProdId(String prodId) {			
		if (fields != null) {
			fields.addColumn("prod_id");
			if (fields.getRowCount() == 0) {
				fields.appendRow();
			}
			fields.updateString("prod_id", prodId);			
		}		
	}
	
	/**
	 * 返回字段：序号
	 */
	public String getSerialNo() {
		// Returns an empty string, not null, when there is no dataset.
		return fields != null ? fields.getString("serial_no") : "";
	}
}
