/*
 * Submits a cash subscription declaration under function id 28513. It takes a declaration mode and
 * an amount, and it returns a remark and an order number. Setters and getters share the content
 * dataset; on a null content the setters do nothing and the getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 国债现金申购申报
 */
public class SZBjhgCashOrder extends TradePacket {

    /**
     * 功 能 号： 28513
     */
    public static final int FUNCTION_ID = 28513;

    public SZBjhgCashOrder(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    public SZBjhgCashOrder() {
        super(FUNCTION_ID);
    }

    /**
     * 申报方式
     */
    public void setActionIn(String s) {
        // Appends the first row only when the dataset is empty, so calling this and
        // setEntrustBalance in either order leaves one row.
        if (this.content != null) {
            this.content.addField("action_in");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("action_in", s);
        }
    }

    /**
     * 委托金额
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
     * 操作说明
     */
    public String getOpRemark() {
        return (content != null) ? content.getString("op_remark") : "";
    }


    /**
     * 委托号
     */
    public String getSerialNo65() {
        // getSerialNo65 reads the plain serial_no column; the suffix plays no part in the lookup.
        return (content != null) ? content.getString("serial_no") : "";
    }


}
