/*
 * Allows trading unless TradeAccountUtils reports the account invalid; in that case it toasts and
 * returns false.
 */
package com.wellebex.winner.tools;

/**
 * 交易前的适当性检查: 当前交易会话的合规性标志 (corp_valid_flag) 有效才可下单, 否则提示重新测评.
 */
public class RiskUtils {

	public static boolean checkRiskAccess() {
		if (!TradeAccountUtils.isCorpAccountInvalid()) {
			return true;
		}
		Tool.showToast("您的适当性评估已失效，请先完成风险测评");
		return false;
	}
}
