/*
 * Builds a request for function 332 from confer number, amount, buy/sell flag, price, entrust
 * property, exchange type, market flag, counterparty seat and account, seat number, stock account
 * and code. It reads batch, entrust, error, date and report columns back from the same inherited
 * packet. Every setter adds its column, appends a row only when the packet is empty, and writes
 * the string, so all of them fill one row in any order. A null packet makes setters no-ops and
 * getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.three_block;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class ThirdMarketEntrustPacket extends TradePacket
{
	/**
	 * ThirdMarketEntrustPacket的构造函数
	 * @param buff 打包请求包用的内存。
	 */
	public ThirdMarketEntrustPacket(byte[] buff)
	{
        // super(buff) takes no id, and the super call must be first, so setFunctionId follows it.
        super(buff);
        setFunctionId(FUNCTION_ID);
    }
    /**
     * A compile-time constant, so both constructors can use it.
     */
    public static final int FUNCTION_ID=332;
    /**
     * ThirdMarketEntrustPacket的构造函数
     */
    public ThirdMarketEntrustPacket()
    {
        // Without a buffer, the id goes straight to the base.
        super(FUNCTION_ID);
    }
    
    /**
     * 设置：约定号
     * @param value 约定号
     */
    public void setConferNo(String value)
    {
        if (packet != null)
        {
            packet.addColumn("confer_no");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("confer_no",value);
        }
    }
    /**
     * 设置：委托数量
     * @param value 委托数量
     */
    public void setEntrustAmount(String value)
    {
        if (packet != null)
        {
            packet.addColumn("entrust_amount");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The amount is written as text, and nothing here parses it or checks its range.
            packet.updateString("entrust_amount",value);
        }
    }
    /**
     * 设置：买卖标志
     * @param value 买卖标志
     */
    public void setEntrustBs(String value)
    {
        if (packet != null)
        {
            packet.addColumn("entrust_bs");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The flag is stored as given, and nothing here checks its value.
            packet.updateString("entrust_bs",value);
        }
    }
    /**
     * 设置：委托价格
     * @param value 委托价格
     */
    public void setEntrustPrice(String value)
    {
        if (packet != null)
        {
            packet.addColumn("entrust_price");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The price is passed as a string, so formatting and precision are whatever the caller
            // supplies.
            packet.updateString("entrust_price",value);
        }
    }
    /**
     * 设置：委托属性
     * @param value 委托属性
     */
    public void setEntrustProp(String value)
    {
        if (packet != null)
        {
            packet.addColumn("entrust_prop");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // Like every setter, this appends a row only if getRowCount is 0.
            packet.updateString("entrust_prop",value);
        }
    }
    /**
     * 设置：交易市场
     * @param value 交易市场
     */
    @Override
    public void setExchangeType(String value)
    {
        if (packet != null)
        {
            packet.addColumn("exchange_type");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // Overrides the base setter with the column-writing steps shared by this class.
            packet.updateString("exchange_type",value);
        }
    }
    /**
     * 设置：市场标志
     * @param value 市场标志
     */
    public void setMarketFlag(String value)
    {
        if (packet != null)
        {
            packet.addColumn("market_flag");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("market_flag",value);
        }
    }
    /**
     * 设置：对手方席位号
     * @param value 对手方席位号
     */
    public void setOppoSeatno(String value)
    {
        if (packet != null)
        {
            packet.addColumn("oppo_seatno");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The counterparty seat and account go in separate columns, oppo_seatno and
            // oppo_stkaccount.
            packet.updateString("oppo_seatno",value);
        }
    }
    /**
     * 设置：对手方股东代码
     * @param value 对手方股东代码
     */
    public void setOppoStkaccount(String value)
    {
        if (packet != null)
        {
            packet.addColumn("oppo_stkaccount");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("oppo_stkaccount",value);
        }
    }
    /**
     * 设置：席位号
     * @param value 席位号
     */
    public void setSeatNo(String value)
    {
        if (packet != null)
        {
            packet.addColumn("seat_no");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // This is this side's own seat column, kept apart from oppo_seatno.
            packet.updateString("seat_no",value);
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
            // If this is the first setter called, it creates the row; otherwise it writes into the
            // existing packet.
            packet.updateString("stock_code",value);
        }
    }
    /**
     * 获取：申报批号
     * @return value 申报批号
     */
    public String getBatchNo()
    {
        return packet != null ? packet.getString("batch_no") : "";
    }
    /**
     * 获取：合同号
     * @return value 合同号
     */
    public String getEntrustNo()
    {
        return packet != null ? packet.getString("entrust_no") : "";
    }
    /**
     * 获取：错误信息
     * @return value 错误信息
     */
    @Override
    public String getErrorInfo()
    {
        // Overrides the base getter to read error_info from this packet.
        return packet != null ? packet.getString("error_info") : "";
    }
    /**
     * 获取：错误号
     * @return value 错误号
     */
    public String getErrorNo71()
    {
        // Reads the error_no column as a string.
        return packet != null ? packet.getString("error_no") : "";
    }
    /**
     * 获取：申报日期
     * @return value 申报日期
     */
    public String getInitDate()
    {
        return packet != null ? packet.getString("init_date") : "";
    }
    /**
     * 获取：申报号
     * @return value 申报号
     */
    public String getReportNo()
    {
        // Returns "" when packet is null.
        return packet != null ? packet.getString("report_no") : "";
    }
}
