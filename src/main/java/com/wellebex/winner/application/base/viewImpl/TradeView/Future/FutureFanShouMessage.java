/*
 * Serializable record for one order's values: contract, side, counts, prices, time and exchange
 * type. The full constructor sets nine fields and leaves seat_no, entrust_prop and time_condition
 * null until their setters run. copy builds a new instance holding all twelve fields, so the copy
 * can be changed through its setters without touching the source. The strings themselves are
 * shared, which is harmless because strings cannot change.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import java.io.Serializable;

public class FutureFanShouMessage implements Serializable {
    private String contract_code;
    private int amount;
    private String entrust_bs;
    /**
     * Defaults to empty, not null, so the no-argument constructor and copy start with a usable
     * string.
     */
    private String entrust_no = "";
    /**
     * Starts at zero; the full constructor and copy overwrite it.
     */
    private int sussess_amount = 0;
    private String ping_price;
    private String seat_no;//席位号
    private String kaicang_price;
    private long system_time;
    private String curFExchType;
    private String entrust_prop;
    private String time_condition;

    public FutureFanShouMessage() {}

    /**
     * Parameter order differs from field order: entrust_bs and entrust_no come before amount and
     * sussess_amount, so positional callers must follow this order.
     */
    public FutureFanShouMessage(String contract_code, String entrust_bs, String entrust_no, int amount,
            int sussess_amount, String ping_price, String kaicang_price, long system_time, String curFExchType) {
        this.contract_code = contract_code;
        this.entrust_bs = entrust_bs;
        this.entrust_no = entrust_no;
        this.amount = amount;
        this.sussess_amount = sussess_amount;
        this.ping_price = ping_price;
        this.kaicang_price = kaicang_price;
        this.system_time = system_time;
        this.curFExchType = curFExchType;
    }

    public String getTime_condition() {
        return time_condition;
    }

    public void setTime_condition(String time_condition) {
        this.time_condition = time_condition;
    }

    public String getEntrust_prop() {
        return entrust_prop;
    }

    public void setEntrust_prop(String entrust_prop) {
        this.entrust_prop = entrust_prop;
    }

    public String getSeat_no() {
        return seat_no;
    }

    public String getCurFExchType() {
        return curFExchType;
    }

    public String getContract_code() {
        return contract_code;
    }

    public int getAmount() {
        return amount;
    }

    public int getSussess_amount() {
        return sussess_amount;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public String getPing_price() {
        return ping_price;
    }

    public String getKaicang_price() {
        return kaicang_price;
    }

    /**
     * Returns system_time under a shorter name; no other accessor reads that field.
     */
    public long getTime() {
        return system_time;
    }

    public void setCurFExchType(String curFExchType) {
        this.curFExchType = curFExchType;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSussess_amount(int sussess_amount) {
        this.sussess_amount = sussess_amount;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public void setKaicang_price(String kaicang_price) {
        this.kaicang_price = kaicang_price;
    }

    public void setPing_price(String ping_price) {
        this.ping_price = ping_price;
    }

    public void setSystem_time(long system_time) {
        this.system_time = system_time;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }

    /**
     * Fields are assigned directly rather than through the constructor. This carries over the
     * three fields the constructor leaves out, and all twelve fields are covered.
     */
    public FutureFanShouMessage copy() {
        FutureFanShouMessage message = new FutureFanShouMessage();
        message.amount = amount;
        message.entrust_bs = entrust_bs;
        message.entrust_no = entrust_no;
        message.entrust_prop = entrust_prop;
        message.system_time = system_time;
        message.ping_price = ping_price;
        message.kaicang_price = kaicang_price;
        message.sussess_amount = sussess_amount;
        message.contract_code = contract_code;
        message.seat_no = seat_no;
        message.curFExchType = curFExchType;
        message.time_condition = time_condition;
        return message;
    }
}
