package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 功能号[392] --> 港股通额度状态查询
 */
public class HKAmountQueryPacket extends TradePacket {

	/**
	 * 功能号392的常量
	 */
	public static final int FUNCTION_ID = 392;

	/**
	 * 根据buffer构造
	 * 
	 * @param buffer
	 *            电文数据
	 */
	public HKAmountQueryPacket(byte[] buffer) {
		// 392 is assigned after TradePacket has parsed the buffer.
		super(buffer);

		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 功能号构造
	 */
	public HKAmountQueryPacket() {
		super(FUNCTION_ID);
	}

	/**
	 * 设置 交易市场
	 * 
	 * @param data
	 *            交易市场
	 */
	@Override
	public void setExchangeType(String data) {
		if (null != dataset) {
			// The only input of this query. It goes into the single request row, which is created
			// here if the dataset has no rows.
			dataset.addColumn("exchange_type");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("exchange_type", data);
		}
	}

	/**
	 * 获取 港股通额度状态
	 * 
	 * @return 港股通额度状态
	 */
	public String getHkquotaStatus() {
		// Quota figures are returned as strings, or "" when the dataset is null.
		return dataset != null ? dataset.getString("hkquota_status") : "";
	}

	/**
	 * 获取 额度余额
	 * 
	 * @return 额度余额
	 */
	public String getSurplusQuota() {
		return dataset != null ? dataset.getString("surplus_quota") : "";
	}

	/**
	 * 获取 总额度
	 * 
	 * @return 总额度
	 */
	public String getTotalQuota() {
		return dataset != null ? dataset.getString("total_quota") : "";
	}

}
