/*
 * Builds a request packet for function id 1506 on top of OtherTradeMarketPacket and reads its
 * result fields, keeping every value as a named string column in the inherited dataset. The
 * no-argument constructor passes the id to the superclass; the byte-array constructor hands the
 * bytes to the superclass and then sets the id. The setters and getters share only that dataset.
 * Each setter adds its column and makes sure a row exists before writing. Each getter returns an
 * empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.other;

/**
 * 当日成交
 */
public class OtherTodayDealQuery extends OtherTradeMarketPacket {

    /**
     * Both constructors use this one value: the no-argument constructor passes it to the
     * superclass, and the byte-array constructor sets it explicitly.
     */
    public static final int FUNCTION_ID = 1506;

    public OtherTodayDealQuery(byte[] bytes) {
        super(bytes);
        // Runs after super(bytes) has finished, so this class's id is assigned last, after
        // whatever the superclass constructor did with the bytes.
        setFunctionId(FUNCTION_ID);
    }

    public OtherTodayDealQuery() {
        // This class adds no columns here; each setter adds its own column when it is first
        // called.
        super(FUNCTION_ID);
    }

    public void setBranchNo(String sBranchNo) {
        // With no dataset the call does nothing and reports nothing; every setter in this class
        // uses the same guard.
        if (dataset != null) {
            // Called on every invocation, including repeat calls for a column already added; this
            // class does not first check whether the column exists.
            dataset.addColumn("branch_no");
            // A fresh dataset has no row for updateString to write into, so the first setter
            // called appends one. After that the count is non-zero and no later setter appends
            // another, so the setters may run in any order and still find a row.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            // The argument is passed through unchanged, including null or an empty string; nothing
            // is trimmed or validated here.
            dataset.updateString("branch_no", sBranchNo);
        }
    }

    public void setClientId(String sClientId) {
        if (dataset != null) {
            dataset.addColumn("client_id");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("client_id", sClientId);
        }
    }

    public void setClientVer(String sClientVer) {
        if (dataset != null) {
            dataset.addColumn("client_ver");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("client_ver", sClientVer);
        }
    }

    public void setCpuid(String sCpuid) {
        if (dataset != null) {
            dataset.addColumn("cpuid");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("cpuid", sCpuid);
        }
    }

    public void setDiskSerialId(String sDiskSerialId) {
        if (dataset != null) {
            dataset.addColumn("disk_serial_id");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("disk_serial_id", sDiskSerialId);
        }
    }

    public void setEntrustSafety(String sEntrustSafety) {
        if (dataset != null) {
            dataset.addColumn("entrust_safety");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_safety", sEntrustSafety);
        }
    }

    public void setEntrustWay(String sEntrustWay) {
        if (dataset != null) {
            dataset.addColumn("entrust_way");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_way", sEntrustWay);
        }
    }

    public void setFundAccount(String sFundAccount) {
        if (dataset != null) {
            dataset.addColumn("fund_account");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("fund_account", sFundAccount);
        }
    }

    public void setMacAddr(String sMacAddr) {
        if (dataset != null) {
            dataset.addColumn("mac_addr");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("mac_addr", sMacAddr);
        }
    }

    public void setMobileCode(String sMobileCode) {
        if (dataset != null) {
            dataset.addColumn("mobile_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("mobile_code", sMobileCode);
        }
    }

    public void setOpStation(String sOpStation) {
        if (dataset != null) {
            dataset.addColumn("op_station");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("op_station", sOpStation);
        }
    }

    /**
     * Stored as an ordinary string column like the other fields; this class applies no encoding to
     * it.
     */
    public void setPassword(String sPassword) {
        if (dataset != null) {
            dataset.addColumn("password");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("password", sPassword);
        }
    }

    /**
     * Writes the same position_str column name that getPositionStr reads.
     */
    public void setPositionStr(String sPositionStr) {
        if (dataset != null) {
            dataset.addColumn("position_str");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("position_str", sPositionStr);
        }
    }

    /**
     * Taken as a String, so no parsing or range check is made in this class.
     */
    public void setRequestNum(String sRequestNum) {
        if (dataset != null) {
            dataset.addColumn("request_num");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("request_num", sRequestNum);
        }
    }

    public void setSafetyInfo(String sSafetyInfo) {
        if (dataset != null) {
            dataset.addColumn("safety_info");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("safety_info", sSafetyInfo);
        }
    }

    public void setSessionNo(String sSessionNo) {
        if (dataset != null) {
            dataset.addColumn("session_no");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("session_no", sSessionNo);
        }
    }

    public void setUserData(String sUserData) {
        if (dataset != null) {
            dataset.addColumn("user_data");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("user_data", sUserData);
        }
    }

    public void setVersion(String sVersion) {
        if (dataset != null) {
            dataset.addColumn("version");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("version", sVersion);
        }
    }

    public String getAmountPerHand() {
        // Returns an empty string only when there is no dataset. Otherwise it returns whatever
        // getString gives, and a null result is not mapped to an empty string the way the carbon
        // packets' getters do it.
        return (dataset != null) ? dataset.getString("amount_per_hand") : "";
    }

    public String getBusinessAmount() {
        return (dataset != null) ? dataset.getString("business_amount") : "";
    }

    public String getBusinessTime() {
        return (dataset != null) ? dataset.getString("business_time") : "";
    }

    public String getContractCode() {
        return (dataset != null) ? dataset.getString("contract_code") : "";
    }

    public String getContractName() {
        return (dataset != null) ? dataset.getString("contract_name") : "";
    }

    public String getEntrustBs() {
        return (dataset != null) ? dataset.getString("entrust_bs") : "";
    }

    public String getEntrustBsName() {
        return (dataset != null) ? dataset.getString("entrust_bs_name") : "";
    }

    public String getEntrustNo() {
        return (dataset != null) ? dataset.getString("entrust_no") : "";
    }

    public String getExchangeName() {
        return (dataset != null) ? dataset.getString("exchange_name") : "";
    }

    public String getFrozenFare() {
        return (dataset != null) ? dataset.getString("frozen_fare") : "";
    }

    public String getFutuBusinessNo() {
        return (dataset != null) ? dataset.getString("futu_business_no") : "";
    }

    public String getFutuBusinessPrice() {
        return (dataset != null) ? dataset.getString("futu_business_price") : "";
    }

    public String getFutuEntrustType() {
        return (dataset != null) ? dataset.getString("futu_entrust_type") : "";
    }

    public String getFutuEntrustTypeName() {
        return (dataset != null) ? dataset.getString("futu_entrust_type_name") : "";
    }

    public String getFutuExchType() {
        return (dataset != null) ? dataset.getString("futu_exch_type") : "";
    }

    public String getFuturesAccount() {
        return (dataset != null) ? dataset.getString("futures_account") : "";
    }

    public String getFuturesDirection() {
        return (dataset != null) ? dataset.getString("futures_direction") : "";
    }

    public String getFuturesDirectionName() {
        return (dataset != null) ? dataset.getString("futures_direction_name") : "";
    }

    public String getInitDate() {
        return (dataset != null) ? dataset.getString("init_date") : "";
    }

    public String getMoneyType() {
        return (dataset != null) ? dataset.getString("money_type") : "";
    }

    public String getPositionStr() {
        // Shares its column name with setPositionStr.
        return (dataset != null) ? dataset.getString("position_str") : "";
    }

    public String getSerialNo() {
        // What happens for a missing column or a dataset with no rows is left entirely to
        // getString; this class checks only for a null dataset.
        return (dataset != null) ? dataset.getString("serial_no") : "";
    }
}
