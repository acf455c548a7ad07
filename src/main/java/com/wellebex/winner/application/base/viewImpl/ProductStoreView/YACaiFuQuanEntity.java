/*
 * Holds one product's fields as plain strings, each with a getter and a setter. Nothing is
 * converted, checked or defaulted, so every value reads back exactly as it was set and stays null
 * until its setter runs.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

/**
 * One wealth product of the 财富圈 lists, as the product service sends it (c_fundname, c_fundcode,
 * c_fundstatus ..., kept as text).
 */
public class YACaiFuQuanEntity {
    /**
     * All twelve fields are text, including those that look like numbers or dates. A caller that
     * sorts, compares or computes with them must parse the values itself and allow for null or for
     * text that does not parse.
     */
    private String fundName;
    private String fundCode;
    private String fundStatusName;
    private String fundStatus;
    private String riskLevel;
    private String investorName;
    private String issueEndDate;
    private String timeLimit;
    private String timeLimitUnitName;
    private String lastNetValue;
    private String lastNetValueDate;
    private String minSubscribeAmount;

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundStatusName() {
        return fundStatusName;
    }

    public void setFundStatusName(String fundStatusName) {
        this.fundStatusName = fundStatusName;
    }

    public String getFundStatus() {
        return fundStatus;
    }

    public void setFundStatus(String fundStatus) {
        this.fundStatus = fundStatus;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getInvestorName() {
        return investorName;
    }

    public void setInvestorName(String investorName) {
        this.investorName = investorName;
    }

    public String getIssueEndDate() {
        return issueEndDate;
    }

    public void setIssueEndDate(String issueEndDate) {
        this.issueEndDate = issueEndDate;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getTimeLimitUnitName() {
        return timeLimitUnitName;
    }

    public void setTimeLimitUnitName(String timeLimitUnitName) {
        this.timeLimitUnitName = timeLimitUnitName;
    }

    /**
     * Returned exactly as stored: a value such as "1.0350" keeps its trailing zero, because no
     * number parsing or formatting happens here.
     */
    public String getLastNetValue() {
        return lastNetValue;
    }

    public void setLastNetValue(String lastNetValue) {
        this.lastNetValue = lastNetValue;
    }

    public String getLastNetValueDate() {
        return lastNetValueDate;
    }

    public void setLastNetValueDate(String lastNetValueDate) {
        this.lastNetValueDate = lastNetValueDate;
    }

    public String getMinSubscribeAmount() {
        return minSubscribeAmount;
    }

    /**
     * Stores the text without checking it, so an empty string or an amount written with separators
     * is kept as given.
     */
    public void setMinSubscribeAmount(String minSubscribeAmount) {
        this.minSubscribeAmount = minSubscribeAmount;
    }
}
