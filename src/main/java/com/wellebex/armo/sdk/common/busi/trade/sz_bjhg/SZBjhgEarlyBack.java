/*
 * Files an early repurchase request under function id 28518. The caller sets the amount, entrust
 * date, exchange and original order number, and getEntrustNo reads back the new order number. All
 * four setters write into the shared content dataset and append its first row only when it has
 * none. The setters do nothing when content is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 本市场提前购回申请
 */
public class SZBjhgEarlyBack extends TradePacket {

    /**
     * 功 能 号： 28518
     */
    public static final int FUNCTION_ID = 28518;

    /**
     * The id is set after super(array), so the decoded packet carries 28518.
     */
    public SZBjhgEarlyBack(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    public SZBjhgEarlyBack() {
        super(FUNCTION_ID);
    }

    /**
     * 委托数量
     */
    public void setEntrustBalance(String s) {
        if (this.content != null) {
            this.content.addField("entrust_balance");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("entrust_balance", s);
        }
    }

    /**
     * 委托日期
     */
    public void setEntrustDate(String s) {
        // The date is written as an unchecked string; this class imposes no format.
        if (this.content != null) {
            this.content.addField("entrust_date");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("entrust_date", s);
        }
    }

    /**
     * 交易所类别
     */
    @Override
    public void setExchangeType(String s) {
        if (this.content != null) {
            this.content.addField("exchange_type");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("exchange_type", s);
        }
    }

    /**
     * 原委托号
     */
    public void setSerialNo(String s) {
        // The original order number goes into serial_no, while the new one is read from a
        // different column, entrust_no.
        if (this.content != null) {
            this.content.addField("serial_no");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("serial_no", s);
        }
    }

    /**
     * 新委托号
     */
    public String getEntrustNo() {
        // Returns an empty string when content is null.
        return (content != null) ? content.getString("entrust_no") : "";
    }


}
