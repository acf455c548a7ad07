/*
 * Fund manager page. It queries selectFundManager for the current product and shows four field
 * pairs as rows.
 */
package com.wellebex.winner.application.hsactivity.productstore;

/**
 * 基金经理：姓名、从业年限、任职日期与简介。
 */
public class LicaiProductFundManagerInfoActivity extends LicaiFundInfoActivity {

    @Override
    protected String getPath() {
        return "/FundInfoController/selectFundManager";
    }

    @Override
    protected String[] getFields() {
        return new String[] {"c_name", "姓名", "c_workyears", "从业年限", "d_begindate", "任职日期", "c_resume", "简介"};
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "基金经理";
    }
}
