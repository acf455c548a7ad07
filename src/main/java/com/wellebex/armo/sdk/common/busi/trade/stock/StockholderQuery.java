/*
 * Shareholder query for function 407 with no setters; its six getters read exchange type, main
 * flag, agreement statuses, seat number and stock account from the dataset, each null when there
 * is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 股东查询(407)
 */
public class StockholderQuery extends TradePacket {

    public static final int FUNCTION_ID = 407;

    public StockholderQuery() {
        super(FUNCTION_ID);
    }

    public StockholderQuery(byte[] data) {
        super(data);
        // Keeps the given data but forces function id 407.
        setFunctionId(FUNCTION_ID);
    }

    /**
     * delist_agreement_status and risk_agreement_status are separate keys read as plain text.
     */
    public String getDelistAgreementStatus() {
        return dataset != null ? dataset.getString("delist_agreement_status") : null;
    }

    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : null;
    }

    public String getMainFlag() {
        return dataset != null ? dataset.getString("main_flag") : null;
    }

    public String getRiskAgreementStatus() {
        return dataset != null ? dataset.getString("risk_agreement_status") : null;
    }

    public String getSeatNo() {
        return dataset != null ? dataset.getString("seat_no") : null;
    }

    public String getStockAccount() {
        return dataset != null ? dataset.getString("stock_account") : null;
    }
}
