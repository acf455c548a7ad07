/*
 * Stock record that extends CodeInfo with a 16-byte GBK name, plus three pinyin fields that are
 * filled only through their setters.
 */
package com.wellebex.armo.quote;

import com.wellebex.armo.quote.filter.CodeFilters;

/**
 * 证券信息: 代码(8 字节 CodeInfo) + 名称(16 字节 GBK), 另有检索用的拼音简称
 */
public class StockInfo extends CodeInfo {
    /**
     * Width of the name field in bytes; the name is read right after the CodeInfo bytes.
     */
    public static final int NAME_LENGTH = 16;

    private String stockName;
    private String stockPinyin1;
    private String stockPinyin2;
    private String stockPinyin3;

    public StockInfo() {
    }

    public StockInfo(String code, int codeType) {
        super(code, codeType);
    }

    public StockInfo(byte[] bytes, int offset) throws Exception {
        super(bytes, offset);
        // The name starts at offset + LENGTH, just past the code. CodeFilters strips trailing zero
        // bytes and spaces, and trim then removes surrounding whitespace. For example, a short
        // name padded with zero bytes comes back as the name alone. Decoding as GBK can throw,
        // which is why the constructor declares Exception.
        stockName = CodeFilters.filter(new String(bytes, offset + LENGTH, NAME_LENGTH, "GBK"), getCodeType()).trim();
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockPinyin1() {
        return stockPinyin1;
    }

    public void setStockPinyin1(String stockPinyin1) {
        this.stockPinyin1 = stockPinyin1;
    }

    public String getStockPinyin2() {
        return stockPinyin2;
    }

    public void setStockPinyin2(String stockPinyin2) {
        this.stockPinyin2 = stockPinyin2;
    }

    public String getStockPinyin3() {
        return stockPinyin3;
    }

    public void setStockPinyin3(String stockPinyin3) {
        this.stockPinyin3 = stockPinyin3;
    }
}
