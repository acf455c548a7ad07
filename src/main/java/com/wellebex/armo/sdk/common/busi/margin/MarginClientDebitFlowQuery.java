/*
 * Describes function 737, a client debit flow query. Three setters write exchange_type,
 * position_str and request_num as request columns, using the add-column, append-row-if-empty,
 * update sequence on the inherited dataset. The getters read flow fields such as amounts,
 * balances, dates and stock identifiers back out as strings, returning an empty string when
 * dataset is null. position_str has both a setter and a getter, so a value read from one result
 * can be written into the next request.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**客户负债流水查询请求包
 *
 */
public class MarginClientDebitFlowQuery extends MarginTradePacket		//客户负债流水查询
{
	/**
	 * Function number for this query; both constructors repeat it as a literal, so the values must
	 * change together.
	 */
	public static final int FUNCTION_ID=737;

    public MarginClientDebitFlowQuery( byte[] b)
    {
    	super(b);
    	// Set after super(b) so 737 is the function id this packet ends with.
    	setFunctionId(737);
    }

    public MarginClientDebitFlowQuery()
    {
        super(737);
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

    /**
     * request_num is taken as a string and written unparsed; this class does no range or number
     * check on it.
     */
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
     * Getters from here on return the raw getString value of their column with no conversion.
     * Numeric fields such as occur_amount and post_balance therefore stay text and must be parsed
     * by the caller.
     */
    public String getBatchNo()
    {
        if (dataset != null)
        {
            return dataset.getString("batch_no");
        }
        return "";
    }

    public String getBranchNo()
    {
        if (dataset != null)
        {
            return dataset.getString("branch_no");
        }
        return "";
    }

    public String getBusinessFlag()
    {
        if (dataset != null)
        {
            return dataset.getString("business_flag");
        }
        return "";
    }

    public String getBusinessName()
    {
        if (dataset != null)
        {
            return dataset.getString("business_name");
        }
        return "";
    }

    public String getBusinessPrice()
    {
        if (dataset != null)
        {
            return dataset.getString("business_price");
        }
        return "";
    }

    @Override
    public String getClientId()
    {
        if (dataset != null)
        {
            return dataset.getString("client_id");
        }
        return "";
    }

    public String getDebitType()
    {
        if (dataset != null)
        {
            return dataset.getString("debit_type");
        }
        return "";
    }

    /**
     * Reads the same exchange_type column that setExchangeType writes to in this dataset.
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
    public String getFundAccount()
    {
        if (dataset != null)
        {
            return dataset.getString("fund_account");
        }
        return "";
    }

    public String getInitDate()
    {
        if (dataset != null)
        {
            return dataset.getString("init_date");
        }
        return "";
    }

    public String getOccurAmount()
    {
        if (dataset != null)
        {
            return dataset.getString("occur_amount");
        }
        return "";
    }

    public String getOccurBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("occur_balance");
        }
        return "";
    }

    /**
     * Reads the position_str column that setPositionStr writes, so a value taken from here can be
     * passed straight back to the setter.
     */
    public String getPositionStr()
    {
        if (dataset != null)
        {
            return dataset.getString("position_str");
        }
        return "";
    }

    public String getPostAmount()
    {
        if (dataset != null)
        {
            return dataset.getString("post_amount");
        }
        return "";
    }

    public String getPostBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("post_balance");
        }
        return "";
    }

    public String getRemark()
    {
        if (dataset != null)
        {
            return dataset.getString("remark");
        }
        return "";
    }

    public String getReportAccount()
    {
        if (dataset != null)
        {
            return dataset.getString("report_account");
        }
        return "";
    }

    public String getSerialNo()
    {
        if (dataset != null)
        {
            return dataset.getString("serial_no");
        }
        return "";
    }

    public String getStockAccount()
    {
        if (dataset != null)
        {
            return dataset.getString("stock_account");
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

    public String getStockName()
    {
        if (dataset != null)
        {
            return dataset.getString("stock_name");
        }
        return "";
    }

}
