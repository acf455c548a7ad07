/*
 * Plain holder of one order row: every field is a String whose setter stores and whose getter
 * returns it unchanged, with no parsing, checks or defaults.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future.model;

/**
 * Row of a futures entrust query (today's orders). Values are kept as received strings; the holder
 * formats price and time for display and compares entrustBs against 买入 and 卖出.
 */
public class EntrustModel extends TModel {
    /**
     * All fields start null and stay null until their setter runs, so readers must allow for null.
     */
    private String contractName;
    private String status;
    private String futuresDirection;
    /**
     * Price and the three amounts are text; any sum or comparison needs parsing by the caller,
     * which must handle null or non-numeric values.
     */
    private String entrustPrice;
    private String entrustAmount;
    private String dealAmount;
    private String withdrawAmount;
    /**
     * Stored raw; nothing here formats or validates the time.
     */
    private String entrustTime;
    /**
     * The setter accepts any string; nothing here limits it to the two values the holder compares
     * against.
     */
    private String entrustBs;

    public String getContractName() {
        return this.contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFuturesDirection() {
        return this.futuresDirection;
    }

    public void setFuturesDirection(String futuresDirection) {
        this.futuresDirection = futuresDirection;
    }

    public String getEntrustPrice() {
        return this.entrustPrice;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public String getEntrustAmount() {
        return this.entrustAmount;
    }

    public void setEntrustAmount(String entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    public String getDealAmount() {
        return this.dealAmount;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public String getWithdrawAmount() {
        return this.withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getEntrustTime() {
        return this.entrustTime;
    }

    public void setEntrustTime(String entrustTime) {
        this.entrustTime = entrustTime;
    }

    public String getEntrustBs() {
        return this.entrustBs;
    }

    public void setEntrustBs(String entrustBs) {
        this.entrustBs = entrustBs;
    }
}
