package com.wellebex.armo.sdk.common.busi.trade.three_block;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Query for function 333. It takes a date range, locate number, paging and sort settings, and
 * reads one entrust record per reply row.
 */
public class ThirdMarketEntrustQuery extends TradePacket
{
	/**
	 * ThirdMarketEntrustQuery的构造函数
	 * @param buff 打包请求包用的内存。
	 */
	public ThirdMarketEntrustQuery(byte[] buff)
	{
        super(buff);
        // The buffer constructor passes no function id, so FUNCTION_ID is set here.
        setFunctionId(FUNCTION_ID);
    }
    public static final int FUNCTION_ID=333;
    /**
     * ThirdMarketEntrustQuery的构造函数
     */
    public ThirdMarketEntrustQuery()
    {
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
            // The row is appended only on the first setter call, so all filters share one request
            // row.
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("action_in",value);
        }
    }
    /**
     * 设置：结束日期
     * @param value 结束日期
     */
    public void setEndDate(String value)
    {
        if (packet != null)
        {
            packet.addColumn("end_date");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // The dates are sent as text, and neither their format nor their order against
            // start_date is checked here.
            packet.updateString("end_date",value);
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
     * 设置：定位合同序号
     * @param value 定位合同序号
     */
    public void setLocateEntrustNo(String value)
    {
        if (packet != null)
        {
            packet.addColumn("locate_entrust_no");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // locate_entrust_no is a separate column from position_str, and setting one does not
            // clear the other.
            packet.updateString("locate_entrust_no",value);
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
     * 设置：查询方向
     * @param value 查询方向
     */
    public void setQueryDirection(String value)
    {
        if (packet != null)
        {
            packet.addColumn("query_direction");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            // query_direction and sort_direction are separate request columns, so one does not set
            // the other.
            packet.updateString("query_direction",value);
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
            // request_num is sent as a string, so the caller formats the count.
            packet.updateString("request_num",value);
        }
    }
    /**
     * 设置：排序方向
     * @param value 排序方向
     */
    public void setSortDirection(String value)
    {
        if (packet != null)
        {
            packet.addColumn("sort_direction");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("sort_direction",value);
        }
    }
    /**
     * 设置：起始日期
     * @param value 起始日期
     */
    public void setStartDate(String value)
    {
        if (packet != null)
        {
            packet.addColumn("start_date");
            if (packet.getRowCount() == 0) {packet.appendRow();}
            packet.updateString("start_date",value);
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
     * 获取：申报批号
     * @return value 申报批号
     */
    public String getBatchNo()
    {
        return packet != null ? packet.getString("batch_no") : "";
    }
    /**
     * 获取：买卖名称
     * @return value 买卖名称
     */
    public String getBsName()
    {
        return packet != null ? packet.getString("bs_name") : "";
    }
    /**
     * 获取：成交数量
     * @return value 成交数量
     */
    public String getBusinessAmount()
    {
        return packet != null ? packet.getString("business_amount") : "";
    }
    /**
     * 获取：成交金额
     * @return value 成交金额
     */
    public String getBusinessBalance()
    {
        return packet != null ? packet.getString("business_balance") : "";
    }
    /**
     * 获取：委托业务名称
     * @return value 委托业务名称
     */
    public String getBusinessName()
    {
        return packet != null ? packet.getString("business_name") : "";
    }
    /**
     * 获取：成交全价
     * @return value 成交全价
     */
    public String getBusinessPrice()
    {
        return packet != null ? packet.getString("business_price") : "";
    }
    /**
     * 获取：撤销数量
     * @return value 撤销数量
     */
    public String getCancelAmount()
    {
        return packet != null ? packet.getString("cancel_amount") : "";
    }
    /**
     * 获取：撤单结果
     * @return value 撤单结果
     */
    public String getCancelInfo()
    {
        return packet != null ? packet.getString("cancel_info") : "";
    }
    /**
     * 获取：约定号
     * @return value 约定号
     */
    public String getConferNo()
    {
        return packet != null ? packet.getString("confer_no") : "";
    }
    /**
     * 获取：当前时间
     * @return value 当前时间
     */
    public long getCurrTime()
    {
        // This is one of only two getters here that read a long. With no packet it returns 0,
        // which cannot be told apart from a real zero.
        return packet != null ? packet.getLong("curr_time") : 0;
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
     * 获取：卖出可申报数量
     * @return value 卖出可申报数量
     */
    public String getEntrustAmount2()
    {
        // Reads the column entrust_amount2, a separate field from entrust_amount.
        return packet != null ? packet.getString("entrust_amount2") : "";
    }
    /**
     * 获取：总清算金额
     * @return value 总清算金额
     */
    public String getEntrustBalance()
    {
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
     * 获取：委托号
     * @return value 委托号
     */
    public String getEntrustNo()
    {
        return packet != null ? packet.getString("entrust_no") : "";
    }
    /**
     * 获取：委托全价
     * @return value 委托全价
     */
    public String getEntrustPrice()
    {
        return packet != null ? packet.getString("entrust_price") : "";
    }
    /**
     * 获取：卖出可申报金额
     * @return value 卖出可申报金额
     */
    public String getEntrustPrice2()
    {
        // Reads the column entrust_price2 as text, kept apart from entrust_price.
        return packet != null ? packet.getString("entrust_price2") : "";
    }
    /**
     * 获取：委托方式
     * @return value 委托方式
     */
    public String getEntrustProp()
    {
        return packet != null ? packet.getString("entrust_prop") : "";
    }
    /**
     * 获取：委托方式名称
     * @return value 委托方式名称
     */
    public String getEntrustPropName()
    {
        return packet != null ? packet.getString("entrust_prop_name") : "";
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
     * 获取：委托时间
     * @return value 委托时间
     */
    public long getEntrustTime()
    {
        // Read as a long, while report_time is read as a string. The two time fields need
        // different handling, and this one returns 0 with no packet.
        return packet != null ? packet.getLong("entrust_time") : 0;
    }
    /**
     * 获取：委托类别
     * @return value 委托类别
     */
    public String getEntrustType()
    {
        return packet != null ? packet.getString("entrust_type") : "";
    }
    /**
     * 获取：错误号
     * @return value 错误号
     */
    public String getErrorNo72()
    {
        // Reads the plain error_no column. The 72 exists only in the method name.
        return packet != null ? packet.getString("error_no") : "";
    }
    /**
     * 获取：交易市场名称
     * @return value 交易市场名称
     */
    public String getExchangeName()
    {
        return packet != null ? packet.getString("exchange_name") : "";
    }
    /**
     * 获取：交易市场
     * @return value 交易市场
     */
    public String getExchangeType()
    {
        return packet != null ? packet.getString("exchange_type") : "";
    }
    /**
     * 获取：资金账户
     * @return value 资金账户
     */
    @Override
    public String getFundAccount()
    {
        // Overrides TradePacket to read this reply's fund_account column.
        return packet != null ? packet.getString("fund_account") : "";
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
     * 获取：委托渠道
     * @return value 委托渠道
     */
    public String getOpEntrustWay()
    {
        return packet != null ? packet.getString("op_entrust_way") : "";
    }
    /**
     * 获取：对手方股东号
     * @return value 对手方股东号
     */
    public String getOppoStkaccount()
    {
        return packet != null ? packet.getString("oppo_stkaccount") : "";
    }
    /**
     * 获取：翻页定位串
     * @return value 翻页定位串
     */
    public String getPositionStr()
    {
        // Same position_str key that setPositionStr sends, so the value can be passed back for the
        // next page.
        return packet != null ? packet.getString("position_str") : "";
    }
    /**
     * 获取：对方交易席位号
     * @return value 对方交易席位号
     */
    public String getPropSeatNo()
    {
        // The reply uses prop_seat_no here, not the oppo_seatno key the entrust request writes.
        return packet != null ? packet.getString("prop_seat_no") : "";
    }
    /**
     * 获取：对方股东号
     * @return value 对方股东号
     */
    public String getPropStockAccount()
    {
        // The reply uses prop_stock_account, while getOppoStkaccount reads a separate
        // oppo_stkaccount column.
        return packet != null ? packet.getString("prop_stock_account") : "";
    }
    /**
     * 获取：申报号
     * @return value 申报号
     */
    public String getReportNo()
    {
        return packet != null ? packet.getString("report_no") : "";
    }
    /**
     * 获取：申报时间
     * @return value 申报时间
     */
    public String getReportTime()
    {
        // Returned as a string, unlike the long entrust_time and curr_time, so callers must not
        // parse all three the same way.
        return packet != null ? packet.getString("report_time") : "";
    }
    /**
     * 获取：状态描述
     * @return value 状态描述
     */
    public String getStatusName()
    {
        return packet != null ? packet.getString("status_name") : "";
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
        return packet != null ? packet.getString("stock_name") : "";
    }
    /**
     * 获取：委托子方式
     * @return value 委托子方式
     */
    public String getSubEntrustType()
    {
        return packet != null ? packet.getString("sub_entrust_type") : "";
    }
    /**
     * 获取：委托业务名称
     * @return value 委托业务名称
     */
    public String getTypeName()
    {
        return packet != null ? packet.getString("type_name") : "";
    }
}
