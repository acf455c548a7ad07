/*
 * Serializable holder for one contract's position values, all kept as strings and filled through
 * setters. The two current-amount getters never return a value that Tool.isEmpty reports empty.
 * Instead they store "0" into the field and return it, so reading can change the object. The old
 * amount also starts at "0", while every other field starts null until set.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import com.wellebex.winner.tools.Tool;

import java.io.Serializable;

public class FutureCodeMessage implements Serializable {
    private String contract_code;
    private String enable_amount;
    private String av_position_price;
    private String entrust_bs;
    private String real_amount;
    private String zhubiyingkui;
    private String futu_average_price;
    private String amount_per_hand;
    private String real_current_amount;
    /**
     * Starts at "0" so a fresh object reports zero without any setter call.
     */
    private String old_current_amount = "0";

    public String getAv_position_price() {
        return av_position_price;
    }

    public String getContract_code() {
        return contract_code;
    }

    public String getEnable_amount() {
        return enable_amount;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getZhubiyingkui() {
        return zhubiyingkui;
    }

    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }

    public void setEnable_amount(String enable_amount) {
        this.enable_amount = enable_amount;
    }

    public void setAv_position_price(String av_position_price) {
        this.av_position_price = av_position_price;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public void setZhubiyingkui(String zhubiyingkui) {
        this.zhubiyingkui = zhubiyingkui;
    }

    public String getFutu_average_price() {
        return futu_average_price;
    }

    public void setFutu_average_price(String futu_average_price) {
        this.futu_average_price = futu_average_price;
    }

    public String getAmount_per_hand() {
        return amount_per_hand;
    }

    public void setAmount_per_hand(String amount_per_hand) {
        this.amount_per_hand = amount_per_hand;
    }

    public String getOld_current_amount() {
        // A null or empty value set earlier is replaced here. For example, after
        // setOld_current_amount("") a read stores and returns "0".
        if (Tool.isEmpty(old_current_amount)) {
            old_current_amount = "0";
        }
        return old_current_amount;
    }

    public String getReal_current_amount() {
        // Unlike the old amount, this field starts null, so the first read of an unset object
        // stores "0".
        if (Tool.isEmpty(real_current_amount)) {
            real_current_amount = "0";
        }
        return real_current_amount;
    }

    public void setReal_current_amount(String real_current_amount) {
        this.real_current_amount = real_current_amount;
    }

    public void setOld_current_amount(String old_current_amount) {
        this.old_current_amount = old_current_amount;
    }
}
