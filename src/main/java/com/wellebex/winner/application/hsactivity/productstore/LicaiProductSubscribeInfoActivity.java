/*
 * Subscription and redemption page. It queries selectFundSubscribe for the current product and
 * shows seven field pairs, covering amounts and fees, as rows.
 */
package com.wellebex.winner.application.hsactivity.productstore;

/**
 * 认购赎回：起购金额、追加金额、认购/申购/赎回费率、开放日与封闭期。
 */
public class LicaiProductSubscribeInfoActivity extends LicaiFundInfoActivity {

    @Override
    protected String getPath() {
        return "/FundInfoController/selectFundSubscribe";
    }

    @Override
    protected String[] getFields() {
        return new String[] {"f_minbuy", "起购金额(万元)", "f_addbuy", "追加金额(万元)", "c_subscribe_fee", "认购费率", "c_purchase_fee", "申购费率", "c_redeem_fee", "赎回费率", "c_open_day", "开放日", "c_close_period", "封闭期"};
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "认购赎回";
    }
}
