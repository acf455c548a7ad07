/*
 * Builds a request for function 334 from batch flag, entrust number, exchange type and stock
 * account, then reads entrust number, status, error and date columns back from the same inherited
 * packet. Setters add the column, append a row only when none exists, and write the string.
 * Getters return an empty string when packet is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.three_block;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class ThirdMarketCancelEntrustPacket extends TradePacket
{
	/**
	 * ThirdMarketCancelEntrustPacket的构造函数
	 * @param buff 打包请求包用的内存。
	 */
	public ThirdMarketCancelEntrustPacket(byte[] buff)
	{
        // No id reaches the base through super(buff), so it is set afterwards.
        super(buff);
        setFunctionId(FUNCTION_ID);
    }
    public static final int FUNCTION_ID=334;
    /**
     * ThirdMarketCancelEntrustPacket的构造函数
     */
    public ThirdMarketCancelEntrustPacket()
    {
        // The no-buffer constructor passes the id to the base directly.
        super(FUNCTION_ID);
    }
    
    /**
     * 设置：批量标志C
     * @param value 批量标志C
     */
    public void setBatchFlag(String value)
    {
        if (packet != null)
        {
            packet.addColumn("batch_flag");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The first setter run appends the only row, and later setters reuse it.
            packet.updateString("batch_flag",value);
        }
    }
    /**
     * 设置：委托号
     * @param value 委托号
     */
    public void setEntrustNo(String value)
    {
        if (packet != null)
        {
            packet.addColumn("entrust_no");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // getEntrustNo reads this same entrust_no column.
            packet.updateString("entrust_no",value);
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
            packet.updateString("exchange_type",value);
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
     * 获取：委托号
     * @return value 委托号
     */
    public String getEntrustNo()
    {
        return packet != null ? packet.getString("entrust_no") : "";
    }
    /**
     * 获取：委托状态
     * @return value 委托状态
     */
    public String getEntrustStatus()
    {
        return packet != null ? packet.getString("entrust_status") : "";
    }
    /**
     * 获取：错误信息
     * @return value 错误信息
     */
    @Override
    public String getErrorInfo()
    {
        // Overrides the base getter so that it reads error_info from this packet.
        return packet != null ? packet.getString("error_info") : "";
    }
    /**
     * 获取：错误号
     * @return value 错误号
     */
    public String getErrorNo70()
    {
        // Reads the error_no column as a string, not as a number.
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
}
