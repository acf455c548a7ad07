/*
 * Describes function 730, a client contract query. Three setters write en_contract_status,
 * request_num and position_str into the inherited dataset, each adding its column, appending a row
 * when the dataset is empty, then updating the value. The many getters read contract, credit,
 * quota, payoff and error columns back as raw strings, returning an empty string when dataset is
 * null. position_str is the one field here with both a setter and a getter.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**客户合约查询请求包
 *
 */
public class MarginContractQuery extends MarginTradePacket		//客户合约查询
{
	/**
	 * Function number for this query; both constructors repeat 730 as a literal rather than using
	 * this constant.
	 */
	public static final int FUNCTION_ID=730;

    public MarginContractQuery( byte[] b)
    {
    	super(b);
    	// Set after super(b) so this packet's function id is 730 whatever the superclass
    	// constructor does with b.
    	setFunctionId(730);
    }

    public MarginContractQuery()
    {
        // Creates a query tagged with 730; fields are filled in afterwards through the setters.
        super(730);
    }

    public void setEnContractStatus(String value)
    {
		if (dataset != null)
		{
			// Declares the column first, then makes sure a row exists, so updateString never runs
			// on an empty dataset or an undeclared column.
			dataset.addColumn( "en_contract_status");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("en_contract_status", value);
		}
    }

    /**
     * request_num is passed through as a string; no parsing or bound check happens in this class.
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
     * Reads the same position_str column that setPositionStr writes, so the result of one query
     * can feed the next request.
     */
    public String getPositionStr()
    {
        if (dataset != null)
        {
            return dataset.getString("position_str");
        }
        return "";
    }

    /**
     * Setter for property PositionStr.
     * @param value New value of property PositionStr.
     */
    public void setPositionStr(String value)
    {
		if (dataset != null)
		{
			// Same ordering as the other setters: the column is declared before any row is
			// appended, and a row is appended only when none exists.
			dataset.addColumn( "position_str");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("position_str", value);
		}
    }

    /**
     * Date getters such as this one return the raw column text; no date parsing or format check is
     * done here.
     */
    public String getBeginDate()
    {
        if (dataset != null)
        {
            return dataset.getString("begin_date");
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

    public String getBuildDate()
    {
        if (dataset != null)
        {
            return dataset.getString("build_date");
        }
        return "";
    }

    public String getClearDate()
    {
        if (dataset != null)
        {
            return dataset.getString("clear_date");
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

    public String getContractId()
    {
        if (dataset != null)
        {
            return dataset.getString("contract_id");
        }
        return "";
    }

    public String getContractStatus()
    {
        if (dataset != null)
        {
            return dataset.getString("contract_status");
        }
        return "";
    }

    public String getContractStatusDate()
    {
        if (dataset != null)
        {
            return dataset.getString("contract_status_date");
        }
        return "";
    }

    /**
     * Each crdt_*_stg getter reads its own column with identical handling; names are used as they
     * stand.
     */
    public String getCrdtContractStg()
    {
        if (dataset != null)
        {
            return dataset.getString("crdt_contract_stg");
        }
        return "";
    }

    public String getCrdtDebitStg()
    {
        if (dataset != null)
        {
            return dataset.getString("crdt_debit_stg");
        }
        return "";
    }

    public String getCrdtLawStg()
    {
        if (dataset != null)
        {
            return dataset.getString("crdt_law_stg");
        }
        return "";
    }

    public String getCrdtRatioStg()
    {
        if (dataset != null)
        {
            return dataset.getString("crdt_ratio_stg");
        }
        return "";
    }

    public String getCrdtStockStg()
    {
        if (dataset != null)
        {
            return dataset.getString("crdt_stock_stg");
        }
        return "";
    }

    public String getCrdtStopFlag()
    {
        if (dataset != null)
        {
            return dataset.getString("crdt_stop_flag");
        }
        return "";
    }

    public String getCreditLevel()
    {
        if (dataset != null)
        {
            return dataset.getString("credit_level");
        }
        return "";
    }

    public String getEndDate()
    {
        if (dataset != null)
        {
            return dataset.getString("end_date");
        }
        return "";
    }

    /**
     * Returns an empty string rather than null when dataset is null, so an empty result can mean
     * either no dataset or an empty column.
     */
    @Override
    public String getErrorInfo()
    {
        if (dataset != null)
        {
            return dataset.getString("error_info");
        }
        return "";
    }

    /**
     * error_no is returned as text, so callers comparing it to a code must parse or compare
     * strings.
     */
    public String getErrorNo()
    {
        if (dataset != null)
        {
            return dataset.getString("error_no");
        }
        return "";
    }

    /**
     * Quota values are returned as strings; no numeric conversion or rounding happens in this
     * class.
     */
    public String getFinanceMaxQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("finance_max_quota");
        }
        return "";
    }

    public String getFinancePayoffType()
    {
        if (dataset != null)
        {
            return dataset.getString("finance_payoff_type");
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

    public String getHispayoffFlag()
    {
        if (dataset != null)
        {
            return dataset.getString("hispayoff_flag");
        }
        return "";
    }

    public String getMoneyType()
    {
        if (dataset != null)
        {
            return dataset.getString("money_type");
        }
        return "";
    }

    public String getPayoffStatus()
    {
        if (dataset != null)
        {
            return dataset.getString("payoff_status");
        }
        return "";
    }

    public String getPayoffStatusDate()
    {
        if (dataset != null)
        {
            return dataset.getString("payoff_status_date");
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

    public String getShortsellMaxQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("shortsell_max_quota");
        }
        return "";
    }

    public String getShortsellPayoffType()
    {
        if (dataset != null)
        {
            return dataset.getString("shortsell_payoff_type");
        }
        return "";
    }

    /**
     * total_max_quota is read on its own; this class never derives it from finance_max_quota or
     * shortsell_max_quota or checks it against them.
     */
    public String getTotalMaxQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("total_max_quota");
        }
        return "";
    }

}
