/*
 * Reads the result of function 28325, a margin credit limit query. The class has no setters of its
 * own; every method besides the constructors is a getter that returns the raw string in one column
 * of the inherited dataset. Each getter returns an empty string when dataset is null. Financing
 * and short-selling figures are read as separate parallel columns, and this class never sums or
 * checks them against each other.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**融资融券查询授信额度应答包
 *
 */
public class MarginCreditUpperBoundQuery extends MarginTradePacket	//融资融券查询授信额度
{
	/**
	 * Function number for this query; both constructors repeat 28325 as a literal.
	 */
	public static final int FUNCTION_ID = 28325;

	public MarginCreditUpperBoundQuery(byte[] b)
	{
		super(b);
		// Set after super(b) so 28325 is the last function id assigned.
		setFunctionId(28325);
	}

	public MarginCreditUpperBoundQuery()
	{
		// Creates a packet tagged with 28325; with no setters here, any request fields come from
		// the inherited class.
		super(28325);
	}

	/**
	 * Getters return column text unchanged, so a value such as assure_rate must be parsed before
	 * any comparison.
	 */
	public String getAssureAsset()
    {
        if (dataset != null)
        {
            return dataset.getString("assure_asset");
        }
        return "";
    }

    public String getAssureRate()
    {
        if (dataset != null)
        {
            return dataset.getString("assure_rate");
        }
        return "";
    }

    /**
     * Returns an empty string rather than null when dataset is null.
     */
    @Override
    public String getClientId()
    {
        if (dataset != null)
        {
            return dataset.getString("client_id");
        }
        return "";
    }

    public String getCreditBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("credit_balance");
        }
        return "";
    }

    public String getEnableBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("enable_balance");
        }
        return "";
    }

    /**
     * The enable, used and max quota columns are read independently; this class never checks their
     * relationship.
     */
    public String getEnableFinanceQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("enable_finance_quota");
        }
        return "";
    }

    public String getEnableQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("enable_quota");
        }
        return "";
    }

    public String getEnableShortsellQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("enable_shortsell_quota");
        }
        return "";
    }

    public String getFareDebit()
    {
        if (dataset != null)
        {
            return dataset.getString("fare_debit");
        }
        return "";
    }

    public String getFinanceBailBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("finance_bail_balance");
        }
        return "";
    }

    /**
     * finance_debit, finance_debit_fare and finance_debit_interest are read as three separate
     * columns; no total is computed here.
     */
    public String getFinanceDebit()
    {
        if (dataset != null)
        {
            return dataset.getString("finance_debit");
        }
        return "";
    }

    public String getFinanceDebitFare()
    {
        if (dataset != null)
        {
            return dataset.getString("finance_debit_fare");
        }
        return "";
    }

    public String getFinanceDebitInterest()
    {
        if (dataset != null)
        {
            return dataset.getString("finance_debit_interest");
        }
        return "";
    }

    public String getFinanceMaxQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("finance_max_quota");
        }
        return "";
    }

    public String getFinanceProfit()
    {
        if (dataset != null)
        {
            return dataset.getString("finance_profit");
        }
        return "";
    }

    public String getFinanceRate()
    {
        if (dataset != null)
        {
            return dataset.getString("finance_rate");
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

    public String getFundAsset()
    {
        if (dataset != null)
        {
            return dataset.getString("fund_asset");
        }
        return "";
    }

    public String getInterestDebit()
    {
        if (dataset != null)
        {
            return dataset.getString("interest_debit");
        }
        return "";
    }

    /**
     * The column name maket_value is used exactly as it stands, and the getter name matches it.
     */
    public String getMaketValue()
    {
        if (dataset != null)
        {
            return dataset.getString("maket_value");
        }
        return "";
    }

    public String getMaxQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("max_quota");
        }
        return "";
    }

    public String getMoneyName()
    {
        if (dataset != null)
        {
            return dataset.getString("money_name");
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

    public String getNeedReturnBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("need_return_balance");
        }
        return "";
    }

    public String getShortsellBailBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("shortsell_bail_balance");
        }
        return "";
    }

    public String getShortsellDebit()
    {
        if (dataset != null)
        {
            return dataset.getString("shortsell_debit");
        }
        return "";
    }

    public String getShortsellDebitFare()
    {
        if (dataset != null)
        {
            return dataset.getString("shortsell_debit_fare");
        }
        return "";
    }

    public String getShortsellDebitInterest()
    {
        if (dataset != null)
        {
            return dataset.getString("shortsell_debit_interest");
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

    public String getShortsellProfit()
    {
        if (dataset != null)
        {
            return dataset.getString("shortsell_profit");
        }
        return "";
    }

    public String getShortsellRate()
    {
        if (dataset != null)
        {
            return dataset.getString("shortsell_rate");
        }
        return "";
    }

    /**
     * used_bail_balance is read as its own column, not derived from finance_bail_balance or
     * shortsell_bail_balance.
     */
    public String getUsedBailBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("used_bail_balance");
        }
        return "";
    }

    public String getUsedFinanceQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("used_finance_quota");
        }
        return "";
    }

    public String getUsedQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("used_quota");
        }
        return "";
    }

    /**
     * Like the other getters, this returns the raw used_shortsell_quota text, or an empty string
     * when dataset is null.
     */
    public String getUsedShortsellQuota()
    {
        if (dataset != null)
        {
            return dataset.getString("used_shortsell_quota");
        }
        return "";
    }

}
