/*
 * Wraps function 13017, a listing of orders with paging-style inputs. The setters write the
 * entrust number, stock account, exchange type, stock code, position string and request count into
 * one content row. The getters read the order fields: identifiers, batch and report numbers,
 * price, amounts, status, times, properties, stock name and clearing amount. Every value is a
 * string, and nothing is parsed or checked. The getters are declared before the setters, but each
 * method stands alone, so call order does not matter.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class OTCCanNeedEntrustQuery extends TradePacket{

	public static final int FUNCTION_ID = 13017;
	
	public OTCCanNeedEntrustQuery(byte[]buffer) {
		super(buffer);
		// Re-stamps 13017 after the base constructor processes the buffer.
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public OTCCanNeedEntrustQuery() {
		super(FUNCTION_ID);
	}
	  
	/**
	  *获得委托号
	  */
	public String getEntrustNo()
	{
		return content != null ? content.getString("entrust_no"):"";	
	}

	/**
	 *获得股东帐号
	 */
	public String getStockAccount()
	{
		// Reads the same stock_account column that setStockAccount writes.
		return content != null ? content.getString("stock_account"):"";	
	}

	/**
	 *获得交易市场
	 */
	public String getExchangeType()
	{
		return content != null ? content.getString("exchange_type"):"";	
	}

	/**
	 *获得股票代码
	 */
	public String getStockCode()
	{
		return content != null ? content.getString("stock_code"):"";	
	}

	/**
	 *获得定位串
	 */
	public String getPositionStr()
	{
		return content != null ? content.getString("position_str"):"";	
	}
	
    /**
	 *获得申报序号
	 */
	public String getBatchNo()
	{
		return content != null ? content.getString("batch_no"):"";	
	}

	/**
	 *获得委托价格
	 */
	public String getEntrustPrice()
	{
		// The price comes back as text, and converting it to a number is left to the caller.
		return content != null ? content.getString("entrust_price"):"";		
	}

	/**
	 *获得委托数量
	 */
	public String getEntrustAmount()
	{
		return content != null ? content.getString("entrust_amount"):"";		
	}

	/**
	 *获得成交数量
	 */
	public String getBusinessAmount()
	{
		return content != null ? content.getString("business_amount"):"";		
	}

	/**
	 *获得成交价格
	 */
	public String getBusinessPrice()
	{
		return content != null ? content.getString("business_price"):"";		
	}

	/**
	 *获得申报号码
	 */
	public String getReportNo()
	{
		return content != null ? content.getString("report_no"):"";		
	}

	/**
	 *获得申报时间
	 */
	public String getReportTime()
	{
		return content != null ? content.getString("report_time"):"";		
	}

	/**
	 *获得委托状态
	 */
	public String getEntrustStatus()
	{
		// Returns the status code unchanged.
		return content != null ? content.getString("entrust_status"):"";		
	}

	/**
	 *获得委托时间
	 */
	public String getEntrustTime()
	{
		return content != null ? content.getString("entrust_time"):"";		
	}

	/**
	 *获得委托日期
	 */
	public String getEntrustDate()
	{
		return content != null ? content.getString("entrust_date"):"";		
	}
	
	/**
	 *获得委托属性
	 */
	public String getEntrustProp()
	{
		return content != null ? content.getString("entrust_prop"):"";		
	}

	/**
	 *获得证券名称
	 */
	public String getStockName()
	{
		return content != null ? content.getString("stock_name"):"";		
	}

	/**
	 *获得清算金额
	 */
	public String getBalanceTa()
	{
		// The clearing amount is returned as the stored string.
		return content != null ? content.getString("balance_ta"):"";		
	}

	/**
	 *设置委托号
	 */
	public void setEntrustNo(String entrust_no)
	{
		// With null content, this and every other setter here return without storing anything.
		if (content != null)
		{
			content.addColumn("entrust_no");
			// Only the first setter call creates the row. For example, setStockCode then
			// setRequestNum leaves one row with both columns.
			if (content.getRowCount() == 0)
			{
				content.appendRow();
			}
			content.updateString("entrust_no", entrust_no);
		}
	}

	/**
	 *设置股东帐号
	 */
	public void setStockAccount(String stock_account)
	{
		if (content != null)
		{
			content.addColumn("stock_account");
			if (content.getRowCount() == 0)
			{
				content.appendRow();
			}
			content.updateString("stock_account", stock_account);
		}
	}

	/**
	 *设置交易市场
	 */
	@Override
	public void setExchangeType(String exchange_type)
	{
		if (content != null)
		{
			content.addColumn("exchange_type");
			if (content.getRowCount() == 0)
			{
				content.appendRow();
			}
			content.updateString("exchange_type", exchange_type);
		}
	}

	/**
	 * 设置股票代码
	 */
	public void setStockCode(String stock_code)
	{
		if (content != null)
		{
			content.addColumn("stock_code");
			if (content.getRowCount() == 0)
			{
				content.appendRow();
			}
			content.updateString("stock_code", stock_code);
		}
	}

	/**
	 * 设置定位串
	 */
	public void setPositionStr(String position_str)
	{
		if (content != null)
		{
			content.addColumn("position_str");
			if (content.getRowCount() == 0)
			{
				content.appendRow();
			}
			content.updateString("position_str", position_str);
		}
	}

	/**
	 * 设置业务请求数
	 */
	public void setRequestNum(String request_num)
	{
		if (content != null)
		{
			content.addColumn("request_num");
			if (content.getRowCount() == 0)
			{
				content.appendRow();
			}
			// The count is stored as given, such as "50", with no limit applied.
			content.updateString("request_num", request_num);
		}
	}

		  
}
