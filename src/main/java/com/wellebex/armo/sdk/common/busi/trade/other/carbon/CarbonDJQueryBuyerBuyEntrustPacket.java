/*
 * Builds a query packet for function id 603 and reads the rows it carries, all as string columns
 * in the inherited dataset. Eight setters each add their column and append a row only when the
 * dataset has none, so whichever runs first creates the row. Seventeen getters read result
 * columns. Each getter reads its column, treats a null or empty value as absent and returns an
 * empty string for it. Otherwise it reads the column again and returns that value. Seven columns,
 * among them entrust_no, is_modify and withdraw_flag, are both written by a setter and read by a
 * getter.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

/**
 * 碳交易买家委托买入查询
 */
public class CarbonDJQueryBuyerBuyEntrustPacket extends OtherTradeMarketPacket {
    public static final int FUNCTION_ID = 603;

    public CarbonDJQueryBuyerBuyEntrustPacket(byte[] bytes) {
        super(bytes);
        // Assigned after super(bytes) has run, so this class's id is the last one set.
        setFunctionId(FUNCTION_ID);
    }

    public CarbonDJQueryBuyerBuyEntrustPacket() {
        // The superclass receives the id directly; columns are added later, one per setter call.
        super(FUNCTION_ID);
    }

    public void setEntrustNo(String sEntrustNo) {
        // Without a dataset this does nothing; otherwise the column is added on every call and a
        // row is appended only if the count is zero.
        if (dataset != null) {
            dataset.addColumn("entrust_no");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_no", sEntrustNo);
        }
    }

    public void setIsModify(String sIsModify) {
        // Writes the same is_modify column that getIsModify reads.
        if (dataset != null) {
            dataset.addColumn("is_modify");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("is_modify", sIsModify);
        }
    }

    public void setPositionStr(String sPositionStr) {
        if (dataset != null) {
            dataset.addColumn("position_str");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("position_str", sPositionStr);
        }
    }

    public void setPricingEntrustStatus(String sPricingEntrustStatus) {
        // Shares the pricing_entrust_status column name with getPricingEntrustStatus.
        if (dataset != null) {
            dataset.addColumn("pricing_entrust_status");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("pricing_entrust_status", sPricingEntrustStatus);
        }
    }

    public void setRequestNum(String sRequestNum) {
        // Only written, never read back by this class; it is kept as a string with no range check.
        if (dataset != null) {
            dataset.addColumn("request_num");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("request_num", sRequestNum);
        }
    }

    public void setStockAccount(String sStockAccount) {
        if (dataset != null) {
            dataset.addColumn("stock_account");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_account", sStockAccount);
        }
    }

    public void setStockCode(String sStockCode) {
        if (dataset != null) {
            dataset.addColumn("stock_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_code", sStockCode);
        }
    }

    public void setWithdrawFlag(String sWithdrawFlag) {
        // Writes the column that getWithdrawFlag reads.
        if (dataset != null) {
            dataset.addColumn("withdraw_flag");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("withdraw_flag", sWithdrawFlag);
        }
    }

    public String getBusinessAmount() {
        // Worked case: if getString gives null or "", the test fails and "" is returned; if it
        // gives "100", the test passes and the column is read again, so the value of that second
        // read is returned. A null dataset yields "" from the first ternary, which also fails the
        // length test.
        String _business_amount_ = (dataset == null) ? "" : dataset.getString("business_amount");
        if (_business_amount_ != null && _business_amount_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("business_amount");
        } else {
            return "";
        }
    }

    public String getBusinessBalance() {
        // Same test-then-reread pattern; the balance comes back as the raw string, with no numeric
        // parsing.
        String _business_balance_ = (dataset == null) ? "" : dataset.getString("business_balance");
        if (_business_balance_ != null && _business_balance_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("business_balance");
        } else {
            return "";
        }
    }

    public String getBusinessPrice() {
        String _business_price_ = (dataset == null) ? "" : dataset.getString("business_price");
        if (_business_price_ != null && _business_price_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("business_price");
        } else {
            return "";
        }
    }

    public String getBusinessTime() {
        // The time is returned exactly as the dataset's string, without formatting.
        String _business_time_ = (dataset == null) ? "" : dataset.getString("business_time");
        if (_business_time_ != null && _business_time_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("business_time");
        } else {
            return "";
        }
    }

    public String getDealType() {
        String _deal_type_ = (dataset == null) ? "" : dataset.getString("deal_type");
        if (_deal_type_ != null && _deal_type_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("deal_type");
        } else {
            return "";
        }
    }

    public String getEntrustAmount() {
        String _entrust_amount_ = (dataset == null) ? "" : dataset.getString("entrust_amount");
        if (_entrust_amount_ != null && _entrust_amount_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("entrust_amount");
        } else {
            return "";
        }
    }

    public String getEntrustDate() {
        String _entrust_date_ = (dataset == null) ? "" : dataset.getString("entrust_date");
        if (_entrust_date_ != null && _entrust_date_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("entrust_date");
        } else {
            return "";
        }
    }

    public String getEntrustNo() {
        // Reads the same entrust_no column that setEntrustNo writes.
        String _entrust_no_ = (dataset == null) ? "" : dataset.getString("entrust_no");
        if (_entrust_no_ != null && _entrust_no_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("entrust_no");
        } else {
            return "";
        }
    }

    public String getEntrustPrice() {
        String _entrust_price_ = (dataset == null) ? "" : dataset.getString("entrust_price");
        if (_entrust_price_ != null && _entrust_price_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("entrust_price");
        } else {
            return "";
        }
    }

    public String getEntrustTime() {
        String _entrust_time_ = (dataset == null) ? "" : dataset.getString("entrust_time");
        if (_entrust_time_ != null && _entrust_time_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("entrust_time");
        } else {
            return "";
        }
    }

    public String getIsModify() {
        // Reads back the is_modify column that setIsModify writes.
        String _is_modify_ = (dataset == null) ? "" : dataset.getString("is_modify");
        if (_is_modify_ != null && _is_modify_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("is_modify");
        } else {
            return "";
        }
    }

    public String getPositionStr() {
        String _position_str_ = (dataset == null) ? "" : dataset.getString("position_str");
        if (_position_str_ != null && _position_str_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("position_str");
        } else {
            return "";
        }
    }

    public String getPricingEntrustStatus() {
        // Shares its column with setPricingEntrustStatus; a null value becomes an empty string.
        String _pricing_entrust_status_ = (dataset == null) ? "" : dataset.getString("pricing_entrust_status");
        if (_pricing_entrust_status_ != null && _pricing_entrust_status_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("pricing_entrust_status");
        } else {
            return "";
        }
    }

    public String getStockAccount() {
        // Also written by setStockAccount, so the same column name serves both directions.
        String _stock_account_ = (dataset == null) ? "" : dataset.getString("stock_account");
        if (_stock_account_ != null && _stock_account_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("stock_account");
        } else {
            return "";
        }
    }

    public String getStockCode() {
        String _stock_code_ = (dataset == null) ? "" : dataset.getString("stock_code");
        if (_stock_code_ != null && _stock_code_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("stock_code");
        } else {
            return "";
        }
    }

    public String getStockName() {
        // Only read, never set by this class; a missing stock_name gives an empty string.
        String _stock_name_ = (dataset == null) ? "" : dataset.getString("stock_name");
        if (_stock_name_ != null && _stock_name_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("stock_name");
        } else {
            return "";
        }
    }

    public String getWithdrawFlag() {
        // Tests and returns withdraw_flag, the column that setWithdrawFlag writes.
        String _stock_account_ = (dataset == null) ? "" : dataset.getString("withdraw_flag");
        if (_stock_account_ != null && _stock_account_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("withdraw_flag");
        } else {
            return "";
        }
    }
}
