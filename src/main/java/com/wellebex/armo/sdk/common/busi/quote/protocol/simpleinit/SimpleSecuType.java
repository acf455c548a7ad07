package com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit;

import com.wellebex.armo.quote.initdata.SecuTypeTime;

/**
 * 简易初始化(5006)中的证券类型
 */
public class SimpleSecuType {
    /** 证券类型代码 */
    public int codeType;
    /** 类型内码 */
    public int code;
    /** 名称 */
    public String name;
    /** 证券个数 */
    public short count;
    /** 分页数 */
    public int pageCount;
    /** 价格单位 */
    public int priceUnit = 1000;
    /** 交易时段 */
    public SecuTypeTime[] tradeTimes;
}
