/*
 * Builds the agreement query request under function id 28390 and reads agreement rows back from
 * it. Both constructors bind the packet to FUNCTION_ID: one starts empty and one starts from a
 * received byte array. Each setter registers its column in the shared content dataset, creates the
 * first row on demand and writes its value there. Each getter reads one column from that same
 * dataset. When content is null, setters do nothing and getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 报价回购协议查询
 */
public class SZBjhgAgreementQuery extends TradePacket {

    /**
     * 功 能 号： 28390
     */
    public static final int FUNCTION_ID = 28390;

    /**
     * Takes an already received packet. setFunctionId runs after super(array), so the last id set
     * on the packet is 28390, whatever id the superclass set while taking the bytes.
     */
    public SZBjhgAgreementQuery(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Starts an empty request by handing FUNCTION_ID straight to the superclass constructor.
     */
    public SZBjhgAgreementQuery() {
        super(FUNCTION_ID);
    }

    /**
     * 协议种类
     */
    public void setAgreementType(String s) {
        // A null content makes the call a silent no-op. Otherwise the column is registered, and a
        // row is appended only while the dataset has none. On a fresh packet, setAgreementType
        // sees 0 rows and appends one; setStockAccount then sees 1 row and writes without adding
        // another.
        if (this.content != null) {
            this.content.addField("agreement_type");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("agreement_type", s);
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
     * 协议名称
     */
    public String getAgreementName() {
        // Returns an empty string when content is null, so a caller cannot tell a missing dataset
        // apart from an empty field value.
        return (content != null) ? content.getString("agreement_name") : "";
    }


    /**
     * 协议状态
     */
    public String getAgreementStatus() {
        return (content != null) ? content.getString("agreement_status") : "";
    }


    /**
     * 协议种类
     */
    public String getAgreementType() {
        // Reads the same agreement_type column that setAgreementType writes.
        return (content != null) ? content.getString("agreement_type") : "";
    }


    /**
     * 协议内容
     */
    public String getContent() {
        return (content != null) ? content.getString("content") : "";
    }


    /**
     * 协议内容形式
     */
    public String getContentType() {
        return (content != null) ? content.getString("content_type") : "";
    }


    /**
     * 操作标志
     */
    public String getEnableOpFlag() {
        return (content != null) ? content.getString("enable_op_flag") : "";
    }


    /**
     * 交易所类别
     */
    public String getExchangeType() {
        return (content != null) ? content.getString("exchange_type") : "";
    }


    /**
     * 到期时间
     */
    public String getExpireDate() {
        return (content != null) ? content.getString("expire_date") : "";
    }


    /**
     * 股东帐号
     */
    public String getStockAccount() {
        return (content != null) ? content.getString("stock_account") : "";
    }


    /**
     * 生效时间
     */
    public String getValidDate() {
        return (content != null) ? content.getString("valid_date") : "";
    }


}
