/*
 * Basic elements page. The base info screen posts the product code to selectFundElement and shows
 * these eight field pairs in this order.
 */
package com.wellebex.winner.application.hsactivity.productstore;

/**
 * 基本要素：产品名称、代码、类型、成立日、存续期、管理人、托管人与风险等级。
 */
public class LicaiProductBasicElementActivity extends LicaiFundInfoActivity {

    @Override
    protected String getPath() {
        return "/FundInfoController/selectFundElement";
    }

    @Override
    protected String[] getFields() {
        return new String[] {"c_fundname", "产品名称", "c_fundcode", "产品代码", "c_fundtype", "产品类型", "d_setupdate", "成立日期", "c_period", "存续期限", "c_managername", "管理人", "c_trustee", "托管人", "c_risklevel", "风险等级"};
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "基本要素";
    }
}
