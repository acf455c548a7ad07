package com.wellebex.armo.sdk.common.busi.trade.three_block;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Packet for function 6177. Besides its own query fields, it overrides the inherited setters for
 * branch, account, client, version and station fields, writing each one into content under the
 * name shown in that setter.
 */
public class ThirdMarketQuoteQuery extends TradePacket
{
    public static final int FUNCTION_ID = 6177;

    /**
     * Each setter does nothing when content is null. Otherwise it creates the first row only if
     * the dataset is empty and then writes the value. Setters can therefore be called in any order
     * and all fill a single request row.
     */
    @Override
    public void setExchangeType(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("exchange_type");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("exchange_type", paramString);
        }
    }

    public void setTransType(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("trans_type");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("trans_type", paramString);
        }
    }

    public void setStockCode(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("stock_code");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("stock_code", paramString);
        }
    }

    /**
     * The same pattern repeats for every overridden setter below. Only the field name differs, and
     * the value is passed through unchanged, null included.
     */
    @Override
    public void setBranchNo(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("branch_no");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("branch_no", paramString);
        }
    }

    @Override
    public void setFundAccount(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("fund_account");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("fund_account", paramString);
        }
    }

    @Override
    public void setClientId(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("client_id");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("client_id", paramString);
        }
    }

    /**
     * This class can set confer_no, which is not among the fields that ThirdMarketNewQuoteQuery
     * can set.
     */
    public void setConferNo(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("confer_no");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("confer_no", paramString);
        }
    }

    @Override
    public void setVersion(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("version");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("version", paramString);
        }
    }

    @Override
    public void setClientVer(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("client_ver");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("client_ver", paramString);
        }
    }

    @Override
    public void setOpEntrustWay(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("op_entrust_way");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("op_entrust_way", paramString);
        }
    }

    @Override
    public void setOpStation(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("op_station");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("op_station", paramString);
        }
    }

    @Override
    public void setInternalIp(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("internal_ip");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("internal_ip", paramString);
        }
    }

    @Override
    public void setEntrustSafety(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("entrust_safety");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("entrust_safety", paramString);
        }
    }

    @Override
    public void setMacAddr(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("mac_addr");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("mac_addr", paramString);
        }
    }

    @Override
    public void setCpuid(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("cpuid");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("cpuid", paramString);
        }
    }

    @Override
    public void setDiskSerialId(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("disk_serial_id");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("disk_serial_id", paramString);
        }
    }

    @Override
    public void setSafetyInfo(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("safety_info");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("safety_info", paramString);
        }
    }

    /**
     * From here on the field names use mixed case (UserCode, SessionNo, UserParam1 to UserParam3)
     * instead of snake_case. The strings are used verbatim as field keys, so keep their exact
     * spelling and case when editing.
     */
    @Override
    public void setUserCode(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("UserCode");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("UserCode", paramString);
        }
    }

    @Override
    public void setSessionNo(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("SessionNo");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("SessionNo", paramString);
        }
    }

    @Override
    public void setUserParam1(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("UserParam1");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("UserParam1", paramString);
        }
    }

    @Override
    public void setUserParam2(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("UserParam2");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("UserParam2", paramString);
        }
    }

    @Override
    public void setUserParam3(String paramString)
    {
        if (this.content != null)
        {
            this.content.locateField("UserParam3");
            if (this.content.getRowCount() == 0) {
                this.content.addRow();
            }
            this.content.putField("UserParam3", paramString);
        }
    }

    /**
     * Reads error_info from the response row and returns "" rather than null when there is no
     * content.
     */
    @Override
    public String getErrorInfo()
    {
        return this.content != null ? this.content.getField("error_info") : "";
    }

    /**
     * Read together with error_info. It also returns "" when content is null, so an empty string
     * does not by itself mean success.
     */
    public String getErrorId()
    {
        return this.content != null ? this.content.getField("error_id") : "";
    }

    /**
     * The getters below read response fields whose names match the method names, such as yxsbxh
     * and yxzqdm. Each one returns "" when content is null.
     */
    public String getYxsbxh()
    {
        return this.content != null ? this.content.getField("yxsbxh") : "";
    }

    public String getYxzqdm()
    {
        return this.content != null ? this.content.getField("yxzqdm") : "";
    }

    public String getYxsbsl()
    {
        return this.content != null ? this.content.getField("yxsbsl") : "";
    }

    public String getYxsbjg()
    {
        return this.content != null ? this.content.getField("yxsbjg") : "";
    }

    public String getYxmmlb()
    {
        return this.content != null ? this.content.getField("yxmmlb") : "";
    }

    public String getYxxwdm()
    {
        return this.content != null ? this.content.getField("yxxwdm") : "";
    }

    public String getYxlsh()
    {
        return this.content != null ? this.content.getField("yxlsh") : "";
    }

    public String getYxyhdm()
    {
        return this.content != null ? this.content.getField("yxyhdm") : "";
    }

    public String getYxyhmc()
    {
        return this.content != null ? this.content.getField("yxyhmc") : "";
    }

    public String getYxlxfs()
    {
        return this.content != null ? this.content.getField("yxlxfs") : "";
    }

    public String getYxsbsj()
    {
        return this.content != null ? this.content.getField("yxsbsj") : "";
    }

    public String getYxzdydh()
    {
        return this.content != null ? this.content.getField("yxzdydh") : "";
    }

    public String getYxmark()
    {
        return this.content != null ? this.content.getField("yxmark") : "";
    }

    public String getYxjlzt()
    {
        return this.content != null ? this.content.getField("yxjlzt") : "";
    }

    public String getYxbybz()
    {
        return this.content != null ? this.content.getField("yxbybz") : "";
    }

    public ThirdMarketQuoteQuery()
    {
        // Keep this id equal to FUNCTION_ID.
        super(6177);
    }

    public ThirdMarketQuoteQuery(byte[] paramArrayOfByte)
    {
        super(paramArrayOfByte);
        // The id is set after the byte-array super call, so the packet carries 6177 whatever that
        // call assigned.
        setFunctionId(6177);
    }
}
