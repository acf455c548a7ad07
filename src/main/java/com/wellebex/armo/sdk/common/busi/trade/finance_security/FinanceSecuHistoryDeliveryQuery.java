/*
 * Builds a query packet under function id 10941 and reads its reply columns, all through the
 * inherited dataset. Each of the seven setters declares its column, appends a row only if the
 * dataset has none, and writes the String value. Each getter returns "" when dataset is null and
 * otherwise the value getString gives for its column. With no dataset, the setters store nothing,
 * so values passed before a dataset exists are lost.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 *   历史交割查询
 *   
 *
 */
public class FinanceSecuHistoryDeliveryQuery extends TradePacket {
	
	 /** 功能号
     * 
     */
    public static final int FUNCTION_ID = 10941;

    

    /**
     * The raw bytes go to the superclass first, and FUNCTION_ID is set only after super(array)
     * returns.
     */
    public FinanceSecuHistoryDeliveryQuery(byte[] array) {  
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Used for a new request. The id is handed to the superclass constructor, and rows are added
     * later by whichever setter first finds the dataset empty.
     */
    public FinanceSecuHistoryDeliveryQuery()
    {
        super(FUNCTION_ID);
    }
    
    /** 
     *定位串
     **/
    public void setPositionStr(String positionStr) {
        // With no dataset, this setter silently does nothing, as all setters in this class do.
        if(dataset!=null)
        {
            dataset.addColumn("position_str");
            // An existing row is reused, so calling several setters still leaves only the row
            // appended by the first one.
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
            // prod_code is written here and read back by getProdCode under the same column name.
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
            // The date is stored as the text given, with no format or range check.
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
            // The requested row count is kept as a String, for example "50", and is never
            // converted to a number here.
            dataset.setString("request_num", requestNum);
        }
    }
    /** 
     * 证券资金子账户
     **/
    public void setSecumAccount(String secumAccount) {
        if(dataset!=null)
        {
            dataset.addColumn("secum_account");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // The argument goes into secum_account, which getSecumAccount reads.
            dataset.setString("secum_account", secumAccount);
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
            // setProdtaNo comes last among the setters, but order has no effect: each setter
            // checks the row count itself.
            dataset.setString("prodta_no", prodtaNo);
        }
    }
    
   
    
    /**
     *取返回字段business_flag值
     *买卖标志
     **/
    public String getBusinessFlag(){
  	  String businessFlag = "";
        if(dataset!=null)
        {
      	  // The flag is returned as stored text. No decoding of its values happens in this class.
      	  businessFlag=dataset.getString("business_flag");
        }
        return businessFlag;
  }
    
    /**
     *取返回字段business_id值
     *成交编号
     **/
    public String getBusinessId(){
  	  String businessId = "";
        if(dataset!=null)
        {
      	  // business_id is read independently of entrust_no, and no link between the two is made
      	  // here.
      	  businessId=dataset.getString("business_id");
        }
        return businessId;
  }
    
    /**
     *取返回字段business_price值
     *成交价格
     **/
    public String getBusinessPrice(){
  	  String businessPrice = "";
        if(dataset!=null)
        {
      	  businessPrice=dataset.getString("business_price");
        }
        return businessPrice;
  }
    
    /**
     *取返回字段business_time值
     *成交时间
     **/
    public String getBusinessTime(){
  	  String businessTime = "";
        if(dataset!=null)
        {
      	  // The time is returned as raw text, with no parsing.
      	  businessTime=dataset.getString("business_time");
        }
        return businessTime;
  }
    
    
    /**
     *取返回字段entrust_date值
     *委托日期
     **/
    public String getEntrustDate(){
  	  String entrustDate = "";
        if(dataset!=null)
        {
      	  // entrust_date and init_date are separate columns with separate getters.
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
      	  entrustNo=dataset.getString("entrust_no");
        }
        return entrustNo;
  }
    
    
    /**
     *取返回字段fare0值
     *佣金
     **/
    public String getFare0(){
  	  String fare0 = "";
        if(dataset!=null)
        {
      	  // Each fee column, fare0 through fare3 and farex, has its own getter, and none of them
      	  // adds the fees together.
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
     *部分收费金额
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
      	  initDate=dataset.getString("init_date");
        }
        return initDate;
  } 
    
    
    
    /**
     *取返回字段occur_amount值
     *发生数量
     **/
    public String getOccurAmount(){
  	  String occurAmount = "";
        if(dataset!=null)
        {
      	  // occur_amount and occur_balance are read separately, and neither is computed from the
      	  // other.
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
      	  occurBalance=dataset.getString("occur_balance");
        }
        return occurBalance;
  } 
    
    /**
     *取返回字段position_str值
     *定位串
     **/
    public String getPositionStr(){
  	  String positionStr = "";
        if(dataset!=null)
        {
      	  // This reads the position_str column that setPositionStr writes.
      	  positionStr=dataset.getString("position_str");
        }
        return positionStr;
  } 
    
    
    /**
     *取返回字段prod_code值
     *基金代码
     **/
    public String getProdCode(){
  	  String prodCode = "";
        if(dataset!=null)
        {
      	  // This reads prod_code, the same column setProdCode writes.
      	  prodCode=dataset.getString("prod_code");
        }
        return prodCode;
  } 
    
    
    /**
     *取返回字段prod_name值
     *基金名称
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
     *取返回字段prodta_no值
     *市场代码
     **/
    public String getProdtaNo(){
  	  String prodtaNo = "";
        if(dataset!=null)
        {
      	  // This reads prodta_no, the column setProdtaNo writes.
      	  prodtaNo=dataset.getString("prodta_no");
        }
        return prodtaNo;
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
     *取返回字段report_time值
     *申请时间
     **/
    public String getReportTime(){
  	  String reportTime = "";
        if(dataset!=null)
        {
      	  // report_time is read as text, separately from report_no.
      	  reportTime=dataset.getString("report_time");
        }
        return reportTime;
  }
    /**
     *取返回字段seat_no值
     *席位号
     **/
    public String getSeatNo(){
  	  String seatNo = "";
        if(dataset!=null)
        {
      	  // seat_no has no matching setter, so it is only ever read here.
      	  seatNo=dataset.getString("seat_no");
        }
        return seatNo;
  } 
   
    
    /**
     *取返回字段secum_account值
     *证券资金子账
     **/
    public String getSecumAccount(){
  	  String secumAccount = "";
        if(dataset!=null)
        {
      	  // The last getter follows the same "" fallback when dataset is null.
      	  secumAccount=dataset.getString("secum_account");
        }
        return secumAccount;
  } 
}
