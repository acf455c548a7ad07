package com.wellebex.winner.model;

/**
 * Plain holder pairing a code with a count; both fields are public and mutable.
 */
public class StockDataModel {
    public String code;
    public int count;
}
