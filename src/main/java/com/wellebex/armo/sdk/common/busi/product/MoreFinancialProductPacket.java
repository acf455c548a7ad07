/*
 * Builds a request row for function 729001 by writing a limit, a product kind and a start offset
 * into the inherited fields dataset. When the packet is built from raw response bytes, the getters
 * read product attributes back from that same dataset. Each setter adds its column, appends a
 * first row only if none exists, and then writes its value. Setters can therefore run in any order
 * and all write into one row. If fields is null, setters do nothing and getters return an empty
 * string, or 0 for the risk level.
 */
package com.wellebex.armo.sdk.common.busi.product;

public class MoreFinancialProductPacket extends ProductPacket {
	
	/**功能号*/
	public static final int FUNCTION_ID = 729001;
	
	public MoreFinancialProductPacket(byte[] rawData) {
		super(rawData);
		// Sets the function id after the superclass constructor has run, so it replaces any id set
		// there.
		setFunctionId(FUNCTION_ID);
	}

	public MoreFinancialProductPacket() {
		super(FUNCTION_ID);
	}
	
	/**
	 * 设置请求条数
	 */
	public void setLimit(long limit) {			
		if (fields != null) {
			fields.addColumn("limit");
			// The write below needs a row to land in. Only the first setter to run appends one,
			// and later setters reuse it.
			if (fields.getRowCount() == 0) {
				fields.appendRow();
			}
			fields.setLong("limit", limit);			
		}		
	}
	
	/**
	 * 设置产品种类
	 */
	public void setProdKind(String prod_kind) {			
		if (fields != null) {
			fields.addColumn("prod_kind");
			if (fields.getRowCount() == 0) {
				fields.appendRow();
			}
			// prod_kind is written with updateString, while the two numeric parameters use
			// setLong.
			fields.updateString("prod_kind", prod_kind);			
		}		
	}
	
	/**
	 * 设置请求起始位置
	 */
	public void setStart(long start) {			
		if (fields != null) {
			fields.addColumn("start");
			if (fields.getRowCount() == 0) {
				fields.appendRow();
			}
			fields.setLong("start", start);			
		}		
	}
	
	/**
	 * 返回字段：顾问名称
	 */
	public String getAdvisorName() {
		return fields != null ? fields.getString("advisor_name") : "";
	}

	/**
	 * 返回字段：产品简称
	 */
	public String getProdAbbrName() {
		return fields != null ? fields.getString("prod_abbrname") : "";
	}

	/**
	 * 返回字段：产品结余单位
	 */
	public String getProdBalanceNote() {
		return fields != null ? fields.getString("prod_balance_note") : "";
	}

	/**
	 * 返回字段：产品代码
	 */
	public String getProdCode() {
		return fields != null ? fields.getString("prod_code") : "";
	}

	/**
	 * 返回字段：产品到期日
	 */
	public String getProdExpireDate() {
		return fields != null ? fields.getString("prod_expire_date") : "";
	}

	/**
	 * 返回字段：产品ID
	 */
	public String getProdId() {
		return fields != null ? fields.getString("prod_id") : "";
	}

	/**
	 * 返回字段：产品种类
	 */
	public String getProdKind() {
		return fields != null ? fields.getString("prod_kind") : "";
	}

	/**
	 * 返回字段：单位净值
	 */
	public String getProdNav() {
		return fields != null ? fields.getString("prod_nav") : "";
	}

	/**
	 * 返回字段：累计净值
	 */
	public String getProdNavTotal() {
		return fields != null ? fields.getString("prod_nav_total") : "";
	}

	/**
	 * 返回字段：基准年化收益率上限
	 */
	public String getProdProfitRateMax() {
		return fields != null ? fields.getString("prod_profit_rate_max") : "";
	}

	/**
	 * 返回字段：风险等级
	 */
	public long getProdRiskLevel() {
		// Risk level is the only numeric field read here. It falls back to 0 instead of an empty
		// string when fields is null.
		return fields != null ? fields.getLong("prod_risk_level") : 0;
	}

	/**
	 * 返回字段：成立日
	 */
	public String getProdSetupDate() {
		return fields != null ? fields.getString("prod_setup_date") : "";
	}

	/**
	 * 返回字段：产品状态
	 */
	public String getProdStatus() {
		return fields != null ? fields.getString("prod_status") : "";
	}

	/**
	 * 返回字段：理财期限
	 */
	public String getProdTerm() {
		return fields != null ? fields.getString("prod_term") : "";
	}

	/**
	 * 返回字段：产品类型1
	 */
	public String getProdType() {
		return fields != null ? fields.getString("prod_type") : "";
	}

	/**
	 * 返回字段：产品类型2
	 */
	public String getProdType2() {
		return fields != null ? fields.getString("prod_type2") : "";
	}
}
