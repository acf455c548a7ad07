/*
 * Packet for function 651: the request carries one fund_company value. Each answer row gives
 * fund_code, fund_name, fund_risklevel, fund_risklevel_name, nav, total_nav and status_name. Every
 * getter returns a string, so numeric fields such as nav must be parsed by the caller, and all
 * return null with no dataset.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 公司基金(651)
 */
public class MacsFundInCompanyQuery extends TablePacket {

    public static final int FUNCTION_ID = 651;

    public MacsFundInCompanyQuery() {
        super(104, FUNCTION_ID);
    }

    public MacsFundInCompanyQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundCompany(String value) {
        if (dataset != null) dataset.insertString("fund_company", value);
    }

    public String getFundCode() {
        return dataset != null ? dataset.getString("fund_code") : null;
    }

    public String getFundName() {
        return dataset != null ? dataset.getString("fund_name") : null;
    }

    /**
     * Returns the raw fund_risklevel value; getFundRisklevelName reads a separate stored field,
     * with no lookup done here.
     */
    public String getFundRisklevel() {
        return dataset != null ? dataset.getString("fund_risklevel") : null;
    }

    public String getFundRisklevelName() {
        return dataset != null ? dataset.getString("fund_risklevel_name") : null;
    }

    public String getNav() {
        return dataset != null ? dataset.getString("nav") : null;
    }

    public String getStatusName() {
        return dataset != null ? dataset.getString("status_name") : null;
    }

    public String getTotalNav() {
        return dataset != null ? dataset.getString("total_nav") : null;
    }
}
