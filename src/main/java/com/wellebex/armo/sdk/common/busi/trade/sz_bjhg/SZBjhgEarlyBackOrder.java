/*
 * Requests the repurchase of a special agreement under function id 28521. Six setters fill the
 * shared content dataset with the amount, entrust date, exchange, last trading date, early
 * repurchase type, original order number and account, in seven columns. Each setter appends the
 * first row only when the dataset has no rows. The single getter reads serial_no, the same column
 * setSerialNo writes.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 特殊约定回购购回申请
 */
public class SZBjhgEarlyBackOrder extends TradePacket {

    /**
     * 功 能 号： 28521
     */
    public static final int FUNCTION_ID = 28521;

    /**
     * The id is set after super(array), so the decoded packet carries 28521.
     */
    public SZBjhgEarlyBackOrder(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    public SZBjhgEarlyBackOrder() {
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
     * 最后交易日
     */
    public void setPreDate(String s) {
        // pre_date is passed as a string, and this class does no format check on it.
        if (this.content != null) {
            this.content.addField("pre_date");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("pre_date", s);
        }
    }

    /**
     * 提前购回类型
     */
    public void setQrpPreType(String s) {
        // The type code is passed through unchecked, and the class places no limit on its values.
        if (this.content != null) {
            this.content.addField("qrp_pre_type");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("qrp_pre_type", s);
        }
    }

    /**
     * 原委托号
     */
    public void setSerialNo(String s) {
        // Writes serial_no, the column getSerialNo66 also reads, so on one packet that name
        // carries both the original order number sent and the order number returned.
        if (this.content != null) {
            this.content.addField("serial_no");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("serial_no", s);
        }
    }

    /**
     * 股东帐号
     */
    public void setStockAccount(String s) {
        // Like the other setters, this does nothing on a null content and adds a row only if the
        // dataset is still empty.
        if (this.content != null) {
            this.content.addField("stock_account");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("stock_account", s);
        }
    }

    /**
     * 委托号
     */
    public String getSerialNo66() {
        // getSerialNo66 looks up plain serial_no; the suffix has no effect on the lookup, and a
        // null content yields an empty string.
        return (content != null) ? content.getString("serial_no") : "";
    }


}
