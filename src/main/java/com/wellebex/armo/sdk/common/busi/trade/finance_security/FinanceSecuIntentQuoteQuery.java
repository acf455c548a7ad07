/*
 * Builds a query packet under function id 397 and reads its reply, using the inherited dataset for
 * both directions. Three setters write prod_code, prod_type and trans_type. Each declares its
 * column, appends a row only when the dataset is empty, and writes the String. Each of these three
 * columns also has a getter, and getClientId overrides the superclass so that the client id is
 * read from the dataset's client_id column. Every getter returns "" when dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 *   非固定收益业务意向报价查询
 *
 */
public class FinanceSecuIntentQuoteQuery extends TradePacket {
    
    /** 功能号 */
    public static final int FUNCTION_ID = 397;

    /**
     * super(array) receives the bytes, and FUNCTION_ID is set after it returns.
     */
    public FinanceSecuIntentQuoteQuery(byte[] array) {  
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Used for a new request. The superclass gets the id, and rows come from the first setter that
     * finds none.
     */
    public FinanceSecuIntentQuoteQuery()
    {
        super(FUNCTION_ID);
    }
    
    /** 
     *产品代码
     **/
    public void setProdCode(String prodCode) {
        // As in every setter, a null dataset means the value is silently not stored.
        if(dataset!=null)
        {
            dataset.addColumn("prod_code");
            // A row is appended only when the count is 0, so the three setters share the first row
            // added.
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            dataset.setString("prod_code", prodCode);
        }
    }
    
    
    /** 
     *产品品种
     **/
    public void setProdType(String prodType) {
        if(dataset!=null)
        {
            dataset.addColumn("prod_type");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // This writes prod_type, which getProdType reads back.
            dataset.setString("prod_type", prodType);
        }
    }
    
    /** 
     *交易类别  
     **/
    public void setTransType(String transType) {
        if(dataset!=null)
        {
            dataset.addColumn("trans_type");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // This writes trans_type, which getTransType reads back.
            dataset.setString("trans_type", transType);
        }
    }
    
    
    /**
     *取返回字段allot_no值
     * 拨出单元
     **/
    public String getAllotNo(){
  	  String allotNo = "";
        if(dataset!=null)
        {
      	  // allot_no has no setter in this class and is read only.
      	  allotNo=dataset.getString("allot_no");
        }
        return allotNo;
  } 
    
    
    /**
     *取返回字段business_amount值
     * 成交数量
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
     *取返回字段client_id值
     * 客户号
     **/
    @Override
    public String getClientId(){
  	  // This override replaces the superclass getter, so on this class the client id comes from
  	  // the dataset's client_id column, or is "" with no dataset.
  	  String clientId = "";
        if(dataset!=null)
        {
      	  clientId=dataset.getString("client_id");
        }
        return clientId;
  }  
    
    /**
     *取返回字段client_name值
     * 客户名称
     **/
    public String getClientName(){
  	  String clientName = "";
        if(dataset!=null)
        {
      	  // client_name is returned as stored text.
      	  clientName=dataset.getString("client_name");
        }
        return clientName;
  }  
    
    /**
     *取返回字段confer_no值
     * 协约商编号
     **/
    public String getConferNo(){
  	  String conferNo = "";
        if(dataset!=null)
        {
      	  // confer_no is returned as text.
      	  conferNo=dataset.getString("confer_no");
        }
        return conferNo;
  }  
    
    
    /**
     *取返回字段entrust_amount值
     * 委托数量
     **/
    public String getEntrustAmount(){
  	  String entrustAmount = "";
        if(dataset!=null)
        {
      	  // The quantity is returned as text, with no comparison to business_amount.
      	  entrustAmount=dataset.getString("entrust_amount");
        }
        return entrustAmount;
  }  
    
    /**
     *取返回字段entrust_price值
     * 报单价格
     **/
    public String getEntrustPrice(){
  	  String entrustPrice = "";
        if(dataset!=null)
        {
      	  // The price is returned as raw text. Callers parse it themselves.
      	  entrustPrice=dataset.getString("entrust_price");
        }
        return entrustPrice;
  }  
    
    /**
     *取返回字段lump_flag值
     * 拆分标志
     **/
    public String getLumpFlag(){
  	  String lumpFlag = "";
        if(dataset!=null)
        {
      	  // lump_flag is returned as stored text, with no decoding.
      	  lumpFlag=dataset.getString("lump_flag");
        }
        return lumpFlag;
  }  
    
    
    /**
     *取返回字段phonecode值
     * 电话号码
     **/
    public String getPhonecode(){
  	  String phonecode = "";
        if(dataset!=null)
        {
      	  // phonecode is returned as text, exactly as getString gives it.
      	  phonecode=dataset.getString("phonecode");
        }
        return phonecode;
  }  
    
    
    /**
     *取返回字段prod_code值
     * 产品代码
     **/
    public String getProdCode(){
  	  String prodCode = "";
        if(dataset!=null)
        {
      	  // This reads prod_code, the column setProdCode writes.
      	  prodCode=dataset.getString("prod_code");
        }
        return prodCode;
  }  
    
    
    /**
     *取返回字段prod_name值
     * 产品名称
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
     *取返回字段prodta_code值
     * 市场
     **/
    public String getProdtaCode(){
  	  String prodtaCode = "";
        if(dataset!=null)
        {
      	  // This reads the prodta_code column, which is not the prodta_no column used by the other
      	  // query packets in this package.
      	  prodtaCode=dataset.getString("prodta_code");
        }
        return prodtaCode;
  } 
    
    /**
     *取返回字段prod_type值
     * 产品品种
     **/
    public String getProdType(){
  	  String prodType = "";
        if(dataset!=null)
        {
      	  // This reads prod_type, the column setProdType writes.
      	  prodType=dataset.getString("prod_type");
        }
        return prodType;
  } 
    
    /**
     *取返回字段record_status值
     * 记录状态
     **/
    public String getRecordStatus(){
  	  String recordStatus = "";
        if(dataset!=null)
        {
      	  // record_status is returned as text.
      	  recordStatus=dataset.getString("record_status");
        }
        return recordStatus;
  } 
    
    /**
     *取返回字段relation_name值
     * 联系人名称
     **/
    public String getRelationName(){
  	  String relationName = "";
        if(dataset!=null)
        {
      	  relationName=dataset.getString("relation_name");
        }
        return relationName;
  } 
    
    
    /**
     *取返回字段remark值
     * 摘要
     **/
    public String getRemark(){
  	  String remark = "";
        if(dataset!=null)
        {
      	  // remark is returned unchanged.
      	  remark=dataset.getString("remark");
        }
        return remark;
  } 
    
    /**
     *取返回字段report_date值
     * 申报日期
     **/
    public String getReportDate(){
  	  String reportDate = "";
        if(dataset!=null)
        {
      	  // report_date is a separate column from report_time.
      	  reportDate=dataset.getString("report_date");
        }
        return reportDate;
  } 
    
    
    /**
     *取返回字段report_seqno值
     * 申报顺序号
     **/
    public String getReportSeqno(){
  	  String reportSeqno = "";
        if(dataset!=null)
        {
      	  // report_seqno is read separately from serial_no.
      	  reportSeqno=dataset.getString("report_seqno");
        }
        return reportSeqno;
  }
    
    /**
     *取返回字段report_time值
     * 申报时间
     **/
    public String getReportTime(){
  	  String reportTime = "";
        if(dataset!=null)
        {
      	  // report_time is returned as text.
      	  reportTime=dataset.getString("report_time");
        }
        return reportTime;
  } 
    
    /**
     *取返回字段serial_no值
     * 流水号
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
     *取返回字段spare_flag值
     * 固定盈余比例
     **/
    public String getSpareFlag(){
  	  String spareFlag = "";
        if(dataset!=null)
        {
      	  // spare_flag is returned as stored text.
      	  spareFlag=dataset.getString("spare_flag");
        }
        return spareFlag;
  } 
    
    /**
     *取返回字段stock_account值
     * 交易账号
     **/
    public String getStockAccount(){
  	  String stockAccount = "";
        if(dataset!=null)
        {
      	  stockAccount=dataset.getString("stock_account");
        }
        return stockAccount;
  }
    
    /**
     *取返回字段ta_code值
     * ta代码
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
     * 交易所股东号
     **/
    public String getTradeAccount(){
  	  String tradeAccount = "";
        if(dataset!=null)
        {
      	  tradeAccount=dataset.getString("trade_account");
        }
        return tradeAccount;
  }
    
    
    /**
     *取返回字段trans_type值
     * 交易类别
     **/
    public String getTransType(){
  	  String transType = "";
        if(dataset!=null)
        {
      	  // This reads trans_type, the column setTransType writes.
      	  transType=dataset.getString("trans_type");
        }
        return transType;
  }
    
    
    /**
     *取返回字段unit_code值
     * 客户单元代码
     **/
    public String getUnitCode(){
  	  String unitCode = "";
        if(dataset!=null)
        {
      	  // unit_code has no setter and is read only.
      	  unitCode=dataset.getString("unit_code");
        }
        return unitCode;
  }
    
    /**
     *取返回字段valid_date值
     * 报单有效期
     **/
    public String getValidDate(){
  	  String validDate = "";
        if(dataset!=null)
        {
      	  // The last getter keeps the same "" fallback when dataset is null.
      	  validDate=dataset.getString("valid_date");
        }
        return validDate;
  }
}
