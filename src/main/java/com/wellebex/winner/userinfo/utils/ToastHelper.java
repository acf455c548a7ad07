/*
 * Collects the fixed Chinese messages for the account screens. Each method takes no arguments and
 * shows exactly one toast through Tool.showToast, so callers do not repeat the text.
 */
package com.wellebex.winner.userinfo.utils;

import com.wellebex.winner.tools.Tool;

public class ToastHelper {
    public static void showInvilidPassword() {
        // Text says the password must be 6 to 16 letters, digits or underscores.
        Tool.showToast("密码必须是6-16位的字母、数字或者下划线组成");
    }

    public static void showExsitPhone() {
        Tool.showToast("手机号已注册!");
    }

    public static void showNotExsitPhone() {
        Tool.showToast("手机号不存在");
    }

    public static void showErrorPhoneOrVerifyNum() {
        Tool.showToast("手机号码或验证码输入有误");
    }

    public static void showErrorPhone() {
        // Text asks for an 11-digit mobile number.
        Tool.showToast("请输入11位手机号！");
    }

    public static void showUnEqualsPassword() {
        Tool.showToast("两次输入的密码不一致");
    }

    public static void showSuccess() {
        Tool.showToast("操作成功");
    }

    public static void showFailure() {
        Tool.showToast("操作失败");
    }

    /**
     * FailureCallback shows this for every ConnectException.
     */
    public static void showConnectError() {
        Tool.showToast("连接失败,请检查网路!");
    }


    public static void showGetVerifyNum() {
        Tool.showToast("验证码已发送");
    }

    public static void showAgreement() {
        Tool.showToast("请接受服务条款");
    }

    public static void showErrorPassword() {
        // Text asks for a password of at least 8 characters.
        Tool.showToast("请输入最少8位密码！");
    }
}
