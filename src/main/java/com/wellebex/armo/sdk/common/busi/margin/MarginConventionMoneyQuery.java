/*
 * Describes function 740, a query of agreed funds. setMoneyType writes money_type into the
 * inherited dataset by adding the column, appending a row when none exists and updating the value.
 * Three getters return the balances as raw strings, or an empty string when dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**融资交易约定资金查询请求包
 *
 */
public class MarginConventionMoneyQuery extends MarginTradePacket		//融资交易约定资金查询
{
	public static final int FUNCTION_ID=740;

    public MarginConventionMoneyQuery( byte[] b)
    {
    	super(b);
    	setFunctionId(740);
    }

    public MarginConventionMoneyQuery()
    {
        super(740);
    }

    /**
     * Column is declared before the row check so the update always has a column to write to.
     */
    public void setMoneyType(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "money_type");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("money_type", value);
		}
    }

    /**
     * Balances stay as text; callers must parse them before doing arithmetic.
     */
    public String getEnableBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("enable_balance");
        }
        return "";
    }

    public String getRealBuyBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("real_buy_balance");
        }
        return "";
    }

    public String getRealSellBalance()
    {
        if (dataset != null)
        {
            return dataset.getString("real_sell_balance");
        }
        return "";
    }

}
