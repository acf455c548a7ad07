/*
 * Carries function 401. Nine setters write query inputs into one row of the inherited dataset, and
 * seventeen getters read result fields back as strings. Setters and getters touch only that
 * dataset and address it by field name. A setter appends a row only when the dataset has none, so
 * any number of setter calls leaves one row. A null dataset turns every setter into a no-op and
 * every getter into "".
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonYJQueryEntrustPacket extends OtherTradeMarketPacket {

    /**
     * Function number; both constructors repeat 401 as literals and must be kept equal to it.
     */
    public static final int functionId = 401;

    public CarbonYJQueryEntrustPacket(byte []buffer) {
        super(buffer);
        // setFunctionId runs after super(buffer), so the buffer constructor always ends with id
        // 401.
        this.setFunctionId(401);
    }

	public CarbonYJQueryEntrustPacket() {
        super(401);
    }

    /**
     * Writes action_in with the same steps as the other setters: add the field, append a row only
     * if the dataset is empty, then store the string.
     */
    public void setActionIn(String actionIn){
        if(dataset != null) {
            dataset.addField("action_in");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("action_in", actionIn);
        }
    }
    /**
     * 设置[定位委托编号] 
     *
     * @param locateEntrustNo 设置定位委托编号
     */
    public void setLocateEntrustNo(String locateEntrustNo){
        if(dataset != null) {
            // locate_entrust_no is a different field from the entrust_no that getEntrustNo reads;
            // setting one does not fill the other.
            dataset.addField("locate_entrust_no");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("locate_entrust_no", locateEntrustNo);
        }
    }
    /**
     * 设置[定位串] 
     *
     * @param positionStr 设置定位串
     */
    public void setPositionStr(String positionStr){
        if(dataset != null) {
            dataset.addField("position_str");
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
            // Calls on a fresh packet show the row rule: setQueryDirection appends row one, and a
            // following setSortDirection finds one row and only writes its field.
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("query_direction", queryDirection);
        }
    }
    /**
     * 设置[查询类型] 
     *
     * @param queryType 设置查询类型
     */
    public void setQueryType(String queryType){
        if(dataset != null) {
            dataset.addField("query_type");
            // query_type is stored as given, and no getter reads it back in this class.
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("query_type", queryType);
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
     * 设置[排序方向] 
     *
     * @param sortDirection 设置排序方向
     */
    public void setSortDirection(String sortDirection){
        if(dataset != null) {
            // sort_direction and query_direction are separate fields, each written only by its own
            // setter.
            dataset.addField("sort_direction");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("sort_direction", sortDirection);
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
        // A null dataset gives "", a null or empty value gives "", and otherwise the field is read
        // a second time and returned. For example, a bs_name of "S" returns "S".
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
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_amount"));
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
        // business_price is returned as text, so an absent price reads as "" rather than zero.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("business_price"));
    }

    /**
     * 获取[撤单信息]
     *
     * @return 获取撤单信息
     */
    public String getCancelInfo(){
        if(dataset == null)
            return "";
        String value = dataset.getString("cancel_info");
        // cancel_info is read as stored, with the same empty-string handling as the other getters.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("cancel_info"));
    }

    /**
     * 获取[委托数量]
     *
     * @return 获取委托数量
     */
    public String getEntrustAmount(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_amount");
        // entrust_amount and business_amount come from separate fields and are not compared or
        // combined here.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_amount"));
    }

    /**
     * 获取[买卖方向]
     *
     * @return 获取买卖方向
     */
    public String getEntrustBs(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_bs");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_bs"));
    }

    /**
     * 获取[委托日期]
     *
     * @return 获取委托日期
     */
    public String getEntrustDate(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_date");
        // entrust_date and entrust_time are separate fields; this class does not join them.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_date"));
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
        // entrust_no has no setter here, so it reflects only what the dataset already contains.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_no"));
    }

    /**
     * 获取[委托价格]
     *
     * @return 获取委托价格
     */
    public String getEntrustPrice(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_price");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_price"));
    }

    /**
     * 获取[委托属性]
     *
     * @return 获取委托属性
     */
    public String getEntrustProp(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_prop");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_prop"));
    }

    /**
     * 获取[委托状态]
     *
     * @return 获取委托状态
     */
    public String getEntrustStatus(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_status");
        // entrust_status is returned as its raw stored string, with no mapping to a name.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_status"));
    }

    /**
     * 获取[委托时间]
     *
     * @return 获取委托时间
     */
    public String getEntrustTime(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_time");
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_time"));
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
        // Reads the same position_str name that setPositionStr writes, so a value read here can be
        // handed to setPositionStr on a later packet.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("position_str"));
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
        // stock_account is also settable here; "" may mean it was never set or was set empty.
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
     * 获取[撤单标志]
     *
     * @return 获取撤单标志
     */
    public String getWithdrawFlag(){
        if(dataset == null)
            return "";
        String value = dataset.getString("withdraw_flag");
        // withdraw_flag is returned as stored, and an empty flag comes back as "", like a null
        // dataset.
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("withdraw_flag"));
    }

}
