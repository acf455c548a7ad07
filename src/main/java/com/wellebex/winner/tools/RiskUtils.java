package com.wellebex.winner.tools;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Session;

/**
 * 交易前的适当性检查: 当前交易会话的合规性标志 (corp_valid_flag) 为 1 才可下单.
 */
public class RiskUtils {

	public static boolean checkRiskAccess() {
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		if (session != null && "1".equals(session.getParams().get("corp_valid_flag"))) {
			return true;
		}
		Tool.showToast("您的适当性评估已失效，请先完成风险测评");
		return false;
	}
}
