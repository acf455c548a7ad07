/*
 * Carries function 407 through the inherited dataset. Four setters write position_str,
 * query_direction, request_num and stock_code as named string fields, and nine getters read result
 * fields back as strings. A null dataset turns every setter into a no-op and every getter into "".
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonQueryTradeInfoPacket extends OtherTradeMarketPacket {

    /**
     * Function number; the constructors repeat 407 as literals, so all three must stay equal.
     */
    public static final int functionId = 407;

    public CarbonQueryTradeInfoPacket(byte []buffer) {
        super(buffer);
        // The id is set after the buffer-based superclass construction, so this packet carries 407
        // regardless of what that step assigned.
        this.setFunctionId(407);
    }

	public CarbonQueryTradeInfoPacket() {
        super(407);
    }

    /**
     * 设置[定位串] 
     *
     * @param positionStr 设置定位串
     */
    public void setPositionStr(String positionStr){
        if(dataset != null) {
            dataset.addField("position_str");
            // Creating the row on first use lets the setters run in any order. For example,
            // setQueryDirection followed by setStockCode appends once, leaving one row that holds
            // both fields.
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("position_str", positionStr);
        }
    }
    /**
     * 设置[查询方向] 
     *
     * @param queryDirection 设置查询方向
     */
    public void setQueryDirection(String queryDirection){
        if(dataset != null) {
            dataset.addField("query_direction");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("query_direction", queryDirection);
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

    /**
     * 获取[可用数量]
     *
     * @return 获取可用数量
     */
    public String getEnableAmount(){
        if(dataset == null)
            return "";
        String value = dataset.getString("enable_amount");
        // Every getter follows this rule: a null dataset gives "", a null or length-0 field value
        // gives "", and otherwise the field is read again and returned. For example, an
        // enable_amount of "1000" returns "1000".
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("enable_amount"));
    }

    /**
     * 获取[交易类别]
     *
     * @return 获取交易类别
     */
    public String getExchangeType(){
        if(dataset == null)
            return "";
        String value = dataset.getString("exchange_type");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("exchange_type"));
    }

    /**
     * 获取[股东权限]
     *
     * @return 获取股东权限
     */
    public String getHolderRights(){
        if(dataset == null)
            return "";
        String value = dataset.getString("holder_rights");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("holder_rights"));
    }

    /**
     * 获取[股东状态]
     *
     * @return 获取股东状态
     */
    public String getHolderStatus(){
        if(dataset == null)
            return "";
        String value = dataset.getString("holder_status");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("holder_status"));
    }

    /**
     * 获取[主次标志]
     *
     * @return 获取主次标志
     */
    public String getMainFlag(){
        if(dataset == null)
            return "";
        String value = dataset.getString("main_flag");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("main_flag"));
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
        // setPositionStr writes position_str and this getter reads it under the same name, so a
        // value read here can be passed straight to setPositionStr on a new packet.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("position_str"));
    }

    public String getRegister(){
        if(dataset == null)
            return "";
        // Reads the register field with the same null and empty-string handling as the other
        // getters.
        String value = dataset.getString("register");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("register"));
    }

    /**
     * 获取[席位号]
     *
     * @return 获取席位号
     */
    public String getSeatNo(){
        if(dataset == null)
            return "";
        String value = dataset.getString("seat_no");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("seat_no"));
    }

    /**
     * 获取[证券账号]
     *
     * @return 获取证券账号
     */
    public String getStockAccount(){
        if(dataset == null)
            return "";
        String value = dataset.getString("stock_account");
        // stock_account is only readable in this class, which has no setter for it.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("stock_account"));
    }

}
