/*
 * Sends a request under function id 28517 and reads back an order number and a clearing end date.
 * Five setters fill the shared content dataset with the component, amount, exchange, account and
 * security code. Each setter registers its column and appends the first row only if none exists.
 * The two getters read from the same dataset and fall back to an empty string when content is
 * null.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 质押回购券译出/出库
 */
public class SZBjhgBuy extends TradePacket {

    /**
     * 功 能 号： 28517
     */
    public static final int FUNCTION_ID = 28517;

    /**
     * setFunctionId follows super(array), so the decoded packet ends up tagged with 28517.
     */
    public SZBjhgBuy(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    public SZBjhgBuy() {
        super(FUNCTION_ID);
    }

    /**
     * 组合代码
     */
    public void setComponentCode(String s) {
        if (this.content != null) {
            this.content.addField("component_code");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("component_code", s);
        }
    }

    /**
     * 委托数量
     */
    public void setEntrustBalance(String s) {
        // The amount is passed and stored as a string without parsing, so any number formatting is
        // up to the caller.
        if (this.content != null) {
            this.content.addField("entrust_balance");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("entrust_balance", s);
        }
    }

    /**
     * 交易所类别
     */
    @Override
    public void setExchangeType(String s) {
        // Overrides the inherited setter with the same null check and append-row-if-empty pattern
        // as the other setters in this class.
        if (this.content != null) {
            this.content.addField("exchange_type");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("exchange_type", s);
        }
    }

    /**
     * 股东帐号
     */
    public void setStockAccount(String s) {
        if (this.content != null) {
            this.content.addField("stock_account");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("stock_account", s);
        }
    }

    /**
     * 券种代码
     */
    public void setStockCode(String s) {
        if (this.content != null) {
            this.content.addField("stock_code");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("stock_code", s);
        }
    }

    /**
     * 清算截止日期
     */
    public String getEndDate() {
        // end_date and entrust_no are only read and never written by this class, so their values
        // must come from whatever fills content.
        return (content != null) ? content.getString("end_date") : "";
    }


    /**
     * 委托号
     */
    public String getEntrustNo() {
        return (content != null) ? content.getString("entrust_no") : "";
    }


}
