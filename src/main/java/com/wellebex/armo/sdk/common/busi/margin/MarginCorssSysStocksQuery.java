/*
 * Describes function 28036, a cross-system query of available stocks and holdings. Three setters
 * write exchange_type, stock_account and stock_code into the inherited dataset by adding the
 * column, appending a row when the dataset is empty, then updating the value. Each of those three
 * columns also has a getter. The remaining getters read price, amount, value and seat columns as
 * raw strings, or an empty string when dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**跨系统联动查询可用证券及持仓信息请求包
 *
 */
public class MarginCorssSysStocksQuery extends MarginTradePacket	//跨系统联动查询可用证券及持仓信息
{
	/**
	 * Function number for this query; both constructors repeat 28036 as a literal.
	 */
	public static final int FUNCTION_ID = 28036;

	public MarginCorssSysStocksQuery(byte[] b)
	{
		super(b);
		// Set after super(b) so 28036 is the last function id assigned, whatever the superclass
		// constructor does with b.
		setFunctionId(28036);
	}

	public MarginCorssSysStocksQuery()
	{
		super(28036);
	}

	/**
	 * Reads the same exchange_type column that setExchangeType writes.
	 */
	public String getExchangeType()
    {
        if (dataset != null)
        {
            return dataset.getString("exchange_type");
        }
        return "";
    }

    @Override
    public void setExchangeType(String value)
    {
		// Column first, then a row only if the count is zero, so repeated setter calls never add
		// extra rows.
		if (dataset != null)
		{
			dataset.addColumn( "exchange_type");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("exchange_type", value);
		}
    }

    public String getStockAccount()
    {
        if (dataset != null)
        {
            return dataset.getString("stock_account");
        }
        return "";
    }

    public void setStockAccount(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "stock_account");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("stock_account", value);
		}
    }

    public String getStockCode()
    {
        if (dataset != null)
        {
            return dataset.getString("stock_code");
        }
        return "";
    }

    public void setStockCode(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "stock_code");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("stock_code", value);
		}
    }

    /**
     * Price and amount getters return the raw column text; callers parse before computing, for
     * example a market value from last_price and current_amount.
     */
    public String getCostPrice()
    {
        if (dataset != null)
        {
            return dataset.getString("cost_price");
        }
        return "";
    }

    public String getCurrentAmount()
    {
        if (dataset != null)
        {
            return dataset.getString("current_amount");
        }
        return "";
    }

    public String getEnableAmount()
    {
        if (dataset != null)
        {
            return dataset.getString("enable_amount");
        }
        return "";
    }

    public String getEnrouteAmount()
    {
        if (dataset != null)
        {
            return dataset.getString("enroute_amount");
        }
        return "";
    }

    public String getIncomeBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("income_balance");
        }
        return "";
    }

    public String getLastPrice()
    {
        if (dataset != null)
        {
            return dataset.getString("last_price");
        }
        return "";
    }

    /**
     * market_value is read as given; this class does not recompute it from last_price and
     * current_amount or check it against them.
     */
    public String getMarketValue()
    {
        if (dataset != null)
        {
            return dataset.getString("market_value");
        }
        return "";
    }

    public String getSeatNo()
    {
        if (dataset != null)
        {
            return dataset.getString("seat_no");
        }
        return "";
    }

    public String getStockName()
    {
        if (dataset != null)
        {
            return dataset.getString("stock_name");
        }
        return "";
    }

}
