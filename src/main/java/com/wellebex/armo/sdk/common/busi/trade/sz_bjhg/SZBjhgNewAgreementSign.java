/*
 * Builds a request for function 28523 that carries action, agreement type, component and stock
 * codes, exchange type, reserve balance, stock account and risk date. It reads back only the
 * op_remark column. All setters share the inherited packet: each adds its column, appends the
 * first row only while the packet is empty, and writes the string. A null packet makes the setters
 * do nothing and the getter return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class SZBjhgNewAgreementSign extends TradePacket
{
	/**
	 * SZBjhgNewAgreementSign的构造函数
	 * @param buff 打包请求包用的内存。
	 */
	public SZBjhgNewAgreementSign(byte[] buff)
	{
        // super(buff) must come first, and it receives no id, so the function id is set
        // afterwards.
        super(buff);
        setFunctionId(FUNCTION_ID);
    }
    public static final int FUNCTION_ID=28523;
    /**
     * SZBjhgNewAgreementSign的构造函数
     */
    public SZBjhgNewAgreementSign()
    {
        // Without a buffer, the base constructor takes the id directly.
        super(FUNCTION_ID);
    }
    
    /**
     * 设置：操作
     * @param value 操作
     */
    public void setActionIn(String value)
    {
        if (packet != null)
        {
            packet.addColumn("action_in");
            // Whichever setter runs first creates the row. Once the row count is non-zero no
            // further row is appended, so the request stays at one row in any call order.
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("action_in",value);
        }
    }
    /**
     * 设置：协议类型
     * @param value 协议类型
     */
    public void setAgreementType(String value)
    {
        if (packet != null)
        {
            packet.addColumn("agreement_type");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("agreement_type",value);
        }
    }
    /**
     * 设置：申报代码
     * @param value 申报代码
     */
    public void setComponentCode(String value)
    {
        if (packet != null)
        {
            packet.addColumn("component_code");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("component_code",value);
        }
    }
    /**
     * 设置：交易类别
     * @param value 交易类别
     */
    @Override
    public void setExchangeType(String value)
    {
        if (packet != null)
        {
            packet.addColumn("exchange_type");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("exchange_type",value);
        }
    }
    /**
     * 设置：转入资金
     * @param value 转入资金
     */
    public void setReserveBalance(String value)
    {
        if (packet != null)
        {
            packet.addColumn("reserve_balance");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The balance is passed in as text, and nothing here parses or range-checks it.
            packet.updateString("reserve_balance",value);
        }
    }
    /**
     * 设置：股东代码
     * @param value 股东代码
     */
    public void setStockAccount(String value)
    {
        if (packet != null)
        {
            packet.addColumn("stock_account");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("stock_account",value);
        }
    }
    /**
     * 设置：证券代码
     * @param value 证券代码
     */
    public void setStockCode(String value)
    {
        if (packet != null)
        {
            packet.addColumn("stock_code");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("stock_code",value);
        }
    }
    /**
     * 设置：风险揭示日期
     * @param value 风险揭示日期
     */
    public void setSubRiskDate(String value)
    {
        if (packet != null)
        {
            packet.addColumn("sub_risk_date");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("sub_risk_date",value);
        }
    }
    /**
     * 获取：风险揭示提示
     * @return value 风险揭示提示
     */
    public String getOpRemark()
    {
        // Returns "" when packet is null instead of throwing.
        return packet != null ? packet.getString("op_remark") : "";
    }
}
