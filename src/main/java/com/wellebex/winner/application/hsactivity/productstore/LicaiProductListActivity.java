/*
 * Lists the CRM's products by posting an empty body to selectFundList. A click opens the detail
 * page through the base list screen.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import com.alibaba.fastjson.JSONObject;

/**
 * 理财产品列表：可预约的理财产品(名称、最新净值)，点击查看详情与预约。
 */
public class LicaiProductListActivity extends LicaiFundListActivity {

    @Override
    protected String getPath() {
        return "/FundInfoController/selectFundList";
    }

    @Override
    protected JSONObject getBody() {
        return new JSONObject();
    }

    @Override
    protected String getRowText(JSONObject item) {
        // For example, name A and fund_nav 1.05 give "A" and then "最新净值 1.05" on a second line.
        return item.getString("product_name") + "\n最新净值 " + item.getString("fund_nav");
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "理财产品";
    }
}
