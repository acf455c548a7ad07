/*
 * Holds a market code and name in public fields that can be read directly or through the matching
 * getters and setters.
 */
package com.wellebex.winner.model;

public class Market {
    public String marketCode;
    public String marketName;

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }
}
