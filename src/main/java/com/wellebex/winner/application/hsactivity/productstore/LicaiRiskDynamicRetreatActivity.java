/*
 * Risk backtest page. It queries selectRiskRetreat for the current product and lists drawdown,
 * volatility, Sharpe ratio and the test period as label-value rows.
 */
package com.wellebex.winner.application.hsactivity.productstore;

/**
 * 风险动态回测：产品的最大回撤、波动率、夏普比率与回测区间。
 */
public class LicaiRiskDynamicRetreatActivity extends LicaiFundInfoActivity {

    @Override
    protected String getPath() {
        return "/FundInfoController/selectRiskRetreat";
    }

    @Override
    protected String[] getFields() {
        return new String[] {"max_retreat", "最大回撤", "volatility", "年化波动率", "sharpe_ratio", "夏普比率", "begin_date", "回测开始", "end_date", "回测结束"};
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "风险动态回测";
    }
}
