/*
 * Builds a query packet under function id 10942 and reads its reply, through the inherited
 * dataset. Each of the eight setters declares its column, appends a row only when the dataset has
 * none, and then writes the String value. Each getter returns "" when dataset is null and
 * otherwise the value getString gives. entrust_no, position_str, prod_code, prodta_no and
 * secum_account each have both a setter and a getter on the same column.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 *   历史交易委托查询
 *
 */
public class FinanceSecuHistoryTradeEntrustQuery extends TradePacket {
    
    /** 功能号 */
    public static final int FUNCTION_ID = 10942;

    /**
     * The bytes are handled by super(array) first, and this class's FUNCTION_ID is set afterwards.
     */
    public FinanceSecuHistoryTradeEntrustQuery(byte[] array) {  
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Used for a new request. The id goes to the superclass constructor, and the first setter to
     * find an empty dataset adds the row.
     */
    public FinanceSecuHistoryTradeEntrustQuery()
    {
        super(FUNCTION_ID);
    }
    
    /** 
     *定位串   
     **/
    public void setPositionStr(String positionStr) {
        // With no dataset, the value is dropped without an error.
        if(dataset!=null)
        {
            dataset.addColumn("position_str");
            // Only a dataset with 0 rows gets a new row, so later setters write into the one
            // already appended.
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            dataset.setString("position_str", positionStr);
        }
    }
    
    /** 
     *产品代码  
     **/
    public void setProdCode(String prodCode) {
        if(dataset!=null)
        {
            dataset.addColumn("prod_code");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // This writes prod_code, which getProdCode reads.
            dataset.setString("prod_code", prodCode);
        }
    }
    
    
    /** 
     *开始日期  
     **/
    public void setBeginDate(String beginDate) {
        if(dataset!=null)
        {
            dataset.addColumn("begin_date");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // The date text is stored as given, with no format check.
            dataset.setString("begin_date", beginDate);
        }
    }
    
    /** 
     *结束日期  
     **/
    public void setEndDate(String endDate) {
        if(dataset!=null)
        {
            dataset.addColumn("end_date");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // Only end_date is declared here.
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
            // The count stays a String, for example "30", with no numeric conversion.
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
            // This writes prodta_no, which getProdtaNo reads.
            dataset.setString("prodta_no", prodtaNo);
        }
    }
    
    /** 
     *证券资金子账户   
     **/
    public void setSecumAccount(String secumAccount) {
        if(dataset!=null)
        {
            dataset.addColumn("secum_account");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // This writes secum_account, which getSecumAccount reads.
            dataset.setString("secum_account", secumAccount);
        }
    }
    
    /** 
     *委托号      
     **/
    public void setEntrustNo(String entrustNo) {
        if(dataset!=null)
        {
            dataset.addColumn("entrust_no");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // entrust_no is this class's extra request field, and getEntrustNo reads back the same
            // column.
            dataset.setString("entrust_no", entrustNo);
        }
    }
    
    
    
    /**
     *取返回字段business_amount值
     *成交数量
     **/
    public String getBusinessAmount(){
  	  String businessAmount = "";
        if(dataset!=null)
        {
      	  // business_amount is returned as text, separately from entrust_amount.
      	  businessAmount=dataset.getString("business_amount");
        }
        return businessAmount;
  } 
   
    
    /**
     *取返回字段business_price值
     *成交价格
     **/
    public String getBusinessPrice(){
  	  String businessPrice = "";
        if(dataset!=null)
        {
      	  // The traded price is read independently of entrust_price.
      	  businessPrice=dataset.getString("business_price");
        }
        return businessPrice;
  }
    
    
    /**
     *取返回字段cancel_flag值
     *撤消标志
     **/
    public String getCancelFlag(){
  	  String cancelFlag = "";
        if(dataset!=null)
        {
      	  // cancel_flag and withdraw_status are different columns with separate getters.
      	  cancelFlag=dataset.getString("cancel_flag");
        }
        return cancelFlag;
  }
    
    /**
     *取返回字段compact_id值
     *合同号
     **/
    public String getCompactId(){
  	  String compactId = "";
        if(dataset!=null)
        {
      	  // compact_id is returned as text.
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
      	  // The requested quantity is returned as text, with no comparison to business_amount.
      	  entrustAmount=dataset.getString("entrust_amount");
        }
        return entrustAmount;
  }   
    
    /**
     *取返回字段entrust_date值
     *委托日期
     **/
    public String getEntrustDate(){
  	  String entrustDate = "";
        if(dataset!=null)
        {
      	  // entrust_date and entrust_time are read separately.
      	  entrustDate=dataset.getString("entrust_date");
        }
        return entrustDate;
  }   
    
    /**
     *取返回字段entrust_no值
     *委托号
     **/
    public String getEntrustNo(){
  	  String entrustNo = "";
        if(dataset!=null)
        {
      	  // This reads entrust_no, the same column setEntrustNo writes.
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
      	  // The price is returned as raw text.
      	  entrustPrice=dataset.getString("entrust_price");
        }
        return entrustPrice;
  }
    
    /**
     *取返回字段entrust_status值
     *委托状态
     **/
    public String getEntrustStatus(){
  	  String entrustStatus = "";
        if(dataset!=null)
        {
      	  // The status is returned as stored text, with no decoding.
      	  entrustStatus=dataset.getString("entrust_status");
        }
        return entrustStatus;
  } 
    
    
    /**
     *取返回字段entrust_time值
     *委托时间
     **/
    public String getEntrustTime(){
  	  String entrustTime = "";
        if(dataset!=null)
        {
      	  // entrust_time is text, and is not merged with entrust_date.
      	  entrustTime=dataset.getString("entrust_time");
        }
        return entrustTime;
  } 
    
    
    /**
     *取返回字段op_entrust_way值
     *委托渠道
     **/
    public String getOpEntrustWay(){
  	  String opEntrustWay = "";
        if(dataset!=null)
        {
      	  // op_entrust_way is returned as text.
      	  opEntrustWay=dataset.getString("op_entrust_way");
        }
        return opEntrustWay;
  } 
    
    /**
     *取返回字段op_flag值
     *颁发类型
     **/
    public String getOpFlag(){
  	  String opFlag = "";
        if(dataset!=null)
        {
      	  // op_flag is returned as stored text.
      	  opFlag=dataset.getString("op_flag");
        }
        return opFlag;
  } 
    
    /**
     *取返回字段original_report_no值
     *原申报号
     **/
    public String getOriginalReportNo(){
  	  String originalReportNo = "";
        if(dataset!=null)
        {
      	  // original_report_no is a separate column from report_no.
      	  originalReportNo=dataset.getString("original_report_no");
        }
        return originalReportNo;
  } 
    
    
    
    
    /**
     *取返回字段position_str值
     *定位串 
     **/
    public String getPositionStr(){
  	  String positionStr = "";
        if(dataset!=null)
        {
      	  // This reads position_str, the column setPositionStr writes.
      	  positionStr=dataset.getString("position_str");
        }
        return positionStr;
  } 
    
    
    
    
    /**
     *取返回字段prod_code值
     *产品代码
     **/
    public String getProdCode(){
  	  String prodCode = "";
        if(dataset!=null)
        {
      	  // This reads prod_code, written by setProdCode.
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
      	  // prod_name has no setter here and is read only.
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
      	  // prod_prop is returned as text.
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
      	  // This reads prodta_no, written by setProdtaNo.
      	  prodtaNo=dataset.getString("prodta_no");
        }
        return prodtaNo;
  }
    
    
    /**
     *取返回字段report_no值
     *申报编号
     **/
    public String getReportNo(){
  	  String reportNo = "";
        if(dataset!=null)
        {
      	  // report_no is returned as text.
      	  reportNo=dataset.getString("report_no");
        }
        return reportNo;
  }
    
    
    /**
     *取返回字段report_time值
     *申报时间
     **/
    public String getReportTime(){
  	  String reportTime = "";
        if(dataset!=null)
        {
      	  // report_time is read separately from report_no.
      	  reportTime=dataset.getString("report_time");
        }
        return reportTime;
  }
    
    
    /**
     *取返回字段secum_account值
     *证券资金子账户
     **/
    public String getSecumAccount(){
  	  String secumAccount = "";
        if(dataset!=null)
        {
      	  // This reads secum_account, written by setSecumAccount.
      	  secumAccount=dataset.getString("secum_account");
        }
        return secumAccount;
  }
    
    /**
     *取返回字段stock_account值
     *交易账号
     **/
    public String getStockAccount(){
  	  String stockAccount = "";
        if(dataset!=null)
        {
      	  // stock_account is returned as text.
      	  stockAccount=dataset.getString("stock_account");
        }
        return stockAccount;
  }
    
    /**
     *取返回字段ta_code值
     *ta代码
     **/
    public String getTaCode(){
  	  String taCode = "";
        if(dataset!=null)
        {
      	  // ta_code is returned as text.
      	  taCode=dataset.getString("ta_code");
        }
        return taCode;
  }
    
    /**
     *取返回字段trade_account值
     *交易所股东编号
     **/
    public String getTradeAccount(){
  	  String tradeAccount = "";
        if(dataset!=null)
        {
      	  // trade_account is a separate column from stock_account.
      	  tradeAccount=dataset.getString("trade_account");
        }
        return tradeAccount;
  }
    
    
    /**
     *取返回字段withdraw_status值
     *撤销状态
     **/
    public String getWithdrawStatus(){
  	  String withdrawStatus = "";
        if(dataset!=null)
        {
      	  // The last getter returns "" when dataset is null, as the others do.
      	  withdrawStatus=dataset.getString("withdraw_status");
        }
        return withdrawStatus;
  }
}
