/*
 * Builds a paged query for function 28520 and reads rates, dates, flags and codes from the
 * inherited packet. The filters are action, exchange type, stock account and code, and paging uses
 * a position string and a row count. Each setter adds its column, appends a row only if the packet
 * is empty, and writes the value, so setters can be called in any order and share one row. A null
 * packet makes setters do nothing and getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class SZBjhgUnfinishQuery extends TradePacket
{
	/**
	 * SZBjhgUnfinishQuery的构造函数
	 * @param buff 打包请求包用的内存。
	 */
	public SZBjhgUnfinishQuery(byte[] buff)
	{
        // super(buff) receives no id, so the id is set right after the mandatory first super call.
        super(buff);
        setFunctionId(FUNCTION_ID);
    }
    /**
     * A compile-time constant, so both constructors can refer to it.
     */
    public static final int FUNCTION_ID=28520;
    /**
     * SZBjhgUnfinishQuery的构造函数
     */
    public SZBjhgUnfinishQuery()
    {
        // The no-buffer constructor gives the id to the base directly.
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
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The action value is written as text, and nothing here checks it.
            packet.updateString("action_in",value);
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
            // Overrides the base setter to use the same column-writing steps as the other setters.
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
            // getPositionStr reads this same column, so a returned position can be copied into the
            // next request.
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
            // The row count is passed as a string and not validated here.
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
            // The first setter called creates the only row. This one appends nothing if another
            // setter already ran.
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
     * 获取：预约购回标志
     * @return value 预约购回标志
     */
    public String getAdvanceBuyFlag()
    {
        // Flag values come back as raw strings, and nothing here interprets them.
        return packet != null ? packet.getString("advance_buy_flag") : "";
    }
    /**
     * 获取：全天交易标志
     * @return value 全天交易标志
     */
    public String getAppTermFlag()
    {
        // The column name here is appterm_flag, with no underscore between app and term, unlike
        // the getter's name.
        return packet != null ? packet.getString("appterm_flag") : "";
    }
    /**
     * 获取：营业部代码
     * @return value 营业部代码
     */
    public String getBranchNo()
    {
        return packet != null ? packet.getString("branch_no") : "";
    }
    /**
     * 获取：可展期标志
     * @return value 可展期标志
     */
    public String getCanPostponeFlag()
    {
        return packet != null ? packet.getString("can_postpone_flag") : "";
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
     * 获取：组件名称
     * @return value 组件名称
     */
    public String getComponentName()
    {
        return packet != null ? packet.getString("component_name") : "";
    }
    /**
     * 获取：到期日期
     * @return value 到期日期
     */
    public String getDateBack()
    {
        return packet != null ? packet.getString("date_back") : "";
    }
    /**
     * 获取：委托证券清算总额
     * @return value 委托证券清算总额
     */
    public String getEntrustBalance()
    {
        // The total comes back as a string, and nothing here converts it.
        return packet != null ? packet.getString("entrust_balance") : "";
    }
    /**
     * 获取：委托日期
     * @return value 委托日期
     */
    public String getEntrustDate()
    {
        return packet != null ? packet.getString("entrust_date") : "";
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
     * 获取：交易类别
     * @return value 交易类别
     */
    public String getExchangeType()
    {
        // Reads the exchange_type column that setExchangeType writes.
        return packet != null ? packet.getString("exchange_type") : "";
    }
    /**
     * 获取：到期年利率
     * @return value 到期年利率
     */
    public String getExpireYearRate()
    {
        // Both rates are read as strings, and nothing here converts them to numbers.
        return packet != null ? packet.getString("expire_year_rate") : "";
    }
    /**
     * 获取：资金账户
     * @return value 资金账户
     */
    @Override
    public String getFundAccount()
    {
        // Overrides the base getter with a lookup of fund_account, returning "" if packet is null.
        return packet != null ? packet.getString("fund_account") : "";
    }
    /**
     * 获取：翻页定位串
     * @return value 翻页定位串
     */
    public String getPositionStr()
    {
        return packet != null ? packet.getString("position_str") : "";
    }
    /**
     * 获取：提前年利率
     * @return value 提前年利率
     */
    public String getPreendYearRate()
    {
        return packet != null ? packet.getString("preend_year_rate") : "";
    }
    /**
     * 获取：协议序列号
     * @return value 协议序列号
     */
    public String getSerialNo()
    {
        // The serial number is read as text under the column serial_no.
        return packet != null ? packet.getString("serial_no") : "";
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
        // Returns "" when packet is null.
        return packet != null ? packet.getString("stock_code") : "";
    }
}
