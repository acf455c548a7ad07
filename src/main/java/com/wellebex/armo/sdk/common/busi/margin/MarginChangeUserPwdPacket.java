/*
 * Builds the request for function 201, a margin-account password change, by writing each field as
 * a named string column into the inherited dataset. It reads error_info and error_no back from
 * that same dataset. Every setter follows one sequence: add the column, append a row if the
 * dataset has none, then update the value. So setters may be called in any order, and whichever
 * runs first creates the row. When dataset is null, setters do nothing and getters return an empty
 * string. Column names mix styles: SessionNo, UserCode and UserParam1 to UserParam3 are
 * capitalised, the rest are lower snake case.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**融资交易修改密码请求包
 *
 */
public class MarginChangeUserPwdPacket extends MarginTradePacket		//融资交易修改密码
{
	/**
	 * Function number for this request; the constructors pass the literal 201 rather than this
	 * constant, so a change here must be made there as well.
	 */
	public static final int FUNCTION_ID=201;

    public MarginChangeUserPwdPacket( byte[] b)
    {
    	super(b);
    	// Called after super(b) so that 201 is the last function id assigned, whatever the
    	// superclass constructor does with b.
    	setFunctionId(201);
    }

    public MarginChangeUserPwdPacket()
    {
        // Creates a request tagged with function 201; fields are then added through the setters.
        super(201);
    }

    @Override
    public void setSessionNo(String value)
    {
		if (dataset != null)
		{
			// The column is added before the row check, so updateString is never called on an
			// undeclared column. A row is appended only when the count is zero, so later setters
			// do not add a row per field.
			dataset.addColumn( "SessionNo");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("SessionNo", value);
		}
    }

    @Override
    public void setUserCode(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "UserCode");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("UserCode", value);
		}
    }

    @Override
    public void setUserParam1(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "UserParam1");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("UserParam1", value);
		}
    }

    @Override
    public void setUserParam2(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "UserParam2");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("UserParam2", value);
		}
    }

    @Override
    public void setUserParam3(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "UserParam3");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("UserParam3", value);
		}
    }

    @Override
    public void setBranchNo(String value)
    {
		if (dataset != null)
		{
			// The setter name is camel case but the column is branch_no; the same mapping to snake
			// case holds for the other setters here except the session, user code and user
			// parameter ones.
			dataset.addColumn( "branch_no");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("branch_no", value);
		}
    }

    @Override
    public void setClientId(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "client_id");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("client_id", value);
		}
    }

    @Override
    public void setClientVer(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "client_ver");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("client_ver", value);
		}
    }

    @Override
    public void setEntrustSafety(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "entrust_safety");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("entrust_safety", value);
		}
    }

    @Override
    public void setFundAccount(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "fund_account");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("fund_account", value);
		}
    }

    public void setImeiCode(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "imei_code");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("imei_code", value);
		}
    }

    @Override
    public void setInternalIp(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "internal_ip");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("internal_ip", value);
		}
    }

    @Override
    public void setMacAddr(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "mac_addr");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("mac_addr", value);
		}
    }

    @Override
    public void setMobileUuid(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "mobile_uuid");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("mobile_uuid", value);
		}
    }

    /**
     * new_password and new_password_check are written as two independent columns; this class never
     * compares them.
     */
    public void setNewPassword(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "new_password");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("new_password", value);
		}
    }

    public void setNewPasswordCheck(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "new_password_check");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("new_password_check", value);
		}
    }

    /**
     * old_password is a separate column from the password column written by setPassword, so both
     * can be present in one request.
     */
    public void setOldPassword(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "old_password");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("old_password", value);
		}
    }

    @Override
    public void setOpEntrustWay(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "op_entrust_way");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("op_entrust_way", value);
		}
    }

    @Override
    public void setOpStation(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "op_station");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("op_station", value);
		}
    }

    @Override
    public void setPassword(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "password");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("password", value);
		}
    }

    /**
     * password_type is written as a free string; this class applies no check on its value.
     */
    public void setPasswordType(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "password_type");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("password_type", value);
		}
    }

    @Override
    public void setVersion(String value)
    {
		if (dataset != null)
		{
			dataset.addColumn( "version");
			if (dataset.getRowCount() == 0)
			{
				dataset.appendRow();
			}
		    dataset.updateString("version", value);
		}
    }

    @Override
    public String getErrorInfo()
    {
        if (dataset != null)
        {
            // Returns an empty string rather than null when there is no dataset, so callers can
            // test for an empty result without a null check.
            return dataset.getString("error_info");
        }
        return "";
    }

    public String getErrorNo()
    {
        if (dataset != null)
        {
            // Same null-dataset fallback as getErrorInfo; error_no is read as a string, not a
            // number, so a numeric check needs parsing by the caller.
            return dataset.getString("error_no");
        }
        return "";
    }

}
