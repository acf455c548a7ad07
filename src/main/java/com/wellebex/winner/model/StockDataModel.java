package com.wellebex.winner.model;

/**
 * Plain holder pairing a code with a count; both fields are public and mutable.
 */
public class StockDataModel {
    public String code;
    public int count;
    /** 显示文字与颜色 (排序列表的计算指标, 见 tools.QuoteAlgorithm). */
    public String value;
    public int color;
}
