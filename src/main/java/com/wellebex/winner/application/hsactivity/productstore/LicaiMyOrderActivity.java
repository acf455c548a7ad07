/*
 * Lists all of the user's own product orders. It sends the user's phone in the JSON body to
 * selectFundOrder, and the base list opens the clicked product's detail page.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;

/**
 * 我的预约("ya_my_order")：本人全部理财产品预约(产品、姓名、金额)，点击查看产品并修改或取消预约。
 */
public class LicaiMyOrderActivity extends LicaiFundListActivity {

    @Override
    protected String getPath() {
        return "/FundOrderController/selectFundOrder";
    }

    @Override
    protected JSONObject getBody() {
        JSONObject body = new JSONObject();
        // The phone goes into the body as stored. request also adds its own encoded copy as a
        // parameter.
        body.put("mobile_tel", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
        return body;
    }

    @Override
    protected String getRowText(JSONObject item) {
        // Two lines per row. For example, product_name A, custname B and order_money 50 give "A"
        // and then "B  预约50万元".
        return item.getString("product_name") + "\n" + item.getString("custname") + "  预约" + item.getString("order_money") + "万元";
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "我的预约";
    }
}
