/*
 * Builds the request and reads the reply for trade function 6177, keeping every value in one row
 * of the TradePacket content dataset. Most setters override TradePacket setters, and all of them
 * follow one pattern: add the column, append a row only when none exists, then write the string.
 * Because of this, the setters can be called in any order and still produce one request row.
 * Getters look columns up by name and return an empty string when there is no dataset, and a null
 * content turns every setter into a no-op. The byte-array constructor wraps received data and then
 * sets the function id.
 */
package com.wellebex.armo.sdk.common.busi.trade.three_block;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class ThirdMarketQuoteQuery extends TradePacket
{
    /**
     * The constructors use the literal 6177, not this constant, so keep the two in step.
     */
    public static final int FUNCTION_ID = 6177;

    /**
     * Replaces the inherited setter so that the value goes into this packet's own exchange_type
     * column, using the row-creation step below.
     */
    @Override
    public void setExchangeType(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("exchange_type");
            // Whichever setter runs first creates the only row, and every later setter writes into
            // that same row.
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("exchange_type", value);
        }
    }

    /**
     * Unlike most setters here, this one is not marked as an override, but it follows the same
     * add-column, ensure-row, write steps.
     */
    public void setTransType(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("trans_type");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("trans_type", value);
        }
    }

    public void setStockCode(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("stock_code");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("stock_code", value);
        }
    }

    @Override
    public void setBranchNo(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("branch_no");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("branch_no", value);
        }
    }

    @Override
    public void setFundAccount(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("fund_account");
            if (this.content.getRowCount() == 0) {
                // Each setter checks the row count itself, so calling this before or after
                // setBranchNo gives the same row layout.
                this.content.appendRow();
            }
            this.content.updateString("fund_account", value);
        }
    }

    @Override
    public void setClientId(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("client_id");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("client_id", value);
        }
    }

    /**
     * Here confer_no is sent as a request field, while ThirdMarketNewQuoteQuery only reads it back
     * from its reply.
     */
    public void setConferNo(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("confer_no");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("confer_no", value);
        }
    }

    @Override
    public void setVersion(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("version");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("version", value);
        }
    }

    @Override
    public void setClientVer(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("client_ver");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("client_ver", value);
        }
    }

    @Override
    public void setOpEntrustWay(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("op_entrust_way");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("op_entrust_way", value);
        }
    }

    @Override
    public void setOpStation(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("op_station");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("op_station", value);
        }
    }

    @Override
    public void setInternalIp(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("internal_ip");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("internal_ip", value);
        }
    }

    /**
     * The fields from entrust_safety through safety_info are stored as plain strings like every
     * other field, and no formatting or checking happens here.
     */
    @Override
    public void setEntrustSafety(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("entrust_safety");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("entrust_safety", value);
        }
    }

    @Override
    public void setMacAddr(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("mac_addr");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("mac_addr", value);
        }
    }

    @Override
    public void setCpuid(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("cpuid");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("cpuid", value);
        }
    }

    @Override
    public void setDiskSerialId(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("disk_serial_id");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("disk_serial_id", value);
        }
    }

    @Override
    public void setSafetyInfo(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("safety_info");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("safety_info", value);
        }
    }

    /**
     * These columns use mixed-case names (UserCode, SessionNo, UserParam1 to UserParam3) instead
     * of the lower snake_case used above, so readers must use exactly the same spelling.
     */
    @Override
    public void setUserCode(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("UserCode");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("UserCode", value);
        }
    }

    @Override
    public void setSessionNo(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("SessionNo");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("SessionNo", value);
        }
    }

    @Override
    public void setUserParam1(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("UserParam1");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("UserParam1", value);
        }
    }

    @Override
    public void setUserParam2(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("UserParam2");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("UserParam2", value);
        }
    }

    @Override
    public void setUserParam3(String value)
    {
        if (this.content != null)
        {
            this.content.addColumn("UserParam3");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("UserParam3", value);
        }
    }

    /**
     * Overrides the inherited getter to read error_info from this dataset. Without a dataset it
     * returns an empty string, so an empty result alone cannot tell "no error" apart from "no
     * reply".
     */
    @Override
    public String getErrorInfo()
    {
        return this.content != null ? this.content.getString("error_info") : "";
    }

    /**
     * Returns error_id as text and does no number parsing, so callers compare it as a string.
     */
    public String getErrorId()
    {
        return this.content != null ? this.content.getString("error_id") : "";
    }

    /**
     * The yx-prefixed getters return reply columns exactly as stored, and none of them converts
     * its value, so any parsing is left to the caller.
     */
    public String getYxsbxh()
    {
        return this.content != null ? this.content.getString("yxsbxh") : "";
    }

    public String getYxzqdm()
    {
        return this.content != null ? this.content.getString("yxzqdm") : "";
    }

    public String getYxsbsl()
    {
        return this.content != null ? this.content.getString("yxsbsl") : "";
    }

    public String getYxsbjg()
    {
        return this.content != null ? this.content.getString("yxsbjg") : "";
    }

    public String getYxmmlb()
    {
        return this.content != null ? this.content.getString("yxmmlb") : "";
    }

    public String getYxxwdm()
    {
        return this.content != null ? this.content.getString("yxxwdm") : "";
    }

    public String getYxlsh()
    {
        return this.content != null ? this.content.getString("yxlsh") : "";
    }

    public String getYxyhdm()
    {
        return this.content != null ? this.content.getString("yxyhdm") : "";
    }

    public String getYxyhmc()
    {
        return this.content != null ? this.content.getString("yxyhmc") : "";
    }

    public String getYxlxfs()
    {
        return this.content != null ? this.content.getString("yxlxfs") : "";
    }

    public String getYxsbsj()
    {
        return this.content != null ? this.content.getString("yxsbsj") : "";
    }

    public String getYxzdydh()
    {
        return this.content != null ? this.content.getString("yxzdydh") : "";
    }

    public String getYxmark()
    {
        return this.content != null ? this.content.getString("yxmark") : "";
    }

    public String getYxjlzt()
    {
        return this.content != null ? this.content.getString("yxjlzt") : "";
    }

    public String getYxbybz()
    {
        return this.content != null ? this.content.getString("yxbybz") : "";
    }

    /**
     * Starts an empty request, whose dataset the setters above fill.
     */
    public ThirdMarketQuoteQuery()
    {
        super(6177);
    }

    /**
     * Wraps bytes received for this function, then sets the id to 6177 after the base constructor
     * has run.
     */
    public ThirdMarketQuoteQuery(byte[] data)
    {
        super(data);
        setFunctionId(6177);
    }
}
