/*
 * Builds and reads the message for function number 610. The caller fills request fields through
 * the set methods, and the get methods read result fields from a loaded reply. Both sides work on
 * the dataset inherited from OtherTradeMarketPacket, and every method checks that dataset for null
 * before using it. The set methods share one row: the first set call on an empty dataset creates
 * it, so any setter may be called first. Each get method returns the stored text without parsing
 * it, and returns an empty string when the dataset is missing or the value is null or empty.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonDJQueryBuyerEntrustHisPacket extends OtherTradeMarketPacket 
{

  /** 功能号 */
  public final static int functionId = 610;

  /**
   *  以字节数组形式创建对象
   *  @param src 电文字节数组
   */
  public CarbonDJQueryBuyerEntrustHisPacket(byte[] src) 
  {
    // The base class is built from the raw byte array first, and only then is the function number
    // set, so 610 is the value this object ends up with, whatever the base constructor assigned.
    super(src);
    setFunctionId(functionId);
  }

  /**
   *  创建一个空对象
   */
  public CarbonDJQueryBuyerEntrustHisPacket() 
  {
    // The empty form passes 610 straight to the base constructor instead of setting it afterwards.
    super(functionId);
  }
  


  /**
   * 设置 参数名:begin_date参数说明:起始日期
   * @param begin_date
   */
  public void setBeginDate( String begin_date )
  {
    // With a null dataset this setter, like every setter in the class, does nothing: the value is
    // dropped and no exception is thrown.
    if ( null != dataset)
    {
      // The begin_date column is added on every call, before the row check, so the column exists
      // before the write below.
      dataset.addColumn("begin_date");
      // A row is appended only when getRowCount reports zero, so the first setter called on an
      // empty dataset creates the row and later setters append none.
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        // Despite its indentation, this write is outside the row check and runs on every call,
        // whether or not a row was just appended.
        dataset.updateString("begin_date", begin_date);
    }
  }

  /**
   * 设置 参数名:end_date参数说明:截止日期
   * @param end_date
   */
  public void setEndDate( String end_date )
  {
    if ( null != dataset)
    {
      // end_date gets its own column and is not compared with begin_date; both dates are stored
      // exactly as the caller passes them.
      dataset.addColumn("end_date");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        dataset.updateString("end_date", end_date);
    }
  }

  /**
   * 设置 参数名:entrust_no参数说明:委托编号
   * @param entrust_no
   */
  public void setEntrustNo( String entrust_no )
  {
    if ( null != dataset)
    {
      dataset.addColumn("entrust_no");
      // Because each setter makes its own row check, setEntrustNo can run before or after the date
      // setters with the same result.
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        dataset.updateString("entrust_no", entrust_no);
    }
  }

  /**
   * 设置 参数名:is_modify参数说明:是否可委托
   * @param is_modify
   */
  public void setIsModify( String is_modify )
  {
    if ( null != dataset)
    {
      dataset.addColumn("is_modify");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        dataset.updateString("is_modify", is_modify);
    }
  }

  /**
   * 设置 参数名:position_str参数说明:定位串
   * @param position_str
   */
  public void setPositionStr( String position_str )
  {
    if ( null != dataset)
    {
      dataset.addColumn("position_str");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        // position_str is written as a plain string; nothing in this class builds it or reads its
        // contents.
        dataset.updateString("position_str", position_str);
    }
  }

  /**
   * 设置 参数名:pricing_entrust_status参数说明:
   * @param pricing_entrust_status
   */
  public void setPricingEntrustStatus( String pricing_entrust_status )
  {
    if ( null != dataset)
    {
      dataset.addColumn("pricing_entrust_status");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        dataset.updateString("pricing_entrust_status", pricing_entrust_status);
    }
  }

  /**
   * 设置 参数名:request_num参数说明:请求行数
   * @param request_num
   */
  public void setRequestNum( String request_num )
  {
    if ( null != dataset)
    {
      // request_num is kept as a String column, and the value is not checked to be numeric or
      // positive before it is stored.
      dataset.addColumn("request_num");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        dataset.updateString("request_num", request_num);
    }
  }

  /**
   * 设置 参数名:stock_account参数说明:股东代码
   * @param stock_account
   */
  public void setStockAccount( String stock_account )
  {
    if ( null != dataset)
    {
      dataset.addColumn("stock_account");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        dataset.updateString("stock_account", stock_account);
    }
  }

  /**
   * 设置 参数名:stock_code参数说明:产品代码
   * @param stock_code
   */
  public void setStockCode( String stock_code )
  {
    if ( null != dataset)
    {
      dataset.addColumn("stock_code");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        dataset.updateString("stock_code", stock_code);
    }
  }

  /**
   * 设置 参数名:withdraw_flag参数说明:
   * @param withdraw_flag
   */
  public void setWithdrawFlag( String withdraw_flag )
  {
    if ( null != dataset)
    {
      dataset.addColumn("withdraw_flag");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        // A null withdraw_flag is passed to updateString as it is; no default value replaces it.
        dataset.updateString("withdraw_flag", withdraw_flag);
    }
  }


  /**
   * 获得 参数名:business_amount参数说明:成交数量
   * @return business_amount
   */
  public String getBusinessAmount()
  {
    // With no dataset the getter returns an empty string instead of null; every getter in the
    // class starts with this same guard.
    if ( null == dataset )
      return "";
    // The first read is used only for the test below: it is held as Object and cast back to String
    // to check its length.
    Object value = dataset.getString("business_amount");
    // A null value and a zero-length value both give an empty string; any other value is read a
    // second time and returned, so a stored "1000" comes back as "1000".
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("business_amount");
    else
      return "";
  }

  /**
   * 获得 参数名:business_balance参数说明:成交金额
   * @return business_balance
   */
  public String getBusinessBalance()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("business_balance");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("business_balance");
    else
      return "";
  }

  /**
   * 获得 参数名:business_price参数说明:成交价格
   * @return business_price
   */
  public String getBusinessPrice()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("business_price");
    // The price comes back as stored text with no parsing; "12.50" is returned exactly as it is,
    // and an empty column gives an empty string, not zero.
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("business_price");
    else
      return "";
  }

  /**
   * 获得 参数名:business_time参数说明:成交时间
   * @return business_time
   */
  public String getBusinessTime()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("business_time");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("business_time");
    else
      return "";
  }

  /**
   * 获得 参数名:deal_type参数说明:买卖方向
   * @return deal_type
   */
  public String getDealType()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("deal_type");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("deal_type");
    else
      return "";
  }

  /**
   * 获得 参数名:entrust_amount参数说明:委托数量
   * @return entrust_amount
   */
  public String getEntrustAmount()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("entrust_amount");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("entrust_amount");
    else
      return "";
  }

  /**
   * 获得 参数名:entrust_date参数说明:委托日期
   * @return entrust_date
   */
  public String getEntrustDate()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("entrust_date");
    // The date is returned as text in whatever form the reply holds; no date format is applied
    // here.
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("entrust_date");
    else
      return "";
  }

  /**
   * 获得 参数名:entrust_no参数说明:委托编号
   * @return entrust_no
   */
  public String getEntrustNo()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("entrust_no");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("entrust_no");
    else
      return "";
  }

  /**
   * 获得 参数名:entrust_price参数说明:委托价格
   * @return entrust_price
   */
  public String getEntrustPrice()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("entrust_price");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("entrust_price");
    else
      return "";
  }

  /**
   * 获得 参数名:entrust_time参数说明:委托时间
   * @return entrust_time
   */
  public String getEntrustTime()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("entrust_time");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("entrust_time");
    else
      return "";
  }

  /**
   * 获得 参数名:is_modify参数说明:是否可委托
   * @return is_modify
   */
  public String getIsModify()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("is_modify");
    // is_modify has both a setter and a getter, and both use the same column name.
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("is_modify");
    else
      return "";
  }

  /**
   * 获得 参数名:position_str参数说明:定位串
   * @return position_str
   */
  public String getPositionStr()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("position_str");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("position_str");
    else
      return "";
  }

  /**
   * 获得 参数名:pricing_entrust_status参数说明:
   * @return pricing_entrust_status
   */
  public String getPricingEntrustStatus()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("pricing_entrust_status");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("pricing_entrust_status");
    else
      return "";
  }

  /**
   * 获得 参数名:stock_account参数说明:股东代码
   * @return stock_account
   */
  public String getStockAccount()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("stock_account");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("stock_account");
    else
      return "";
  }

  /**
   * 获得 参数名:stock_code参数说明:产品代码
   * @return stock_code
   */
  public String getStockCode()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("stock_code");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("stock_code");
    else
      return "";
  }

  /**
   * 获得 参数名:stock_name参数说明:产品名称
   * @return stock_name
   */
  public String getStockName()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("stock_name");
    // stock_name has no setter in this class, so its value can only come from the dataset's
    // existing contents.
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("stock_name");
    else
      return "";
  }

  /**
   * 获得 参数名:withdraw_flag参数说明:
   * @return withdraw_flag
   */
  public String getWithdrawFlag()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("withdraw_flag");
    // withdraw_flag is read back through the same guards as every other getter.
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("withdraw_flag");
    else
      return "";
  }

}
