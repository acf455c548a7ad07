/*
 * Builds and reads the message for function number 609. The set methods fill request fields such
 * as the date range, stock and variety codes, the paging values position_str and request_num, and
 * withdraw_flag. The get methods read result columns such as amounts, prices, times and names.
 * Both sides go through the dataset inherited from OtherTradeMarketPacket, with a null check at
 * the start of each method. Setters write into one shared row that the first setter creates on an
 * empty dataset, and getters turn a missing dataset or a null or empty value into an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonDJQuerySellerEntrustHisPacket extends OtherTradeMarketPacket 
{

  /** 功能号 */
  public final static int functionId = 609;

  /**
   *  以字节数组形式创建对象
   *  @param src 电文字节数组
   */
  public CarbonDJQuerySellerEntrustHisPacket(byte[] src) 
  {
    // Once the base constructor has consumed the bytes, the function number is set to 609, so this
    // class's constant is the last value assigned.
    super(src);
    setFunctionId(functionId);
  }

  /**
   *  创建一个空对象
   */
  public CarbonDJQuerySellerEntrustHisPacket() 
  {
    // The no-argument form gives 609 to the base constructor directly.
    super(functionId);
  }
  


  /**
   * 设置 参数名:begin_date参数说明:起始日期
   * @param begin_date
   */
  public void setBeginDate( String begin_date )
  {
    // A null dataset makes this setter a silent no-op, and the same holds for each setter below.
    if ( null != dataset)
    {
      // begin_date is added as a column on each call, ahead of the row check and the write.
      dataset.addColumn("begin_date");
      // A row is appended only while getRowCount is zero, so the first setter on an empty dataset
      // creates the row and later setters add none.
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        // Although it is indented under the row check, this write always runs once the dataset is
        // present.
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
      // end_date is not checked against begin_date; both are stored as the caller passes them.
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
      // is_modify is stored as text, so the caller decides its values; nothing here checks them.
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
      // position_str is stored unchanged; this class neither builds nor reads it.
      dataset.addColumn("position_str");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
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
      // request_num is a String column, and nothing here checks it for a number or a range.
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
   * 设置 参数名:variety_code参数说明:品种代码
   * @param variety_code
   */
  public void setVarietyCode( String variety_code )
  {
    if ( null != dataset)
    {
      // variety_code has a setter here, like stock_code, and each writes its own column into the
      // shared row.
      dataset.addColumn("variety_code");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        dataset.updateString("variety_code", variety_code);
    }
  }

  /**
   * 设置 参数名:withdraw_flag参数说明:撤单标识
   * @param withdraw_flag
   */
  public void setWithdrawFlag( String withdraw_flag )
  {
    if ( null != dataset)
    {
      // withdraw_flag is written as given, and a null argument goes to updateString unchanged.
      dataset.addColumn("withdraw_flag");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        dataset.updateString("withdraw_flag", withdraw_flag);
    }
  }


  /**
   * 获得 参数名:business_amount参数说明:成交数量
   * @return business_amount
   */
  public String getBusinessAmount()
  {
    // Without a dataset this getter, like every getter here, returns an empty string, never null.
    if ( null == dataset )
      return "";
    // The first read is used only for the test; it is held as Object and cast to String to check
    // its length.
    Object value = dataset.getString("business_amount");
    // A null or empty value gives an empty string; any other value is read again and returned as
    // it is, so "500" comes back as "500".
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
    // The price is returned as stored text with no parsing; an empty column gives an empty string,
    // not zero.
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
    // Dates come back in whatever text form the reply holds.
    Object value = dataset.getString("entrust_date");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("entrust_date");
    else
      return "";
  }

  /**
   * 获得 参数名:entrust_end_date参数说明:entrust_end_date
   * @return entrust_end_date
   */
  public String getEntrustEndDate()
  {
    if ( null == dataset )
      return "";
    // entrust_end_date has no matching setter, so its value comes only from the dataset's existing
    // contents.
    Object value = dataset.getString("entrust_end_date");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("entrust_end_date");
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
    // entrust_price is read-only here; this class has no setter for it.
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
    // stock_code has both a setter and a getter, and both use the same column name.
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("stock_code");
    else
      return "";
  }

  /**
   * 获得 参数名:stock_hold_amount参数说明:注释StockHoldAmount：注释name：可买卖数量
   * @return stock_hold_amount
   */
  public String getStockHoldAmount()
  {
    if ( null == dataset )
      return "";
    // stock_hold_amount is returned as text; a null or empty value gives an empty string rather
    // than zero.
    Object value = dataset.getString("stock_hold_amount");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("stock_hold_amount");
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
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("stock_name");
    else
      return "";
  }

  /**
   * 获得 参数名:variety_code参数说明:品种代码
   * @return variety_code
   */
  public String getVarietyCode()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("variety_code");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("variety_code");
    else
      return "";
  }

  /**
   * 获得 参数名:variety_name参数说明:品种名称
   * @return variety_name
   */
  public String getVarietyName()
  {
    if ( null == dataset )
      return "";
    // variety_name can only be read here, while variety_code can be both set and read.
    Object value = dataset.getString("variety_name");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("variety_name");
    else
      return "";
  }

  /**
   * 获得 参数名:withdraw_flag参数说明:撤单标识
   * @return withdraw_flag
   */
  public String getWithdrawFlag()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("withdraw_flag");
    // withdraw_flag is read back through the same null and empty checks as every other getter.
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("withdraw_flag");
    else
      return "";
  }

}
