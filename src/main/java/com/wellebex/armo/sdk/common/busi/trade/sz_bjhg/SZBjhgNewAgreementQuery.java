/*
 * Builds a request for function 28524 and reads its answer through the one inherited packet field.
 * Callers fill agreement type, exchange type, paging position, row count and stock account with
 * the setters, and read account, branch, date, code and balance columns with the getters. Every
 * setter follows the same steps: add the column, append a row if the packet has none, then write
 * the string. Setters can therefore be called in any order. When packet is null, setters do
 * nothing and getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class SZBjhgNewAgreementQuery extends TradePacket
{
	/**
	 * SZBjhgNewAgreementQuery的构造函数
	 * @param buff 打包请求包用的内存。
	 */
	public SZBjhgNewAgreementQuery(byte[] buff)
	{
        // The buffer constructor gives the base no function id, so it is set right after, because
        // Java requires the super call to come first.
        super(buff);
        setFunctionId(FUNCTION_ID);
    }
    /**
     * A compile-time constant, so both constructors can use it even though it is declared after
     * the first one.
     */
    public static final int FUNCTION_ID=28524;
    /**
     * SZBjhgNewAgreementQuery的构造函数
     */
    public SZBjhgNewAgreementQuery()
    {
        // Without a buffer, the id goes straight to the base constructor, and no separate
        // setFunctionId call is needed.
        super(FUNCTION_ID);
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
            // Only the first setter that runs on an empty packet appends a row. Later setters see
            // a non-zero row count and append none, so all of them fill the same single row.
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("agreement_type",value);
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
     * 设置：翻页定位串
     * @param value 翻页定位串
     */
    public void setPositionStr(String value)
    {
        if (packet != null)
        {
            packet.addColumn("position_str");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("position_str",value);
        }
    }
    /**
     * 设置：请求行数
     * @param value 请求行数
     */
    public void setRequestNum(String value)
    {
        if (packet != null)
        {
            packet.addColumn("request_num");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("request_num",value);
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
     * 获取：账户状态
     * @return value 账户状态
     */
    public String getAccountStatus()
    {
        // Callers get "" rather than an exception when packet is null, so a blank result can also
        // mean there was no packet.
        return packet != null ? packet.getString("account_status") : "";
    }
    /**
     * 获取：自动评估标志
     * @return value 自动评估标志
     */
    public String getAutoscanFlag()
    {
        return packet != null ? packet.getString("autoscan_flag") : "";
    }
    /**
     * 获取：营业部
     * @return value 营业部
     */
    public String getBranchNo()
    {
        return packet != null ? packet.getString("branch_no") : "";
    }
    /**
     * 获取：申报代码
     * @return value 申报代码
     */
    public String getComponentCode()
    {
        return packet != null ? packet.getString("component_code") : "";
    }
    /**
     * 获取：资金账户
     * @return value 资金账户
     */
    @Override
    public String getFundAccount()
    {
        // Overrides the base getter so that it reads the fund_account column of this packet.
        return packet != null ? packet.getString("fund_account") : "";
    }
    /**
     * 获取：初始化日期
     * @return value 初始化日期
     */
    public String getInitDate()
    {
        return packet != null ? packet.getString("init_date") : "";
    }
    /**
     * 获取：翻页定位串
     * @return value 翻页定位串
     */
    public String getPositionStr()
    {
        // Reads the same position_str column that setPositionStr writes, so a value read here can
        // be set on the next query without renaming.
        return packet != null ? packet.getString("position_str") : "";
    }
    /**
     * 获取：预留资金
     * @return value 预留资金
     */
    public String getReserveBalance()
    {
        return packet != null ? packet.getString("reserve_balance") : "";
    }
    /**
     * 获取：撤销日期
     * @return value 撤销日期
     */
    public String getRightCancelDate()
    {
        return packet != null ? packet.getString("right_cancel_date") : "";
    }
    /**
     * 获取：开通日期
     * @return value 开通日期
     */
    public String getRightOpenDate()
    {
        return packet != null ? packet.getString("right_open_date") : "";
    }
    /**
     * 获取：股东代码
     * @return value 股东代码
     */
    public String getStockAccount()
    {
        return packet != null ? packet.getString("stock_account") : "";
    }
    /**
     * 获取：证券代码
     * @return value 证券代码
     */
    public String getStockCode()
    {
        return packet != null ? packet.getString("stock_code") : "";
    }
    /**
     * 获取：风险揭示日期
     * @return value 风险揭示日期
     */
    public String getSubRiskDate()
    {
        return packet != null ? packet.getString("sub_risk_date") : "";
    }
}
