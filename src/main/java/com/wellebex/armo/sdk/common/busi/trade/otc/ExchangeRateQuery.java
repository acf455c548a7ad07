/*
 * Builds and reads a function 28368 packet directly on TradePacket. It writes identity, account,
 * password, station and currency fields into one dataset row, and reads exchange_rate, money_type
 * and money_type_q back out. Five setters override inherited ones, while the others are new to
 * this class. Each setter does nothing when dataset is null, adds its column, appends a row only
 * if none exists, and then writes the value. So calling setClientId and setMoneyType on a fresh
 * packet yields one row with two columns. Each getter returns "" when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 功能: 汇率查询
 * <p/>
 */

public class ExchangeRateQuery extends TradePacket {

    /**
     * 功能号
     */
    public static final int FUNCTION_ID = 28368;

    /**
     * 由字节数据构造
     */
    public ExchangeRateQuery(byte data[]) {
        super(data);
        // The byte data is handed to the superclass first, and then the id is set. The order
        // matters because this call must come after super.
        setFunctionId(28368);
    }

    public ExchangeRateQuery() {
        super(28368);
    }

    /**
     * 分支机构
     * <p/>
     */
    @Override
    public void setBranchNo(String value) {
        // This overrides the inherited setBranchNo and writes branch_no into this packet's dataset
        // using the same steps as the class's other setters.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("branch_no");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("branch_no", value);
    }

    /**
     * 客户号
     * <p/>
     */
    @Override
    public void setClientId(String value) {
        // If the dataset is empty, this call appends its single row. If an earlier setter already
        // added the row, the client id is written into it.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("client_id");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("client_id", value);
    }

    /**
     * 资金帐户
     * <p/>
     */
    @Override
    public void setFundAccount(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("fund_account");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("fund_account", value);
    }

    /**
     * 身份类别
     * <p/>
     */
    public void setIdentityType(String value) {
        // identity_type is new to this class, so it has no @Override.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("identity_type");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("identity_type", value);
    }

    /**
     * 货币代码
     * <p/>
     */
    public void setMoneyType(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("money_type");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("money_type", value);
    }

    /**
     * 查询货币代码
     * <p/>
     */
    public void setMoneyTypeQ(String value) {
        // money_type_q is a separate column from money_type, and each one is set and read on its
        // own.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("money_type_q");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("money_type_q", value);
    }

    /**
     * 操作分支机构
     * <p/>
     */
    public void setOpBranchNo(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("op_branch_no");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("op_branch_no", value);
    }

    /**
     * 委托方式
     * <p/>
     */
    @Override
    public void setOpEntrustWay(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("op_entrust_way");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("op_entrust_way", value);
    }

    /**
     * 操作站点
     * <p/>
     */
    @Override
    public void setOpStation(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("op_station");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("op_station", value);
    }

    /**
     * 交易密码
     * <p/>
     */
    @Override
    public void setPassword(String value) {
        // The password is written as a plain string column in the same row as the other fields,
        // and nothing is done to it here.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("password");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("password", value);
    }

    /**
     * 密码类别
     * <p/>
     */
    public void setPasswordType(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("password_type");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("password_type", value);
    }

    /**
     * 用户令牌
     * <p/>
     */
    public void setUserToken(String value) {
        // As with the other setters, a null dataset makes this a silent no-op.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("user_token");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("user_token", value);
    }

    /**
     * 汇率
     * <p/>
     */
    public String getExchangeRate() {
        // The exchange rate comes back as text, so the caller does any numeric parsing, and an
        // empty string means there is no dataset.
        return dataset != null ? dataset.getString("exchange_rate") : "";
    }

    /**
     * 货币代码
     * <p/>
     */
    public String getMoneyType() {
        // Shares the money_type column with setMoneyType, so this name covers both the request
        // value and the reply value.
        return dataset != null ? dataset.getString("money_type") : "";
    }

    /**
     * 查询货币代码
     * <p/>
     */
    public String getMoneyTypeQ() {
        return dataset != null ? dataset.getString("money_type_q") : "";
    }

}
