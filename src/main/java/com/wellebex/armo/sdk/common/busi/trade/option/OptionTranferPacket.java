/*
 * Describes function 9131 for OptionTradePacket. Setters put single string fields into the
 * inherited dataset, and getters read the entrust number, entrust time and init date back out of
 * it. Each setter runs the same steps: return silently if dataset is null, add the column, append
 * a row only when the dataset is empty, then write the value. Because a row is appended only once,
 * all setters called on one packet fill that same row. For example, setStockCode then setSeatNo on
 * a fresh packet leave one row holding both columns. Getters give an empty string when there is no
 * dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * <p/>
 * 功能: 备兑转换提交
 * <p/>
 */

public class OptionTranferPacket extends OptionTradePacket {

    /**
     * 功能号
     */
    public static final int FUNCTION_ID = 9131;

    /**
     * 由字节数据构造
     */
    public OptionTranferPacket(byte data[]) {
        super(data);
        // This runs after the superclass constructor has taken the bytes, so the function id set
        // here replaces any id that constructor set while parsing.
        setFunctionId(9131);
    }

    public OptionTranferPacket() {
        // This gives an empty packet for building a request. If the superclass leaves dataset
        // null, every setter below does nothing.
        super(9131);
    }

    /**
     * 委托数量
     * <p/>
     */
    public void setEntrustAmount(String value) {
        // With no dataset the value is dropped and no error is raised, so a caller cannot tell
        // that the field was never written.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("entrust_amount");
        int len = dataset.getRowCount();
        // A row is appended only when the row count is 0. On a fresh packet the count goes from 0
        // to 1 here, and later setters see 1 and write into that row instead of adding rows.
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("entrust_amount", value);
    }

    /**
     * 买卖方向
     * <p/>
     */
    public void setEntrustBs(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("entrust_bs");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("entrust_bs", value);
    }

    /**
     * 交易市场
     * <p/>
     */
    @Override
    public void setExchangeType(String value) {
        // This overrides the inherited setter with the same add-column, ensure-row and update
        // sequence used by the other setters in this class.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("exchange_type");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("exchange_type", value);
    }

    /**
     * 普通资金账户
     * <p/>
     */
    public void setFundAccountComm(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("fund_account_comm");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("fund_account_comm", value);
    }

    /**
     * 期权资金账户
     * <p/>
     */
    public void setFundAccountOpt(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("fund_account_opt");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("fund_account_opt", value);
    }

    /**
     * 期权合约账号
     * <p/>
     */
    public void setOptionAccount(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("option_account");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("option_account", value);
    }

    /**
     * 席位号
     * <p/>
     */
    public void setSeatNo(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("seat_no");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("seat_no", value);
    }

    /**
     * 证券代码
     * <p/>
     */
    public void setStockCode(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("stock_code");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("stock_code", value);
    }

    /**
     * 委托编号
     * <p/>
     */
    public String getEntrustNo() {
        // A null dataset yields "" rather than null, so callers cannot tell an absent dataset from
        // an empty field value.
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    /**
     * 委托时间
     * <p/>
     */
    public String getEntrustTime() {
        return dataset != null ? dataset.getString("entrust_time") : "";
    }

    /**
     * 初始的日期
     * <p/>
     */
    public String getInitDate() {
        return dataset != null ? dataset.getString("init_date") : "";
    }

}
