/*
 * Gives QuoteMacsSortPacket's request setters option-style names, function 5016. Each method
 * forwards its argument to a single inherited setter, and the class holds no state of its own.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

import java.util.ArrayList;

/**
 * 期权 T 型报价排序(5016): 请求与应答格式同股票排序(5009), 以期权的说法设置各请求字段
 */
public class QuoteMacsOptionSortPacket extends QuoteMacsSortPacket {

    public static final int FUNCTION_ID = 5016;

    public QuoteMacsOptionSortPacket() {
        super(FUNCTION_ID);
    }

    public QuoteMacsOptionSortPacket(byte[] data) {
        super(data, FUNCTION_ID);
    }

    public void setMarketType(int marketType) {
        // Narrows the int to short, so values outside the short range wrap; for example, 65536
        // becomes 0.
        setMarketType((short) marketType);
    }

    public void setBeginPosition(short begin) {
        setPageStart(begin);
    }

    /** 请求行数 */
    public void setRequestCount(short count) {
        setSortDirection(count);
    }

    public void setSortColumn(int column) {
        setSortFieldId(column);
    }

    /** 1 为正序, 2 为逆序 */
    public void setSortOrder(byte order) {
        setSortKey(order);
    }

    /**
     * The byte array is passed to setFilterBytes unchanged.
     */
    public void setFields(byte[] fields) {
        setFilterBytes(fields);
    }

    /**
     * The caller's list is handed straight to setCodeList.
     */
    public void setCodeInfos(ArrayList<CodeInfo> codes) {
        setCodeList(codes);
    }
}
