package com.wellebex.winner.application.hsactivity.quote.kline;

import java.io.Serializable;

/**
 * Serializable holder for one trade record. Setters store values as given, with no checks, so
 * nulls and any numbers pass through unchanged.
 */
public class KlineBSBean implements Serializable {

	private long data_date;
	private String prod_code;
	private String prod_name;
	/**
	 * Futures direction and entrust direction are kept as raw strings. Nothing in this class
	 * limits their values.
	 */
	private String futures_direction;
	private String entrust_bs;
	private int business_amount;
	


	/**
	 * 交易日期
	 * @param data_date 交易日期
	 */
	public void setData_date(long data_date)
	{
		this.data_date = data_date;
	} 

	/**
	 * 交易日期
	 * @return 交易日期
	 */
	public long getData_date()
	{
		return this.data_date;
	} 

	/**
	 * 交易代码
	 * @param prod_code 交易代码
	 */
	public void setProd_code(String prod_code)
	{
		this.prod_code = prod_code;
	} 

	/**
	 * 交易代码
	 * @return 交易代码
	 */
	public String getProd_code()
	{
		return this.prod_code;
	} 

	/**
	 * 交易代码名称
	 * @param prod_name 交易代码名称
	 */
	public void setProd_name(String prod_name)
	{
		this.prod_name = prod_name;
	} 

	/**
	 * 交易代码名称
	 * @return 交易代码名称
	 */
	public String getProd_name()
	{
		return this.prod_name;
	} 

	/**
	 * 客户期货买卖方向
	 * @param futures_direction 客户期货买卖方向
	 */
	public void setFutures_direction(String futures_direction)
	{
		this.futures_direction = futures_direction;
	} 

	/**
	 * 客户期货买卖方向
	 * @return 客户期货买卖方向
	 */
	public String getFutures_direction()
	{
		return this.futures_direction;
	} 

	/**
	 * 委托方向
	 * @param entrust_bs 委托方向
	 */
	public void setEntrust_bs(String entrust_bs)
	{
		this.entrust_bs = entrust_bs;
	} 

	/**
	 * 委托方向
	 * @return 委托方向
	 */
	public String getEntrust_bs()
	{
		return this.entrust_bs;
	} 

	/**
	 * 成交数量
	 * @param business_amount 成交数量
	 */
	public void setBusiness_amount(int business_amount)
	{
		this.business_amount = business_amount;
	} 

	/**
	 * 成交数量
	 * @return 成交数量
	 */
	public int getBusiness_amount()
	{
		return this.business_amount;
	}	


}
