/*
 * Builds a query packet under function id 10943 and reads the columns of its reply, with all data
 * held in the inherited dataset. Each setter declares its column, appends a row only when the
 * dataset has none, and then writes the String value, so the seven setters can run in any order.
 * Each getter reads one named column as a String and returns an empty string only when dataset is
 * null. Setters and getters share the same dataset, so columns such as position_str, prod_code,
 * prodta_no and secum_account are both written and read under the same name.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 历史成交查询
 *
 */
public class FinanceSecuHistoryDealQuery extends TradePacket {
    
    /** 功能号 */
    public static final int FUNCTION_ID = 10943;

    /**
     * Used when the packet is built from received bytes. super(array) runs first, and FUNCTION_ID
     * is applied only after it returns, so this class's id is the last one given to setFunctionId
     * during construction.
     */
    public FinanceSecuHistoryDealQuery(byte[] array) {  
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Used for a new outgoing request. The id goes straight to the superclass constructor, and the
     * setters below add a row when they find none.
     */
    public FinanceSecuHistoryDealQuery()
    {
        super(FUNCTION_ID);
    }
    
    /** 
     *定位串  
     **/
    public void setPositionStr(String positionStr) {
        // Every setter has this guard. When there is no dataset the call does nothing and the
        // value is dropped without an error, so a caller cannot tell that the field was never
        // stored.
        if(dataset!=null)
        {
            // The column is declared before the value is written, because setString addresses the
            // value by this column name.
            dataset.addColumn("position_str");
            // A row is appended only when the dataset is empty. For example, setPositionStr on a
            // fresh dataset sees 0 rows and appends one. A later setProdCode sees a count of 1 and
            // skips appendRow, so the setters never add a second row.
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // The argument is passed through unchanged. No check for null, empty or length is made
            // before it is stored.
            dataset.setString("position_str", positionStr);
        }
    }
    
    /** 
     *产品代码  
     **/
    public void setProdCode(String prodCode) {
        if(dataset!=null)
        {
            // This follows the same declare, ensure-row, write order as setPositionStr.
            // getProdCode further down reads this same prod_code column.
            dataset.addColumn("prod_code");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            dataset.setString("prod_code", prodCode);
        }
    }
    
    
    /** 
     *开始日期  
     **/
    public void setBeginDate(String beginDate) {
        if(dataset!=null)
        {
            // The date is stored as plain text. No date format check is made, and begin_date is
            // not compared with end_date before either is written.
            dataset.addColumn("begin_date");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            dataset.setString("begin_date", beginDate);
        }
    }
    
    /** 
     *结束日期  
     **/
    public void setEndDate(String endDate) {
        if(dataset!=null)
        {
            // This setter declares only the end_date column. Setting an end date does not add
            // begin_date, which appears only if setBeginDate is also called.
            dataset.addColumn("end_date");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            dataset.setString("end_date", endDate);
        }
    }
    
    /** 
     *请求行数  
     **/
    public void setRequestNum(String requestNum) {
        if(dataset!=null)
        {
            dataset.addColumn("request_num");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // The row count travels as text, for example "20", and is stored as that String with
            // no numeric conversion or bound applied here.
            dataset.setString("request_num", requestNum);
        }
    }
    
    /** 
     *市场代码  
     **/
    public void setProdtaNo(String prodtaNo) {
        if(dataset!=null)
        {
            dataset.addColumn("prodta_no");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // getProdtaNo reads the prodta_no column written here.
            dataset.setString("prodta_no", prodtaNo);
        }
    }
    
    /** 
     *证券资金子账户  
     **/
    public void setSecumAccount(String secumAccount) {
        // Setter order is irrelevant for rows. Whichever setter first finds the dataset empty is
        // the one that appends the row, and all later setters reuse it.
        if(dataset!=null)
        {
            dataset.addColumn("secum_account");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            dataset.setString("secum_account", secumAccount);
        }
    }
     
    
    
    /**
     *取返回字段business_balance值
     *成交金额
     **/
    public String getBusinessBalance(){
    	  // Each getter starts from "" so that a missing dataset yields an empty string rather
    	  // than null. When a dataset exists, the result is exactly what getString returns for the
    	  // column, and no further default is applied.
    	  String businessBalance = "";
          if(dataset!=null)
          {
        	  businessBalance=dataset.getString("business_balance");
          }
          return businessBalance;
    }
    /**
     *取返回字段business_price值
     *成交价格
     **/
    public String getBusinessPrice(){
  	  String businessPrice = "";
        if(dataset!=null)
        {
      	  // The price comes back as the raw text of business_price. A caller who needs a number
      	  // must parse it, and must handle the "" returned when there is no dataset.
      	  businessPrice=dataset.getString("business_price");
        }
        return businessPrice;
  }
    /**
     *取返回字段business_status值
     *成交状态
     **/
    public String getBusinessStatus(){
  	  String businessStatus = "";
        if(dataset!=null)
        {
      	  // The status is returned as the stored text. This class defines no mapping from status
      	  // values to meanings.
      	  businessStatus=dataset.getString("business_status");
        }
        return businessStatus;
  }
    /**
     *取返回字段business_time值
     *成交时间
     **/
    public String getBusinessTime(){
  	  String businessTime = "";
        if(dataset!=null)
        {
      	  // business_time and business_times are separate columns whose names differ by one
      	  // letter. This getter reads the singular one.
      	  businessTime=dataset.getString("business_time");
        }
        return businessTime;
  }
    
    /**
     *取返回字段business_times值
     *成交次数
     **/
    public String getBusinessTimes(){
  	  String businessTimes = "";
        if(dataset!=null)
        {
      	  // This reads business_times, not the business_time column read by getBusinessTime.
      	  businessTimes=dataset.getString("business_times");
        }
        return businessTimes;
  } 
    /**
     *取返回字段compact_id值
     *合同号
     **/
    public String getCompactId(){
  	  String compactId = "";
        if(dataset!=null)
        {
      	  // The getters, unlike the setters, never check getRowCount before calling getString.
      	  compactId=dataset.getString("compact_id");
        }
        return compactId;
  } 
    /**
     *取返回字段entrust_amount值
     *委托数量
     **/
    public String getEntrustAmount(){
  	  String entrustAmount = "";
        if(dataset!=null)
        {
      	  // The quantity is returned as text, in the same way as every other getter in this class.
      	  entrustAmount=dataset.getString("entrust_amount");
        }
        return entrustAmount;
  }
    /**
     *取返回字段entrust_no值
     *委托号
     **/
    public String getEntrustNo(){
  	  String entrustNo = "";
        if(dataset!=null)
        {
      	  entrustNo=dataset.getString("entrust_no");
        }
        return entrustNo;
  } 
    /**
     *取返回字段entrust_price值
     *委托价格
     **/
    public String getEntrustPrice(){
  	  String entrustPrice = "";
        if(dataset!=null)
        {
      	  entrustPrice=dataset.getString("entrust_price");
        }
        return entrustPrice;
  } 
    /**
     *取返回字段fare0值
     *佣金
     **/
    public String getFare0(){
  	  String fare0 = "";
        if(dataset!=null)
        {
      	  // fare0 to fare3 and farex are read by five separate getters. No getter here sums them
      	  // or derives a total fee.
      	  fare0=dataset.getString("fare0");
        }
        return fare0;
  } 
    /**
     *取返回字段fare1值
     *印花税
     **/
    public String getFare1(){
  	  String fare1 = "";
        if(dataset!=null)
        {
      	  fare1=dataset.getString("fare1");
        }
        return fare1;
  } 
    /**
     *取返回字段fare2值
     *过户费
     **/
    public String getFare2(){
  	  String fare2 = "";
        if(dataset!=null)
        {
      	  fare2=dataset.getString("fare2");
        }
        return fare2;
  } 
    /**
     *取返回字段fare3值
     *其他费用
     **/
    public String getFare3(){
  	  String fare3 = "";
        if(dataset!=null)
        {
      	  fare3=dataset.getString("fare3");
        }
        return fare3;
  } 
    
    /**
     *取返回字段farex值
     *部分收费额
     **/
    public String getFarex(){
  	  String farex = "";
        if(dataset!=null)
        {
      	  farex=dataset.getString("farex");
        }
        return farex;
  } 
    /**
     *取返回字段init_date值
     *发生日期
     **/
    public String getInitDate(){
  	  String initDate = "";
        if(dataset!=null)
        {
      	  // init_date is read as text, with no parsing into a date.
      	  initDate=dataset.getString("init_date");
        }
        return initDate;
  } 
    
    /**
     *取返回字段inv_promise_no值
     *关联协约商编号
     **/
    public String getInvPromiseNo(){
  	  String invPromiseNo = "";
        if(dataset!=null)
        {
      	  // The inv_promise_no column is read as-is, with no lookup of related records.
      	  invPromiseNo=dataset.getString("inv_promise_no");
        }
        return invPromiseNo;
  } 
    
    /**
     *取返回字段occur_amount值
     *发生数量
     **/
    public String getOccurAmount(){
  	  String occurAmount = "";
        if(dataset!=null)
        {
      	  // occur_amount and post_amount are separate columns. This class reads each one
      	  // independently and does not compute one from the other.
      	  occurAmount=dataset.getString("occur_amount");
        }
        return occurAmount;
  } 
    
    /**
     *取返回字段occur_balance值
     *发生金额
     **/
    public String getOccurBalance(){
  	  String occurBalance = "";
        if(dataset!=null)
        {
      	  // occur_balance and post_balance are likewise independent reads, and no arithmetic is
      	  // done on them.
      	  occurBalance=dataset.getString("occur_balance");
        }
        return occurBalance;
  } 
    
    /**
     *取返回字段op_entrust_way值
     *委托渠道
     **/
    public String getOpEntrustWay(){
  	  String op_entrust_way = "";
        if(dataset!=null)
        {
      	  // The local variable is named after the column itself, but the logic matches the other
      	  // getters: "" with no dataset, otherwise the op_entrust_way value.
      	  op_entrust_way=dataset.getString("op_entrust_way");
        }
        return op_entrust_way;
  } 
    
    /**
     *取返回字段oppo_stkaccount值
     *对方股东代码
     **/
    public String getOppoStkaccount(){
  	  String oppoStkaccount = "";
        if(dataset!=null)
        {
      	  oppoStkaccount=dataset.getString("oppo_stkaccount");
        }
        return oppoStkaccount;
  } 
    
    
    /**
     *取返回字段otcfirm_id值
     *主要券商的营业部代码
     **/
    public String getOtcfirmId(){
  	  String otcfirmId = "";
        if(dataset!=null)
        {
      	  otcfirmId=dataset.getString("otcfirm_id");
        }
        return otcfirmId;
  } 
    /**
     *取返回字段other_client_id值
     *对方客户号
     **/
    public String getOtherClientId(){
  	  String otherClientId = "";
        if(dataset!=null)
        {
      	  otherClientId=dataset.getString("other_client_id");
        }
        return otherClientId;
  } 
    
    /**
     *取返回字段other_transaccount值
     *对方交易账号
     **/
    public String getOtherTransaccount(){
  	  String otherTransaccount = "";
        if(dataset!=null)
        {
      	  otherTransaccount=dataset.getString("other_transaccount");
        }
        return otherTransaccount;
  } 
    
    /**
     *取返回字段position_str值
     *定位串 
     **/
    public String getPositionStr(){
  	  String positionStr = "";
        if(dataset!=null)
        {
      	  // This reads the same position_str column that setPositionStr writes. The class keeps no
      	  // separate request and reply copies of this column.
      	  positionStr=dataset.getString("position_str");
        }
        return positionStr;
  } 
    
    /**
     *取返回字段post_amount值
     *发生后数量
     **/
    public String getPostAmount(){
  	  String postAmount = "";
        if(dataset!=null)
        {
      	  postAmount=dataset.getString("post_amount");
        }
        return postAmount;
  } 
    
    /**
     *取返回字段post_balance值
     *发生后金额
     **/
    public String getPostBalance(){
  	  String postBalance = "";
        if(dataset!=null)
        {
      	  postBalance=dataset.getString("post_balance");
        }
        return postBalance;
  } 
    
    
    /**
     *取返回字段prod_code值
     *产品代码
     **/
    public String getProdCode(){
  	  String prodCode = "";
        if(dataset!=null)
        {
      	  // This reads the prod_code column written by setProdCode, so both directions share one
      	  // column.
      	  prodCode=dataset.getString("prod_code");
        }
        return prodCode;
  } 
    
    /**
     *取返回字段prod_name值
     *产品名称
     **/
    public String getProdName(){
  	  String prodName = "";
        if(dataset!=null)
        {
      	  prodName=dataset.getString("prod_name");
        }
        return prodName;
  } 
    
    
    /**
     *取返回字段prod_prop值
     *产品属性
     **/
    public String getProdProp(){
  	  String prodProp = "";
        if(dataset!=null)
        {
      	  prodProp=dataset.getString("prod_prop");
        }
        return prodProp;
  } 
    
    /**
     *取返回字段prodta_no值
     *市场代码
     **/
    public String getProdtaNo(){
  	  String prodtaNo = "";
        if(dataset!=null)
        {
      	  // This reads the prodta_no column written by setProdtaNo.
      	  prodtaNo=dataset.getString("prodta_no");
        }
        return prodtaNo;
  } 
    
    /**
     *取返回字段prod_type值
     *产品品种
     **/
    public String getProdType(){
  	  String prodType = "";
        if(dataset!=null)
        {
      	  prodType=dataset.getString("prod_type");
        }
        return prodType;
  }
    
    /**
     *取返回字段prod_type_ass值
     *产品品种细分
     **/
    public String getProdTypeAss(){
  	  String prodTypeAss = "";
        if(dataset!=null)
        {
      	  prodTypeAss=dataset.getString("prod_type_ass");
        }
        return prodTypeAss;
  } 
    
    /**
     *取返回字段quote_no值
     *报价合同号
     **/
    public String getQuoteNo(){
  	  String quoteNo = "";
        if(dataset!=null)
        {
      	  // quote_no is a different column from compact_id, which getCompactId reads.
      	  quoteNo=dataset.getString("quote_no");
        }
        return quoteNo;
  } 
    
    
    /**
     *取返回字段remark值
     *摘要
     **/
    public String getRemark(){
  	  String remark = "";
        if(dataset!=null)
        {
      	  remark=dataset.getString("remark");
        }
        return remark;
  } 
    

    /**
     *取返回字段report_no值
     *申报号
     **/
    public String getReportNo(){
  	  String reportNo = "";
        if(dataset!=null)
        {
      	  reportNo=dataset.getString("report_no");
        }
        return reportNo;
  }
    
    /**
     *取返回字段secum_account值
     *证券资金子账户
     **/
    public String getSecumAccount(){
  	  String srcurityAccount = "";
        if(dataset!=null)
        {
      	  // The value comes from secum_account, the column setSecumAccount writes. The spelling of
      	  // the local variable has no effect on which column is read.
      	  srcurityAccount=dataset.getString("secum_account");
        }
        return srcurityAccount;
  } 
    
    /**
     *取返回字段serial_no值
     *发生系列序号
     **/
    public String getSerialNo(){
  	  String serialNo = "";
        if(dataset!=null)
        {
      	  serialNo=dataset.getString("serial_no");
        }
        return serialNo;
  } 
    
    
    /**
     *取返回字段stock_account值
     *交易账号
     **/
    public String getStockAccount(){
  	  String stockAccount = "";
        if(dataset!=null)
        {
      	  // stock_account and trade_account are read from separate columns by separate getters.
      	  stockAccount=dataset.getString("stock_account");
        }
        return stockAccount;
  } 
    
    /**
     *取返回字段ta_code值
     *TA代码
     **/
    public String getTaCode(){
  	  String taCode = "";
        if(dataset!=null)
        {
      	  taCode=dataset.getString("ta_code");
        }
        return taCode;
  } 
    
    
    
    /**
     *取返回字段trade_account值
     *交易所股东帐号
     **/
    public String getTradeAccount(){
  	  String tradeAccount = "";
        if(dataset!=null)
        {
      	  // The last getter uses the same null-dataset fallback to "" as every other getter in
      	  // this class.
      	  tradeAccount=dataset.getString("trade_account");
        }
        return tradeAccount;
  } 
    
}
