/*
 * Query packet for function 1500 on FuturesCommBiz: setFutuExchType writes futu_exch_type, and
 * four getters read futu_exch_type, futures_account, main_flag and seat_no from the dataset, each
 * returning null when it is absent.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 交易编码查询(1500)
 */
public class FutsAccountQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1500;

    public FutsAccountQuery() {
        super(FUNCTION_ID);
    }

    public FutsAccountQuery(byte[] data) {
        super(data);
        // Applied after super(data) so this id is set last.
        setFunctionId(FUNCTION_ID);
    }

    public void setFutuExchType(String value) {
        if (dataset != null) dataset.insertString("futu_exch_type", value);
    }

    public String getFutuExchType() {
        return dataset != null ? dataset.getString("futu_exch_type") : null;
    }

    public String getFuturesAccount() {
        return dataset != null ? dataset.getString("futures_account") : null;
    }

    public String getMainFlag() {
        return dataset != null ? dataset.getString("main_flag") : null;
    }

    public String getSeatNo() {
        return dataset != null ? dataset.getString("seat_no") : null;
    }
}
