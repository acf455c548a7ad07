/*
 * Names the session states and outcomes to be reported: connect success or failure, no network,
 * missing file or network permission, template sync and login results, wrong credentials, being
 * kicked off, and reconnection.
 */
package com.wellebex.message.net;

public enum SessionEvents {
    /**
     * 连接服务器失败
     */
    CONNECTED_FAIL,
    /**
     * 连接服务器成功
     */
    CONNECTED_SUCCESS,
    /**
     * 当前网络不可用
     */
    NETWORK_UNAVAILABLE,
    /**
     * 文件存储不可用
     */
    FILE_PERMISSION_DENIED,
    /**
     * 网络访问权限不足
     */
    NET_PERMISSION_DENIED,
    /**
     * 模板同步失败
     */
    TEMPLATE_SYNC_FAILED,
    /**
     * 模板同步成功
     */
    TEMPLATE_SYNC_SUCCESS,
    /**
     * 登录失败
     */
    LOGIN_FAILED,
    /**
     * 登录成功
     */
    LOGIN_SUCCESS,
    /**
     * 用户名或密码错误
     */
    UNAME_OR_PWD_ERROR,
    /**
     * 用户被踢下线
     */
    USER_KICK_OFF,
    /**
     * 网络断线重连
     */
    RE_CONNECETED
}
