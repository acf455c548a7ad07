/*
 * Builds the request and reads the reply for trade function 393 on top of TradePacket, whose
 * content dataset holds named string columns. Each setter adds its column, appends a first row
 * when the dataset has none, and writes the value into that row, so a request is a single row.
 * Getters read columns by name and fall back to an empty string when no dataset exists. The
 * no-argument constructor starts a request, and the byte-array one wraps received data and then
 * sets the function id.
 */
package com.wellebex.armo.sdk.common.busi.trade.three_block;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class ThirdMarketNewQuoteQuery extends TradePacket
{
    /**
     * The constructors pass the literal 393 rather than this constant, so both must change
     * together.
     */
    public static final int FUNCTION_ID = 393;

    @Override
    public void setExchangeType(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("exchange_type");
            // Only an empty dataset gets a new row, so later setters write into that same row
            // instead of adding another.
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("exchange_type", value);
        }
    }

    public void setStockCode(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("stock_code");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("stock_code", value);
        }
    }

    public void setTransType(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("trans_type");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("trans_type", value);
        }
    }

    public String getConferNo()
    {
        return this.content != null ? this.content.getString("confer_no") : "";
    }

    public String getEntrustAmount()
    {
        return this.content != null ? this.content.getString("entrust_amount") : "";
    }

    public String getEntrustPrice()
    {
        return this.content != null ? this.content.getString("entrust_price") : "";
    }

    public String getRecordStatus()
    {
        return this.content != null ? this.content.getString("record_status") : "";
    }

    public String getReportTime()
    {
        return this.content != null ? this.content.getString("report_time") : "";
    }

    public String getSeatNo()
    {
        return this.content != null ? this.content.getString("seat_no") : "";
    }

    public String getSpareFlag()
    {
        return this.content != null ? this.content.getString("spare_flag") : "";
    }

    public String getStockCode()
    {
        return this.content != null ? this.content.getString("stock_code") : "";
    }

    public String getStockName()
    {
        return this.content != null ? this.content.getString("stock_name") : "";
    }

    public String getTransType()
    {
        return this.content != null ? this.content.getString("trans_type") : "";
    }

    public ThirdMarketNewQuoteQuery()
    {
        super(393);
    }

    public ThirdMarketNewQuoteQuery(byte[] data)
    {
        super(data);
        // This runs after the base constructor has taken the data, so the id of this object ends
        // as 393.
        setFunctionId(393);
    }
}
