/*
 * Pairs an account string with its password in one public, mutable object.
 */
package com.wellebex.obmbase.entity;

public class OBMUser {
    public String account = "";
    public String pwd = "";

    public OBMUser(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }
}
