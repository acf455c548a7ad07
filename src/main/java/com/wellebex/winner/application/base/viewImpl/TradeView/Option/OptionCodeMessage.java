/*
 * Holds one option position row as plain strings (contract code and name, exercisable amount,
 * account, buy/sell side, exchange type, last price, actual and today-opened amounts). It is
 * filled from query rows and read back when a contract is shown or an exercise request is built.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Option;

import java.io.Serializable;

/**
 * Every field is a String, so callers that need numbers, such as the exercisable or today-opened
 * amount, must parse them and deal with empty or non-numeric text themselves.
 */
public class OptionCodeMessage implements Serializable{

    /**
     * 合约代码
     */
    private String contract_code;

    /**
     * 合约名称
     */
    private String contract_name;

    /**
     * 可行权（平仓）数量
     */
    private String enable_amount;

    /**
     * 合约账户
     */
    private String futures_account;

    /**
     * 买卖方向
     */
    private String entrust_bs;

    /**
     * 交易类别
     */
    private String futu_exch_type;

    /**
     * 期权最新价
     */
    private String futu_last_price;

    /**
     * 实际持仓数量
     */
    private String real_amount;
    /**
     * 当日开仓量
     */
    private String today_open_amount;


    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }

    public void setContract_name(String contract_name) {
        this.contract_name = contract_name;
    }

    public void setEnable_amount(String enable_amount) {
        this.enable_amount = enable_amount;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    public void setFutu_last_price(String futu_last_price) {
        this.futu_last_price = futu_last_price;
    }

    public void setFutures_account(String futures_account) {
        this.futures_account = futures_account;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getContract_code() {
        return contract_code;
    }

    public String getContract_name() {
        return contract_name;
    }

    public String getEnable_amount() {
        return enable_amount;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public String getFutu_last_price() {
        return futu_last_price;
    }

    public String getFutures_account() {
        return futures_account;
    }

    public String getReal_amount() {
        return real_amount;
    }

    /**
     * The setter for today_open_amount is named setTodayOpenAmount while its getter is
     * getToday_open_amount, so a search for one spelling will not find the other.
     */
    public void setTodayOpenAmount(String today_open_amount){
        this.today_open_amount=today_open_amount;
    }

    public String getToday_open_amount(){
        return today_open_amount;
    }

}
