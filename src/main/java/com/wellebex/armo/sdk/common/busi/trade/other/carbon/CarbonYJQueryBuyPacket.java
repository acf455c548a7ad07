/*
 * Wraps function 301. Five setters write bk_enable_balance, entrust_price, entrust_prop,
 * stock_account and stock_code into one shared dataset row, and getEnableAmount reads
 * enable_amount back as a string. Every member does nothing or returns "" when the inherited
 * dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonYJQueryBuyPacket extends OtherTradeMarketPacket {

    /**
     * Function number; the constructors repeat 301 as literals.
     */
    public static final int functionId = 301;

    public CarbonYJQueryBuyPacket(byte []buffer) {
        super(buffer);
        // Sets the id after super(buffer), so the packet always reports 301.
        this.setFunctionId(301);
    }

	public CarbonYJQueryBuyPacket() {
        super(301);
    }

    /**
     * Uses the same write steps as the other setters: add bk_enable_balance, create the first row
     * if the dataset is empty, then store the string.
     */
    public void setBkEnableBalance(String bkEnableBalance){
        if(dataset != null) {
            dataset.addField("bk_enable_balance");
            // A setter called on a packet that already has rows writes without appending, so
            // calling all five still leaves one row.
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("bk_enable_balance", bkEnableBalance);
        }
    }
    /**
     * 设置[委托价格] 
     *
     * @param entrustPrice 设置委托价格
     */
    public void setEntrustPrice(String entrustPrice){
        if(dataset != null) {
            dataset.addField("entrust_price");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("entrust_price", entrustPrice);
        }
    }
    /**
     * 设置[委托属性] 
     *
     * @param entrustProp 设置委托属性
     */
    public void setEntrustProp(String entrustProp){
        if(dataset != null) {
            dataset.addField("entrust_prop");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("entrust_prop", entrustProp);
        }
    }
    /**
     * 设置[证券账号] 
     *
     * @param stockAccount 设置证券账号
     */
    public void setStockAccount(String stockAccount){
        if(dataset != null) {
            dataset.addField("stock_account");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("stock_account", stockAccount);
        }
    }
    /**
     * 设置[证券代码] 
     *
     * @param stockCode 设置证券代码
     */
    public void setStockCode(String stockCode){
        if(dataset != null) {
            dataset.addField("stock_code");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("stock_code", stockCode);
        }
    }

    /**
     * 获取[可委托数量]
     *
     * @return 获取可委托数量
     */
    public String getEnableAmount(){
        if(dataset == null)
            return "";
        String value = dataset.getString("enable_amount");
        // An empty enable_amount returns "", the same result as a null dataset, so callers cannot
        // tell missing data from an empty field.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("enable_amount"));
    }

}
