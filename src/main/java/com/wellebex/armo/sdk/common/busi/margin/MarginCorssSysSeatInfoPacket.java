/*
 * Describes function 28035, a cross-system query of trading seat units. Most setters add the
 * column, append a row if none exists and then call updateString. setClientId and setSessionNo
 * instead call insertString directly, with no column or row step. Getters read account, identity
 * and seat columns back as strings, returning an empty string when dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**跨系统联动查询交易单元请求包
 *
 */
public class MarginCorssSysSeatInfoPacket extends MarginTradePacket	//跨系统联动查询交易单元
{
	/**
	 * Function number for this query; the constructors repeat 28035 as a literal.
	 */
	public static final int FUNCTION_ID = 28035;

	public MarginCorssSysSeatInfoPacket(byte[] b)
	{
		super(b);
		// Set after super(b) so 28035 is the last function id assigned.
		setFunctionId(28035);
	}

	public MarginCorssSysSeatInfoPacket()
	{
		super(28035);
	}

	public void setActionIn(String value)
    {
		if (dataset != null)
		{
			// The column is declared before the row check so updateString has both a column and a
			// row to write to.
			dataset.addColumn( "action_in");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("action_in", value);
		}
    }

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

    /**
     * Reads the same stock_account column that setStockAccount writes.
     */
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

    public String getBranchNo()
    {
        if (dataset != null)
        {
            return dataset.getString("branch_no");
        }
        return "";
    }

    public String getClientName()
    {
        if (dataset != null)
        {
            return dataset.getString("client_name");
        }
        return "";
    }

    public String getExchangeName()
    {
        if (dataset != null)
        {
            return dataset.getString("exchange_name");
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

    /**
     * id_kind and id_no are read as separate raw strings; this class does not check one against
     * the other.
     */
    public String getIdKind()
    {
        if (dataset != null)
        {
            return dataset.getString("id_kind");
        }
        return "";
    }

    public String getIdNo()
    {
        if (dataset != null)
        {
            return dataset.getString("id_no");
        }
        return "";
    }

    public String getMainFlag()
    {
        if (dataset != null)
        {
            return dataset.getString("main_flag");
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

    /**
     * Unlike the other setters here, this skips addColumn and the empty-row check and calls
     * insertString in one step; whatever insertString does with columns and rows decides the
     * result.
     */
    public void setClientId(String value) {
        if (dataset != null) dataset.insertString("client_id", value);
    }

    /**
     * Writes the capitalised SessionNo column through insertString, the same one-step path as
     * setClientId rather than the add-column and append-row sequence.
     */
    public void setSessionNo(String value) {
        if (dataset != null) dataset.insertString("SessionNo", value);
    }
}
