/*
 * Describes function 741, a query of agreed stock amounts. Four setters write exchange_type,
 * position_str, request_num and stock_code into the inherited dataset, each adding its column,
 * appending a row when the dataset is empty, then updating the value. Getters read amounts and
 * identifiers back as raw strings, giving an empty string when dataset is null. exchange_type,
 * position_str and stock_code each have both a setter and a getter on the same column.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**融资交易约定证券数量查询请求包
 *
 */
public class MarginConventionStockQuery extends MarginTradePacket		//融资交易约定证券数量查询
{
	/**
	 * Function number for this query; both constructors repeat 741 as a literal.
	 */
	public static final int FUNCTION_ID=741;

    public MarginConventionStockQuery( byte[] b)
    {
    	super(b);
    	// Set after super(b) so 741 is the last function id assigned.
    	setFunctionId(741);
    }

    public MarginConventionStockQuery()
    {
        super(741);
    }

    @Override
    public void setExchangeType(String value)
    {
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

    public void setPositionStr(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "position_str");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("position_str", value);
		}
    }

    public void setRequestNum(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "request_num");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("request_num", value);
		}
    }

    /**
     * stock_code is written as given; this class does no format check on it.
     */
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
     * Amounts are returned as the raw column text; no parsing to a number happens here.
     */
    public String getEnableAmount()
    {
        if (dataset != null)
        {
            return dataset.getString("enable_amount");
        }
        return "";
    }

    public String getExchangeType()
    {
        if (dataset != null)
        {
            return dataset.getString("exchange_type");
        }
        return "";
    }

    public String getPositionStr()
    {
        if (dataset != null)
        {
            return dataset.getString("position_str");
        }
        return "";
    }

    public String getRealBuyAmount()
    {
        if (dataset != null)
        {
            return dataset.getString("real_buy_amount");
        }
        return "";
    }

    public String getRealSellAmount()
    {
        if (dataset != null)
        {
            return dataset.getString("real_sell_amount");
        }
        return "";
    }

    public String getStockCode()
    {
        if (dataset != null)
        {
            return dataset.getString("stock_code");
        }
        return "";
    }

}
