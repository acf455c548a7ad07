/*
 * Mutable holder for three strings: fund account, app client id and app type. Each has a getter
 * and a setter, and each stays null until set.
 */
package com.wellebex.winner.userinfo.bean;

/**
 * 绑定关联返回类
 *
 */
public class BindDataBean {
    private String fund_account;
    private String app_client_id;
    private String app_type;

    public String getApp_client_id() {
        return app_client_id;
    }

    public void setApp_client_id(String app_client_id) {
        this.app_client_id = app_client_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }
}
