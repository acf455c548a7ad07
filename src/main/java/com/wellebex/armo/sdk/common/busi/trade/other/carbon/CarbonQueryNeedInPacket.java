/*
 * Wraps function 307 in the field-named dataset inherited from OtherTradeMarketPacket. Callers
 * build an empty packet with the no-argument constructor and fill it through the string setters,
 * or wrap an existing byte buffer and read fields through the getters. Setters and getters share
 * that dataset and address it only by field name. Each setter does nothing and each getter returns
 * "" when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonQueryNeedInPacket extends OtherTradeMarketPacket {

    /**
     * Function number of this packet; both constructors repeat the literal 307, so the three
     * values have to be changed together.
     */
    public static final int functionId = 307;

    public CarbonQueryNeedInPacket(byte []buffer) {
        // setFunctionId runs after super(buffer), so this packet ends up with id 307 whatever the
        // superclass set while handling the buffer.
        super(buffer);
        this.setFunctionId(307);
    }

	public CarbonQueryNeedInPacket() {
        super(307);
    }

    /**
     * 设置[定位串] 
     *
     * @param positionStr 设置定位串
     */
    public void setPositionStr(String positionStr){
        if(dataset != null) {
            dataset.addField("position_str");
            // A row is appended only while the dataset is empty. The first setter called creates
            // the single row, and later ones such as setStockCode add their field and write into
            // it without adding rows.
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("position_str", positionStr);
        }
    }
    /**
     * 设置[请求笔数] 
     *
     * @param requestNum 设置请求笔数
     */
    public void setRequestNum(String requestNum){
        if(dataset != null) {
            dataset.addField("request_num");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("request_num", requestNum);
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
     * 设置[股票代码] 
     *
     * @param stockCode 设置股票代码
     */
    public void setStockCode(String stockCode){
        if(dataset != null) {
            dataset.addField("stock_code");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("stock_code", stockCode);
        }
    }

    public String getAmountIn(){
        if(dataset == null)
            return "";
        String value = dataset.getString("amount_in");
        // Null or zero-length values both come back as "", so callers cannot tell a missing
        // amount_in from an empty one. A non-empty value such as "500" is fetched a second time
        // and returned.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("amount_in"));
    }

    /**
     * 获取[定位串]
     *
     * @return 获取定位串
     */
    public String getPositionStr(){
        if(dataset == null)
            return "";
        String value = dataset.getString("position_str");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("position_str"));
    }

    /**
     * 获取[股票代码]
     *
     * @return 获取股票代码
     */
    public String getStockCode(){
        if(dataset == null)
            return "";
        String value = dataset.getString("stock_code");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("stock_code"));
    }

    /**
     * 获取[股票名称]
     *
     * @return 获取股票名称
     */
    public String getStockName(){
        if(dataset == null)
            return "";
        String value = dataset.getString("stock_name");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("stock_name"));
    }

}
