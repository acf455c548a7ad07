/*
 * Reads cash subscription declaration results under function id 28514. The class defines no
 * setters of its own. Its getters read fund account, date, amount and row count columns from the
 * shared content and return an empty string when content is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 国债现金申购申报查询
 */
public class SZBjhgCashOrderQuery extends TradePacket {

    /**
     * 功 能 号： 28514
     */
    public static final int FUNCTION_ID = 28514;

    public SZBjhgCashOrderQuery(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    public SZBjhgCashOrderQuery() {
        super(FUNCTION_ID);
    }


    /**
     * 资金帐号
     */
    @Override
    public String getFundAccount() {
        // Overrides the inherited getter so the value comes from the fund_account column of
        // content.
        return (content != null) ? content.getString("fund_account") : "";
    }


    /**
     * 初始化日期
     */
    public String getInitDate() {
        return (content != null) ? content.getString("init_date") : "";
    }


    /**
     * 发生金额
     */
    public String getOccurBalance() {
        return (content != null) ? content.getString("occur_balance") : "";
    }


    /**
     * 详细信息总数
     */
    public String getRowcount() {
        // rowcount is a response column read as text. It is separate from content.getRowCount(),
        // which the setters in sibling classes check.
        return (content != null) ? content.getString("rowcount") : "";
    }


}
