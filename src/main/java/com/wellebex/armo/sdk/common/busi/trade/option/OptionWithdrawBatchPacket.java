/*
 * Wraps function 28741 around OptionTradePacket. Two setters write a batch info head string and a
 * batch info body string into one shared dataset row. Four getters read entrust_no, error_no1,
 * error_result and req_entrust_no back from that dataset, and each returns "" when there is no
 * dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * <p/>
 * 功能: 期权批量撤单
 *
 */

public class OptionWithdrawBatchPacket extends OptionTradePacket {

    /**
     * 功能号
     */
    public static final int FUNCTION_ID = 28741;

    /**
     * 由字节数据构造
     */
    public OptionWithdrawBatchPacket(byte data[]) {
        super(data);
        // Because this runs after the superclass has taken the bytes, the packet ends up tagged
        // 28741.
        setFunctionId(28741);
    }

    public OptionWithdrawBatchPacket() {
        super(28741);
    }

    /**
     * 委托信息内容值
     * <p/>
     */
    public void setBatchEntrustInfo(String value) {
        // The text is stored exactly as given, with no parsing or length check here. It lands in
        // the same single row as setBatchEntrustInfoHead, because a row is appended only when the
        // dataset is empty.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("batch_entrust_info");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("batch_entrust_info", value);
    }

    /**
     * 委托信息头信息
     * <p/>
     */
    public void setBatchEntrustInfoHead(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("batch_entrust_info_head");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("batch_entrust_info_head", value);
    }

    /**
     * 委托编号
     * <p/>
     */
    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    /**
     * 错误编号
     * <p/>
     */
    public String getErrorNo1() {
        // The error number is returned as text, not as a number, so callers must parse it
        // themselves.
        return dataset != null ? dataset.getString("error_no1") : "";
    }

    /**
     * 错误信息
     * <p/>
     */
    public String getErrorResult() {
        return dataset != null ? dataset.getString("error_result") : "";
    }

    /**
     * 请求委托编号
     * <p/>
     */
    public String getReqEntrustNo() {
        return dataset != null ? dataset.getString("req_entrust_no") : "";
    }

}
