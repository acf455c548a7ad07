/*
 * Builds a paged query for function 28512 and reads the rows it returns. The filters are deal
 * status, entrust number, exchange type, query type, stock account and code. Paging uses a
 * position string and a requested row count. Setters write into the inherited packet, appending
 * one row only if it has none. Getters read the same packet by column name, and return an empty
 * string when it is null. Several columns, such as deal_status, entrust_no, exchange_type,
 * position_str, stock_account and stock_code, are both set and read under the same name.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class SZBjhgOrderEntrustQuery extends TradePacket
{
	/**
	 * SZBjhgOrderEntrustQuery的构造函数
	 * @param buff 打包请求包用的内存。
	 */
	public SZBjhgOrderEntrustQuery(byte[] buff)
	{
        // The buffer constructor cannot pass the id to super, so setFunctionId follows, after the
        // mandatory first super call.
        super(buff);
        setFunctionId(FUNCTION_ID);
    }
    /**
     * A constant variable, usable in the earlier constructor despite its position in the class.
     */
    public static final int FUNCTION_ID=28512;
    /**
     * SZBjhgOrderEntrustQuery的构造函数
     */
    public SZBjhgOrderEntrustQuery()
    {
        // Passes the id straight to the base when no buffer is supplied.
        super(FUNCTION_ID);
    }
    
    /**
     * 设置：成交状态
     * @param value 成交状态
     */
    public void setDealStatus(String value)
    {
        if (packet != null)
        {
            packet.addColumn("deal_status");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // getDealStatus reads this same deal_status column back.
            packet.updateString("deal_status",value);
        }
    }
    /**
     * 设置：合同序号
     * @param value 合同序号
     */
    public void setEntrustNo(String value)
    {
        if (packet != null)
        {
            packet.addColumn("entrust_no");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The entrust number is stored as a string, and getEntrustNo reads the same column.
            packet.updateString("entrust_no",value);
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
            // Overrides the base setter so that exchange_type is written with this class's
            // add-column, append-if-empty, update sequence.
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
            // This is the column that getPositionStr reads, so a returned position can be written
            // back for the next page as it is.
            packet.updateString("position_str",value);
        }
    }
    /**
     * 设置：查询方式
     * @param value 查询方式
     */
    public void setQueryType(String value)
    {
        if (packet != null)
        {
            packet.addColumn("query_type");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The query mode is passed through as text, and nothing here checks its value.
            packet.updateString("query_type",value);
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
            // The row count goes in as a string, and nothing here parses it or checks its range.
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
            // Like every setter, this appends a row only when getRowCount is 0, so it never adds a
            // second row.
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
     * 获取：债券期限
     * @return value 债券期限
     */
    public String getBondTerm()
    {
        return packet != null ? packet.getString("bond_term") : "";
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
     * 获取：客户代码
     * @return value 客户代码
     */
    @Override
    public String getClientId()
    {
        // Overrides the base client id getter to read client_id from this packet, returning "" if
        // packet is null.
        return packet != null ? packet.getString("client_id") : "";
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
     * 获取：系统日期
     * @return value 系统日期
     */
    public String getCurrDate()
    {
        return packet != null ? packet.getString("curr_date") : "";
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
     * 获取：成交状态
     * @return value 成交状态
     */
    public String getDealStatus()
    {
        return packet != null ? packet.getString("deal_status") : "";
    }
    /**
     * 获取：委托数量
     * @return value 委托数量
     */
    public String getEntrustAmount()
    {
        return packet != null ? packet.getString("entrust_amount") : "";
    }
    /**
     * 获取：证券清算金额
     * @return value 证券清算金额
     */
    public String getEntrustBalance()
    {
        // The amount comes back as a string, and nothing here converts it.
        return packet != null ? packet.getString("entrust_balance") : "";
    }
    /**
     * 获取：买卖标志
     * @return value 买卖标志
     */
    public String getEntrustBs()
    {
        return packet != null ? packet.getString("entrust_bs") : "";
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
     * 获取：合同序号
     * @return value 合同序号
     */
    public String getEntrustNo()
    {
        return packet != null ? packet.getString("entrust_no") : "";
    }
    /**
     * 获取：委托属性
     * @return value 委托属性
     */
    public String getEntrustProp()
    {
        return packet != null ? packet.getString("entrust_prop") : "";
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
     * 获取：资金账户
     * @return value 资金账户
     */
    @Override
    public String getFundAccount()
    {
        // Overrides the base getter with a lookup of fund_account.
        return packet != null ? packet.getString("fund_account") : "";
    }
    /**
     * 获取：关联申报号
     * @return value 关联申报号
     */
    public String getJoinReportNo()
    {
        return packet != null ? packet.getString("join_report_no") : "";
    }
    /**
     * 获取：原委托日期
     * @return value 原委托日期
     */
    public String getOrigEntrustDate()
    {
        // Read separately from entrust_date, under its own column name.
        return packet != null ? packet.getString("orig_entrust_date") : "";
    }
    /**
     * 获取：翻页定位串
     * @return value 翻页定位串
     */
    public String getPositionStr()
    {
        // This column name matches setPositionStr, which lets paging reuse the value.
        return packet != null ? packet.getString("position_str") : "";
    }
    /**
     * 获取：备注
     * @return value 备注
     */
    public String getRemark()
    {
        return packet != null ? packet.getString("remark") : "";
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
     * 获取：证券名称
     * @return value 证券名称
     */
    public String getStockName()
    {
        // Returns "" rather than null when packet is null.
        return packet != null ? packet.getString("stock_name") : "";
    }
}
