/*
 * Builds and reads the message for function number 601. Unlike the function 609 message, it has no
 * date range setters; the request holds the entrust number, codes, paging values, is_modify,
 * pricing_entrust_status and withdraw_flag. Setters put their values into one row of the inherited
 * dataset, created by the first setter that finds the dataset empty. Getters return each result
 * column as text, or an empty string when the dataset is missing or the value is null or empty.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonDJQuerySellerEntrustPacket extends OtherTradeMarketPacket 
{

  /** 功能号 */
  public final static int functionId = 601;

  /**
   *  以字节数组形式创建对象
   *  @param src 电文字节数组
   */
  public CarbonDJQuerySellerEntrustPacket(byte[] src) 
  {
    // The function number is set to 601 after the base constructor has parsed the byte array, so
    // 601 is the value the object keeps.
    super(src);
    setFunctionId(functionId);
  }

  /**
   *  创建一个空对象
   */
  public CarbonDJQuerySellerEntrustPacket() 
  {
    // The empty form passes 601 directly to the base constructor.
    super(functionId);
  }
  


  /**
   * 设置 参数名:entrust_no参数说明:委托编号
   * @param entrust_no
   */
  public void setEntrustNo( String entrust_no )
  {
    // If dataset is null, the entrust number is dropped without any error, and the same holds for
    // each setter here.
    if ( null != dataset)
    {
      // The column is added on every call, before the row check, so it exists when the write runs.
      dataset.addColumn("entrust_no");
      // A row is appended only when getRowCount is zero, so calling several setters still leaves a
      // single row.
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        // Despite the indentation, this update sits outside the row check and runs on every call.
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
        // position_str is stored as plain text; nothing in this class builds it or reads its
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
      dataset.addColumn("request_num");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        // request_num is stored as a String without any check that it is numeric.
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
      dataset.addColumn("variety_code");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        // variety_code fills its own column in the same shared row as the other setters.
        dataset.updateString("variety_code", variety_code);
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
        // A null withdraw_flag is passed to updateString unchanged.
        dataset.updateString("withdraw_flag", withdraw_flag);
    }
  }


  /**
   * 获得 参数名:business_amount参数说明:成交数量
   * @return business_amount
   */
  public String getBusinessAmount()
  {
    // With no dataset the getter returns an empty string instead of null, the same as every getter
    // below.
    if ( null == dataset )
      return "";
    // The first read is used only for the test; it is held as Object and cast to String to check
    // its length.
    Object value = dataset.getString("business_amount");
    // A null or zero-length value gives an empty string; otherwise the column is read again and
    // returned unchanged, so "200" comes back as "200".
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
    // The price is returned as stored text with no conversion to a number.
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
    // entrust_end_date has no setter here and is read only from the dataset's existing contents.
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
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("entrust_price");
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
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("stock_code");
    else
      return "";
  }

  /**
   * 获得 参数名:stock_name参数说明:stock_name
   * @return stock_name
   */
  public String getStockName()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("stock_name");
    // stock_name can only be read here; the request has no field for it.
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
    Object value = dataset.getString("variety_name");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("variety_name");
    else
      return "";
  }

  /**
   * 获得 参数名:withdraw_flag参数说明:withdraw_flag
   * @return withdraw_flag
   */
  public String getWithdrawFlag()
  {
    if ( null == dataset )
      return "";
    Object value = dataset.getString("withdraw_flag");
    // withdraw_flag goes through the same null and empty checks as every other getter.
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("withdraw_flag");
    else
      return "";
  }

}
