/*
 * Request packet for function 729003 that writes a product id and a product kind into one shared
 * row of the inherited fields dataset. It reads keyword and remark text from the response. Setters
 * do nothing while fields is null, and getters then return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.product;

public class OtherProductPacket extends ProductPacket {
	
	/**功能号*/
	public static final int FUNCTION_ID = 729003;
	
	public OtherProductPacket(byte[] rawData) {
		super(rawData);
		setFunctionId(FUNCTION_ID);
	}
	
	public OtherProductPacket() {
		super(FUNCTION_ID);
	}
	
	/**
	 * 设置产品ID
	 */
	public void setProdId(String prod_id) {			
		if (fields != null) {
			fields.addColumn("prod_id");
			if (fields.getRowCount() == 0) {
				fields.appendRow();
			}
			fields.updateString("prod_id", prod_id);			
		}		
	}
	
	/**
	 * 设置产品种类
	 */
	public void setProdKind(String prodKind) {			
		if (fields != null) {
			fields.addColumn("prod_kind");
			if (fields.getRowCount() == 0) {
				fields.appendRow();
			}
			fields.updateString("prod_kind", prodKind);			
		}		
	}
	
	/**
	 * 返回字段：关键字
	 */
	public String getKeyword() {
		return fields != null ? fields.getString("keyword") : "";
	}

	/**
	 * 返回字段：备注
	 */
	public String getRemark() {
		return fields != null ? fields.getString("remark") : "";
	}
}
