/*
 * Builds the request for function number 608 and reads back a single result. The caller sets the
 * price, account and code, and getEnableAmount reads enable_amount from the inherited dataset. All
 * three setters fill one shared row, which the first setter on an empty dataset creates.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonDJQueryCanBuyPacket extends OtherTradeMarketPacket 
{

  /** 功能号 */
  public final static int functionId = 608;

  /**
   *  以字节数组形式创建对象
   *  @param src 电文字节数组
   */
  public CarbonDJQueryCanBuyPacket(byte[] src) 
  {
    // The function number 608 is set after the base constructor has parsed the bytes, so it is the
    // value left on the object.
    super(src);
    setFunctionId(functionId);
  }

  /**
   *  创建一个空对象
   */
  public CarbonDJQueryCanBuyPacket() 
  {
    super(functionId);
  }
  


  /**
   * 设置 参数名:entrust_price参数说明:entrust_price
   * @param entrust_price
   */
  public void setEntrustPrice( String entrust_price )
  {
    if ( null != dataset)
    {
      // The column is registered first; the row check and the write follow. A null dataset skips
      // all three steps.
      dataset.addColumn("entrust_price");
      if (dataset.getRowCount() == 0)
        dataset.appendRow();
        // This write runs on every call, not only when a row was appended.
        dataset.updateString("entrust_price", entrust_price);
    }
  }

  /**
   * 设置 参数名:stock_account参数说明:stock_account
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
   * 设置 参数名:stock_code参数说明:stock_code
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
   * 获得 参数名:enable_amount参数说明:注释name：可买/可卖数量
   * @return enable_amount
   */
  public String getEnableAmount()
  {
    if ( null == dataset )
      return "";
    // A null or empty enable_amount gives an empty string, so an unset amount reads as "" and not
    // as "0".
    Object value = dataset.getString("enable_amount");
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("enable_amount");
    else
      return "";
  }

}
