/*
 * Carries function 302. Eight setters fill one dataset row with entrust_amount, entrust_bs,
 * entrust_date, entrust_price, entrust_prop, stock_account, stock_code and stock_kind as strings,
 * and one getter reads entrust_no back. Each setter adds its field and creates the row only if
 * none exists, so the order of setter calls does not change the row count.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonYJEntrustConfirmPacket extends OtherTradeMarketPacket {

    /**
     * Function number; the two constructors repeat 302 as literals and must be kept in step with
     * it.
     */
    public static final int functionId = 302;

    public CarbonYJEntrustConfirmPacket(byte []buffer) {
        super(buffer);
        // Sets 302 after super(buffer), so the buffer constructor cannot leave a different id in
        // place.
        this.setFunctionId(302);
    }

	public CarbonYJEntrustConfirmPacket() {
        super(302);
    }

    /**
     * 设置[委托数量] 
     *
     * @param entrustAmount 设置委托数量
     */
    public void setEntrustAmount(String entrustAmount){
        if(dataset != null) {
            dataset.addField("entrust_amount");
            // All eight setters share this check. On a new packet the first of them appends row
            // one; a later setEntrustPrice("10.5") finds one row, so it only adds entrust_price
            // and writes it.
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            // Values are stored as the given strings; entrust_amount is not parsed or
            // range-checked here.
            dataset.updateString("entrust_amount", entrustAmount);
        }
    }
    /**
     * 设置[买卖类别] 
     *
     * @param entrustBs 设置买卖类别
     */
    public void setEntrustBs(String entrustBs){
        if(dataset != null) {
            dataset.addField("entrust_bs");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("entrust_bs", entrustBs);
        }
    }
    /**
     * 设置[委托日期] 
     *
     * @param entrustDate 设置委托日期
     */
    public void setEntrustDate(String entrustDate){
        if(dataset != null) {
            dataset.addField("entrust_date");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            // entrust_date is stored as given, with no format check.
            dataset.updateString("entrust_date", entrustDate);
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
     * 设置[证券账户] 
     *
     * @param stockAccount 设置证券账户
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
     * 设置[证券类别] 
     *
     * @param stockKind 设置证券类别
     */
    public void setStockKind(String stockKind){
        if(dataset != null) {
            dataset.addField("stock_kind");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            // Like the others, this setter does nothing when the dataset is null, so values set on
            // such a packet are silently dropped.
            dataset.updateString("stock_kind", stockKind);
        }
    }

    /**
     * 获取[委托编号]
     *
     * @return 获取委托编号
     */
    public String getEntrustNo(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_no");
        // The class has no entrust_no setter, so this returns only what the dataset already holds.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_no"));
    }

}
