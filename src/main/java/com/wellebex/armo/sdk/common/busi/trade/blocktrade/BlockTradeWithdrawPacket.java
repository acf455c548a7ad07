/*
 * Builds a trade packet with function id 7715 that writes entrust_no and exchange_type into the
 * inherited dataset and reads entrust_no back.
 */
package com.wellebex.armo.sdk.common.busi.trade.blocktrade;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class BlockTradeWithdrawPacket extends TradePacket
{
    public static final int functionId = 7715;

    public BlockTradeWithdrawPacket(byte[] bytes)
    {
        super(bytes);
        setFunctionId(7715);
    }

    /**
     * Starts an outgoing packet by passing 7715 to the superclass constructor.
     */
    public BlockTradeWithdrawPacket()
    {
        super(7715);
    }

    /**
     * Does nothing when dataset is null. Otherwise it appends a row only if none exists, so both
     * setters share one row.
     */
    public void setEntrustNo(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("entrust_no");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("entrust_no", value);
        }
    }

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

    public String getEntrustNo() {
        return this.dataset != null ? this.dataset.getString("entrust_no") : "";
    }
}
