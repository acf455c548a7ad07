/*
 * Builds a query packet under function id 10940 and reads its reply, with every value held in the
 * inherited dataset. Eight setters each declare a column, append a row only when the dataset is
 * empty, and write their String. The getters read one column each and fall back to "" only when
 * dataset is null. getClientId and getFundAccount override the superclass versions, so on this
 * class they come from the client_id and fund_account columns of the dataset. allot_no,
 * position_str, prod_code, prodta_no and secum_account are both written and read under the same
 * names.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 *   历史委托查询 
 *
 */
public class FinanceSecuHistoryEntrustQuery extends TradePacket {
    
    /** 功能号 */
    public static final int FUNCTION_ID = 10940;

    /**
     * FUNCTION_ID is applied after super(array) has processed the bytes, so it is the last id set
     * during construction.
     */
    public FinanceSecuHistoryEntrustQuery(byte[] array) {  
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Used for a new request. The superclass receives the id, and rows are added by the first
     * setter that finds none.
     */
    public FinanceSecuHistoryEntrustQuery()
    {
        super(FUNCTION_ID);
    }
    
    /** 
     *定位串 
     **/
    public void setPositionStr(String positionStr) {
        // When dataset is null this setter, like the seven others, returns without storing
        // anything.
        if(dataset!=null)
        {
            dataset.addColumn("position_str");
            // The row count decides whether a row is added. A count of 0 appends one, and any
            // count of 1 or more leaves the rows as they are.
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
            // This writes prod_code, which getProdCode reads back.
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
            // begin_date is written without checking its format or comparing it to end_date.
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
            // This declares only end_date. begin_date is not added unless setBeginDate runs.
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
            // The count is stored as text, for example "100", with no numeric conversion here.
            dataset.setString("request_num", requestNum);
        }
    }
    
    /** 
     *证券帐号 
     **/
    public void setSecumAccount(String secumAccount) {
        if(dataset!=null)
        {
            dataset.addColumn("secum_account");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // This writes secum_account, the column getSecumAccount reads.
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
            // This writes prodta_no, the column getProdtaNo reads.
            dataset.setString("prodta_no", prodtaNo);
        }
    }
    
    /** 
     *拨出单元号  
     **/
    public void setAllotNo(String allotNo) {
        if(dataset!=null)
        {
            dataset.addColumn("allot_no");
            if (dataset.getRowCount() == 0)
            {
                dataset.appendRow();
            }
            // allot_no is the only extra request field in this class beyond the seven shared with
            // the other query packets here, and getAllotNo reads it back.
            dataset.setString("allot_no", allotNo);
        }
    }
    
    
    /** 
     *接受序号 
     **/
    public String getAcceptNo(){
  	  String allotNo = "";
        if(dataset!=null)
        {
      	  // The local is named allotNo, but the column read is accept_no. Only the string literal
      	  // decides which column is returned.
      	  allotNo=dataset.getString("accept_no");
        }
        return allotNo;
  } 
    
    
    /** 
     *拨出单元号   
     **/
    public String getAllotNo(){
  	  String allotNo = "";
        if(dataset!=null)
        {
      	  // This reads the same allot_no column that setAllotNo writes.
      	  allotNo=dataset.getString("allot_no");
        }
        return allotNo;
  } 
   
    
    /**
     *取返回字段bonus_type值
     *分红方式
     **/
    public String getBonusType(){
  	  String bonusType = "";
        if(dataset!=null)
        {
      	  // The value is returned as stored text, with no decoding of its codes.
      	  bonusType=dataset.getString("bonus_type");
        }
        return bonusType;
  }
    
    
    /**
     *取返回字段branch_no值
     *营业部代码
     **/
    public String getBranchNo(){
  	  String branchNo = "";
        if(dataset!=null)
        {
      	  // branch_no is read from the dataset only. It has no setter in this class.
      	  branchNo=dataset.getString("branch_no");
        }
        return branchNo;
  }
      
    /**
     *取返回字段business_flag值
     *买卖标志
     **/
    public String getBusinessFlag(){
  	  String businessFlag = "";
        if(dataset!=null)
        {
      	  // The flag is returned as raw text.
      	  businessFlag=dataset.getString("business_flag");
        }
        return businessFlag;
  }
    
    
    /**
     *取返回字段business_frozen_amount值
     *已成交解冻数量
     **/
    public String getBusinessFrozenAmount(){
  	  String businessFrozenAmount = "";
        if(dataset!=null)
        {
      	  // business_frozen_amount is a separate column from unfrozen_amount, which
      	  // getUnfrozenAmount reads.
      	  businessFrozenAmount=dataset.getString("business_frozen_amount");
        }
        return businessFrozenAmount;
  } 
    
    
    /**
     *取返回字段business_frozen_balance值
     *已成交解冻金额
     **/
    public String getBusinessFrozenBalance(){
  	  String businessFrozenBalance = "";
        if(dataset!=null)
        {
      	  // This reads business_frozen_balance. getBusinessUnfrozenBalance below reads a different
      	  // column.
      	  businessFrozenBalance=dataset.getString("business_frozen_balance");
        }
        return businessFrozenBalance;
  }
    /**
     *取返回字段business_unfrozen_balance值
     *已成交冻结金额
     **/
    public String getBusinessUnfrozenBalance(){
  	  String businessUnfrozenBalance = "";
        if(dataset!=null)
        {
      	  // This reads business_unfrozen_balance, distinct from the business_frozen_balance column
      	  // above.
      	  businessUnfrozenBalance=dataset.getString("business_unfrozen_balance");
        }
        return businessUnfrozenBalance;
  }
    
    
    /**
     *取返回字段client_id值
     *客户号
     **/
    @Override
    public String getClientId(){
  	  // This override replaces the superclass getter. On this class the client id comes only from
  	  // the dataset's client_id column, and is "" when dataset is null. The local variable's name
  	  // has no effect on the column read.
  	  String branchNo = "";
        if(dataset!=null)
        {
      	  branchNo=dataset.getString("client_id");
        }
        return branchNo;
  }
   
    /**
     *取返回字段client_risklevel值
     *客户风险等级
     **/
    public String getClientRisklevel(){
  	  String clientRisklevel = "";
        if(dataset!=null)
        {
      	  // The risk level is returned as text, and this class does not compare it with the
      	  // product risk level.
      	  clientRisklevel=dataset.getString("client_risklevel");
        }
        return clientRisklevel;
  }
    /**
     *取返回字段collect_date值
     *采集时间
     **/
    public String getCollectDate(){
  	  String collectDate = "";
        if(dataset!=null)
        {
      	  // collect_date is returned as text, with no date parsing.
      	  collectDate=dataset.getString("collect_date");
        }
        return collectDate;
  }
    /**
     *取返回字段confirm_balance值
     *确认金额
     **/
    public String getConfirmBalance(){
  	  String confirmBalance = "";
        if(dataset!=null)
        {
      	  // confirm_balance is read independently of entrust_balance, and no difference between
      	  // them is computed.
      	  confirmBalance=dataset.getString("confirm_balance");
        }
        return confirmBalance;
  }
    /**
     *取返回字段entrust_amount值
     *委托数量
     **/
    public String getEntrustAmount(){
  	  String entrustAmount = "";
        if(dataset!=null)
        {
      	  // This quantity is returned as text, like every other getter here.
      	  entrustAmount=dataset.getString("entrust_amount");
        }
        return entrustAmount;
  }
    /**
     *取返回字段entrust_balance值
     *委托金额
     **/
    public String getEntrustBalance(){
  	  String entrustBalance = "";
        if(dataset!=null)
        {
      	  entrustBalance=dataset.getString("entrust_balance");
        }
        return entrustBalance;
  }   
    /**
     *取返回字段entrust_date值
     *委托日期
     **/
    public String getEntrustDate(){
  	  String entrustDate = "";
        if(dataset!=null)
        {
      	  // entrust_date and entrust_time are separate columns. A caller that needs a combined
      	  // timestamp must join them.
      	  entrustDate=dataset.getString("entrust_date");
        }
        return entrustDate;
  }   
    
    /**
     *取返回字段entrust_price值
     *委托价格
     **/
    public String getEntrustPrice(){
  	  String entrustPrice = "";
        if(dataset!=null)
        {
      	  // The price is returned as text. Callers must parse it and handle "" when there is no
      	  // dataset.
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
      	  // entrust_status is read separately from withdraw_status.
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
      	  entrustTime=dataset.getString("entrust_time");
        }
        return entrustTime;
  } 
    
    /**
     *取返回字段entrust_type值
     *委托类别
     **/
    public String getEntrustType(){
  	  String entrustType = "";
        if(dataset!=null)
        {
      	  // This is the raw entrust_type text, with no mapping applied.
      	  entrustType=dataset.getString("entrust_type");
        }
        return entrustType;
  }
    
    /**
     *取返回字段fund_account值
     *资金账号
     **/
    @Override
    public String getFundAccount(){
  	  // This override means getFundAccount on this class reads the fund_account column instead of
  	  // any value kept by the superclass.
  	  String fundAccount = "";
        if(dataset!=null)
        {
      	  fundAccount=dataset.getString("fund_account");
        }
        return fundAccount;
  }
    
    /**
     *取返回字段fund_exceed_flag值
     *验资超买标志
     **/
    public String getFundExceedFlag(){
  	  String fundExceedFlag = "";
        if(dataset!=null)
        {
      	  // The flag is returned as stored text.
      	  fundExceedFlag=dataset.getString("fund_exceed_flag");
        }
        return fundExceedFlag;
  }    
    
    /**
     *取返回字段money_type值
     *货币代码
     **/
    public String getMoneyType(){
  	  String moneyType = "";
        if(dataset!=null)
        {
      	  // money_type is returned as the stored code. No currency conversion is done.
      	  moneyType=dataset.getString("money_type");
        }
        return moneyType;
  }    
    
  
    /**
     *取返回字段op_entrust_way值
     *委托方式
     **/
    public String getOpEntrustWay(){
  	  String opEntrustWay = "";
        if(dataset!=null)
        {
      	  // This returns the op_entrust_way column as text.
      	  opEntrustWay=dataset.getString("op_entrust_way");
        }
        return opEntrustWay;
  }   
    
    /**
     *取返回字段original_report_no值
     *原申报号
     **/
    public String getOriginalReportNo(){
  	  String opEntrustWay = "";
        if(dataset!=null)
        {
      	  // The local is named opEntrustWay, but the column read is original_report_no. The
      	  // literal decides the result.
      	  opEntrustWay=dataset.getString("original_report_no");
        }
        return opEntrustWay;
  }  
    
    
    /**
     *取返回字段otcfirm_id值
     *主要券商的营业部代码
     **/
    public String getOtcfirmId(){
  	  String otcfirmId = "";
        if(dataset!=null)
        {
      	  // otcfirm_id has no setter in this class and is read only.
      	  otcfirmId=dataset.getString("otcfirm_id");
        }
        return otcfirmId;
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
     *取返回字段precont_date值
     *预约申购日期
     **/
    public String getPrecontDate(){
  	  String precontDate = "";
        if(dataset!=null)
        {
      	  // precont_date is returned as text.
      	  precontDate=dataset.getString("precont_date");
        }
        return precontDate;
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
     *取返回字段prodrisk_flag值
     *产品匹配标志
     **/
    public String getProdriskFlag(){
  	  String prodriskFlag = "";
        if(dataset!=null)
        {
      	  // prodrisk_flag is read on its own. This class does not compute it from prodrisk_level
      	  // and client_risklevel.
      	  prodriskFlag=dataset.getString("prodrisk_flag");
        }
        return prodriskFlag;
  } 
    
    /**
     *取返回字段prodrisk_level值
     *产品风险等级
     **/
    public String getProdriskLevel(){
  	  String prodriskLevel = "";
        if(dataset!=null)
        {
      	  // The product risk level is returned as stored text.
      	  prodriskLevel=dataset.getString("prodrisk_level");
        }
        return prodriskLevel;
  } 
    
    /**
     *取返回字段prodta_no值
     *市场代码
     **/
    public String getProdtaNo(){
  	  String prodtaNo = "";
        if(dataset!=null)
        {
      	  // This reads prodta_no, the column written by setProdtaNo.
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
      	  // prod_type and prod_type_ass are separate columns with separate getters.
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
     *取返回字段secum_account值
     *证券资金子账户
     **/
    public String getSecumAccount(){
  	  String secumAccount = "";
        if(dataset!=null)
        {
      	  // This reads secum_account, the column setSecumAccount writes.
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
      	  // stock_account and trade_account are read from different columns.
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
      	  // ta_code is returned as text.
      	  taCode=dataset.getString("ta_code");
        }
        return taCode;
  }
    
    /**
     *取返回字段trade_account值
     *交易所股东帐户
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
     *取返回字段unfrozen_amount值
     *解冻数量
     **/
    public String getUnfrozenAmount(){
  	  String unfrozenAmount = "";
        if(dataset!=null)
        {
      	  // unfrozen_amount is separate from business_frozen_amount and withdraw_amount, and no
      	  // sum of them is formed.
      	  unfrozenAmount=dataset.getString("unfrozen_amount");
        }
        return unfrozenAmount;
  }   
    /**
     *取返回字段withdraw_amount值
     *撤销数量
     **/
    public String getWithdrawAmount(){
  	  String withdrawAmount = "";
        if(dataset!=null)
        {
      	  // The withdrawn quantity is returned as text.
      	  withdrawAmount=dataset.getString("withdraw_amount");
        }
        return withdrawAmount;
  }
    
    /**
     *取返回字段withdraw_status值
     *撤销标志
     **/
    public String getWithdrawStatus(){
  	  String withdrawStatus = "";
        if(dataset!=null)
        {
      	  // The last getter keeps the same "" fallback when dataset is null.
      	  withdrawStatus=dataset.getString("withdraw_status");
        }
        return withdrawStatus;
  }
}
