/*
 * Plain holder for one executed futures deal, kept entirely as text: contract name, deal amount
 * and price, buy/sell side, entrust time and open/close direction. The views reformat the values
 * when they show them. dealPrice is parsed as a double. entrustTime is shown as-is when it
 * contains a colon, and otherwise split into pairs of digits. entrustBs is compared with 买入 and 卖出
 * to pick the label and the color.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future.model;

public class DealModel extends TModel {
    private String contractName;
    private String dealAmount;
    private String dealPrice;
    private String entrustBs;
    private String entrustTime;
    private String futuresDirection;

    public String getContractName() {
        return this.contractName;
    }

    public void setContractName(String _contractName) {
        this.contractName = _contractName;
    }

    public String getEntrustBs() {
        return this.entrustBs;
    }

    public void setEntrustBs(String _entrustBs) {
        this.entrustBs = _entrustBs;
    }

    public String getDealPrice() {
        return this.dealPrice;
    }

    public void setDealPrice(String _dealPrice) {
        this.dealPrice = _dealPrice;
    }

    public String getDealAmount() {
        return this.dealAmount;
    }

    public void setDealAmount(String _dealAmount) {
        this.dealAmount = _dealAmount;
    }

    public String getEntrustTime() {
        return this.entrustTime;
    }

    public void setEntrustTime(String _entrustTime) {
        this.entrustTime = _entrustTime;
    }

    public String getFuturesDirection() {
        return this.futuresDirection;
    }

    public void setFuturesDirection(String _futuresDirection) {
        this.futuresDirection = _futuresDirection;
    }
}
