/*
 * Builds the request for function number 607 from an account and a product code, then reads
 * enable_amount from the reply. Both setters and the getter work through the inherited dataset,
 * and each does nothing or returns an empty string if that dataset is null. The two setters share
 * one row, created by whichever of them runs first on an empty dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonDJQueryCanSellPacket extends OtherTradeMarketPacket 
{

  /** 功能号 */
  public final static int functionId = 607;

  /**
   *  以字节数组形式创建对象
   *  @param src 电文字节数组
   */
  public CarbonDJQueryCanSellPacket(byte[] src) 
  {
    // The base class is built from the byte array first, and setFunctionId then sets the number to
    // 607.
    super(src);
    setFunctionId(functionId);
  }

  /**
   *  创建一个空对象
   */
  public CarbonDJQueryCanSellPacket() 
  {
    super(functionId);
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
      // A row is appended only if none exists yet, so calling both setters leaves a single row.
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
    Object value = dataset.getString("enable_amount");
    // A null or zero-length value is returned as an empty string, not passed through.
    if(value != null && ((String)value).length() > 0)
      return dataset.getString("enable_amount");
    else
      return "";
  }

}
