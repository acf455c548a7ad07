/*
 * Carries function 402. Six setters put query inputs into one row of the inherited dataset, and
 * twenty getters read result fields back as strings. Inputs and outputs share that dataset and are
 * addressed only by field name. position_str, stock_account and stock_code are each written by a
 * setter and read by a getter under the same name. A null dataset turns every setter into a no-op
 * and every getter into "".
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonYJQueryDealPacket extends OtherTradeMarketPacket {

    /**
     * Function number; the constructors repeat 402 as literals, so all three must match.
     */
    public static final int functionId = 402;

    public CarbonYJQueryDealPacket(byte []buffer) {
        super(buffer);
        // The id is set after super(buffer), so a packet built from a buffer still reports 402.
        this.setFunctionId(402);
    }

	public CarbonYJQueryDealPacket() {
        super(402);
    }

    /**
     * 设置[定位串] 
     *
     * @param positionStr 设置定位串
     */
    public void setPositionStr(String positionStr){
        if(dataset != null) {
            dataset.addField("position_str");
            // Only the first setter on an empty dataset appends a row. For example, setPositionStr
            // then setRequestNum appends once, and both fields end up in that row.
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
            
            // query_direction, query_mode and request_num are written but have no getters here, so
            // they cannot be read back through this class.
            dataset.updateString("query_direction", queryDirection);
        }
    }
    /**
     * 设置[查询方式] 
     *
     * @param queryMode 设置查询方式
     */
    public void setQueryMode(String queryMode){
        if(dataset != null) {
            dataset.addField("query_mode");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("query_mode", queryMode);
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
            
            // request_num is taken as a String, so a count such as 50 has to be passed as "50".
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

    /**
     * 获取[买卖方向名称]
     *
     * @return 获取买卖方向名称
     */
    public String getBsName(){
        if(dataset == null)
            return "";
        String value = dataset.getString("bs_name");
        // Getter rule used throughout: a null dataset gives "", a null or zero-length value gives
        // "", and otherwise the field is read again and returned. For example, a bs_name of "B"
        // returns "B".
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("bs_name"));
    }

    /**
     * 获取[成交数量]
     *
     * @return 获取成交数量
     */
    public String getBusinessAmount(){
        if(dataset == null)
            return "";
        String value = dataset.getString("business_amount");
        // business_amount and business_balance are separate fields; neither is computed from the
        // other here.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_amount"));
    }

    /**
     * 获取[成交金额]
     *
     * @return 获取成交金额
     */
    public String getBusinessBalance(){
        if(dataset == null)
            return "";
        String value = dataset.getString("business_balance");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_balance"));
    }

    /**
     * 获取[成交编号]
     *
     * @return 获取成交编号
     */
    public String getBusinessNo(){
        if(dataset == null)
            return "";
        String value = dataset.getString("business_no");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_no"));
    }

    /**
     * 获取[成交价格]
     *
     * @return 获取成交价格
     */
    public String getBusinessPrice(){
        if(dataset == null)
            return "";
        String value = dataset.getString("business_price");
        // business_price comes back as text with no numeric conversion, so "" means missing or
        // empty, not zero.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_price"));
    }

    /**
     * 获取[成交状态]
     *
     * @return 获取成交状态
     */
    public String getBusinessStatus(){
        if(dataset == null)
            return "";
        String value = dataset.getString("business_status");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_status"));
    }

    /**
     * 获取[成交时间]
     *
     * @return 获取成交时间
     */
    public String getBusinessTime(){
        if(dataset == null)
            return "";
        String value = dataset.getString("business_time");
        // business_time and date are separate fields and are not combined by this class.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_time"));
    }

    /**
     * 获取[成交笔数]
     *
     * @return 获取成交笔数
     */
    public String getBusinessTimes(){
        if(dataset == null)
            return "";
        String value = dataset.getString("business_times");
        // business_times and business_time differ by one letter; each getter reads only its own
        // field name.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_times"));
    }

    /**
     * 获取[成交类型]
     *
     * @return 获取成交类型
     */
    public String getBusinessType(){
        if(dataset == null)
            return "";
        String value = dataset.getString("business_type");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_type"));
    }

    /**
     * 获取[日期]
     *
     * @return 获取日期
     */
    public String getDate(){
        if(dataset == null)
            return "";
        String value = dataset.getString("date");
        // date is returned as stored, with no parsing or format check.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("date"));
    }

    /**
     * 获取[买卖标志]
     *
     * @return 获取买卖标志
     */
    public String getEntrustBs(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_bs");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_bs"));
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
        // This class has no entrust_no setter, so only values already in the dataset can be read
        // here.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_no"));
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
        // Reads the same position_str name that setPositionStr writes, so a value read here can go
        // straight into setPositionStr on a later packet of this type.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("position_str"));
    }

    /**
     * 获取[申报编号]
     *
     * @return 获取申报编号
     */
    public String getReportNo(){
        if(dataset == null)
            return "";
        String value = dataset.getString("report_no");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("report_no"));
    }

    /**
     * 获取[成交序号]
     *
     * @return 获取成交序号
     */
    public String getSerialNo(){
        if(dataset == null)
            return "";
        String value = dataset.getString("serial_no");
        // serial_no and report_no are distinct fields, each read only under its own name.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("serial_no"));
    }

    /**
     * 获取[状态名称]
     *
     * @return 获取状态名称
     */
    public String getStatusName(){
        if(dataset == null)
            return "";
        String value = dataset.getString("status_name");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("status_name"));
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
        // stock_account can also be written through setStockAccount; a "" result may mean it was
        // never set or was set to an empty string.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("stock_account"));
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

    /**
     * 获取[类型名称]
     *
     * @return 获取类型名称
     */
    public String getTypeName(){
        if(dataset == null)
            return "";
        String value = dataset.getString("type_name");
        // As in every getter here, the null check runs before any dataset call, so a packet
        // without a dataset reads as all empty strings.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("type_name"));
    }

}
