/*
 * Builds and reads a trade packet with function id 6178 whose fields are named string columns in
 * the inherited dataset. The setters write request fields by adding the column, appending a row
 * only when none exists, and writing the value. The getters read reply fields and return "" when
 * there is no dataset. The cbptrans_type, cbpconfer_id, record_status, exchange_type and
 * stock_code columns each have both a setter and a getter, so a value set on this object can be
 * read back.
 */
package com.wellebex.armo.sdk.common.busi.trade.blocktrade;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class BlockTradeQuoteQuery extends TradePacket
{
    /**
     * Equal to the literal 6178 used in both constructors; keeping them equal keeps the constant
     * accurate.
     */
    public static final int functionId = 6178;

    /**
     * Used for received bytes: the superclass handles the bytes first, and only then is the
     * function id set to 6178.
     */
    public BlockTradeQuoteQuery(byte[] bytes)
    {
        super(bytes);
        setFunctionId(6178);
    }

    /**
     * Starts an outgoing packet by passing 6178 to the superclass constructor.
     */
    public BlockTradeQuoteQuery()
    {
        super(6178);
    }

    /**
     * Overrides the superclass setter. It does nothing when dataset is null, and otherwise writes
     * exchange_type into the single row, appending that row only if the dataset is empty.
     */
    @Override
    public void setExchangeType(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("exchange_type");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("exchange_type", value);
        }
    }

    /**
     * Writes cbptrans_type by the same steps; getCbptransType reads the same column.
     */
    public void setCbptransType(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("cbptrans_type");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("cbptrans_type", value);
        }
    }

    /**
     * Writes cbpconfer_id, the column getCbpconferId reads.
     */
    public void setCbpconferId(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("cbpconfer_id");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("cbpconfer_id", value);
        }
    }

    /**
     * Writes record_status, the column getRecordStatus reads.
     */
    public void setRecordStatus(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("record_status");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("record_status", value);
        }
    }

    /**
     * Kept as a string with no parsing or range check.
     */
    public void setRequestNum(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("request_num");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("request_num", value);
        }
    }

    /**
     * Writes stock_code, which getStockCode also reads.
     */
    public void setStockCode(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("stock_code");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("stock_code", value);
        }
    }

    /**
     * Returns order_no, or "" when there is no dataset. The result for an absent column depends on
     * the dataset's getString.
     */
    public String getOrderNo() {
        return this.dataset != null ? this.dataset.getString("order_no") : "";
    }

    public String getSeatNo() {
        return this.dataset != null ? this.dataset.getString("seat_no") : "";
    }

    public String getCbptransType() {
        return this.dataset != null ? this.dataset.getString("cbptrans_type") : "";
    }

    public String getTypeName() {
        return this.dataset != null ? this.dataset.getString("type_name") : "";
    }

    public String getExchangeType() {
        return this.dataset != null ? this.dataset.getString("exchange_type") : "";
    }

    public String getStockCode() {
        return this.dataset != null ? this.dataset.getString("stock_code") : "";
    }

    public String getStockName() {
        return this.dataset != null ? this.dataset.getString("stock_name") : "";
    }

    /**
     * Price, amount and rate fields come back as strings, and numeric conversion is left to the
     * caller.
     */
    public String getEntrustPrice() {
        return this.dataset != null ? this.dataset.getString("entrust_price") : "";
    }

    public String getEntrustAmount() {
        return this.dataset != null ? this.dataset.getString("entrust_amount") : "";
    }

    public String getRelationName() {
        return this.dataset != null ? this.dataset.getString("relation_name") : "";
    }

    public String getRelationTel() {
        return this.dataset != null ? this.dataset.getString("relation_tel") : "";
    }

    public String getCbpconferId() {
        return this.dataset != null ? this.dataset.getString("cbpconfer_id") : "";
    }

    public String getReportTime() {
        return this.dataset != null ? this.dataset.getString("report_time") : "";
    }

    public String getEntrustProp() {
        return this.dataset != null ? this.dataset.getString("entrust_prop") : "";
    }

    public String getReportNo() {
        return this.dataset != null ? this.dataset.getString("report_no") : "";
    }

    public String getReportDate() {
        return this.dataset != null ? this.dataset.getString("report_date") : "";
    }

    public String getSerialNo() {
        return this.dataset != null ? this.dataset.getString("serial_no") : "";
    }

    public String getWithdrawNo() {
        return this.dataset != null ? this.dataset.getString("withdraw_no") : "";
    }

    public String getClearOrgan() {
        return this.dataset != null ? this.dataset.getString("clear_organ") : "";
    }

    /**
     * Returns reference_rate as the dataset holds it, with no formatting.
     */
    public String getReferenceRate() {
        return this.dataset != null ? this.dataset.getString("reference_rate") : "";
    }

    public String getRecordStatus() {
        return this.dataset != null ? this.dataset.getString("record_status") : "";
    }

    public String getRemark() {
        return this.dataset != null ? this.dataset.getString("remark") : "";
    }

    /**
     * Reads position_str, a column no setter in this class writes.
     */
    public String getPositionStr() {
        return this.dataset != null ? this.dataset.getString("position_str") : "";
    }
}
