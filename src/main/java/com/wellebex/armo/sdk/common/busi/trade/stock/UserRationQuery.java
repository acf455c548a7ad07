/*
 * Queries function 28525 with an exchange type and a stock account. It reads back the enable
 * amount with its accounting and subscribe dates, the money type, the exchange type and the stock
 * account. Both inputs go into the dataset's single row through the add-column, ensure-row and
 * update steps, and getters return an empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class UserRationQuery extends TradePacket{

	public final static int FUNCTION_ID = 28525;

	public UserRationQuery(byte[] buff)
	{
		super(buff);
		setFunctionId(FUNCTION_ID);

	}

	public UserRationQuery()
	{
		super(FUNCTION_ID);
	}

	@Override
	public void setExchangeType(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("exchange_type");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("exchange_type",value);
		}
	}
	

	/**
	 * stock_account is both sent and read back under the same column name, and so is
	 * exchange_type.
	 */
	public void setStockAccount(String value){
		if (this.dataset != null)
		{
 			this.dataset.addColumn("stock_account");
			if (this.dataset.getRowCount() == 0)
 			this.dataset.appendRow();
			this.dataset.updateString("stock_account",value);
		}
	}
	

	public String getAccountingDate()
	{
		if (this.dataset != null)
			return this.dataset.getString("accounting_date");
		else
			return "";

	}
	

	/**
	 * enable_amount is returned as an unparsed string; any numeric conversion is left to the
	 * caller.
	 */
	public String getEnableAmount()
	{
		if (this.dataset != null)
			return this.dataset.getString("enable_amount");
		else
			return "";

	}
	

	public String getExchangeType()
	{
		if (this.dataset != null)
			return this.dataset.getString("exchange_type");
		else
			return "";

	}
	

	public String getMoneyType()
	{
		if (this.dataset != null)
			return this.dataset.getString("money_type");
		else
			return "";

	}
	

	public String getStockAccount()
	{
		if (this.dataset != null)
			return this.dataset.getString("stock_account");
		else
			return "";

	}
	

	public String getSubscribeDate()
	{
		if (this.dataset != null)
			return this.dataset.getString("subscribe_date");
		else
			return "";

	}

}
