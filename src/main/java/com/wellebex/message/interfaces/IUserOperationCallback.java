/*
 * Callback given the server's user key-value map and the session after a success.
 */
package com.wellebex.message.interfaces;

import java.util.HashMap;

/** 登录、注册、提交用户参数成功后的回调，userInfo为服务器返回的键值对 */
public interface IUserOperationCallback {
    void onResult(HashMap<String, String> userInfo, IH5Session session);
}
