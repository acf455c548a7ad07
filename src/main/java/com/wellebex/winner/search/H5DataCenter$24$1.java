/*
 * User-operation callback that stores the returned auth_id and token in H5DataCenter's static
 * fields. It then calls sendAuthInfo, logs the user info, requests the market list and logs a
 * second fixed message.
 */
package com.wellebex.winner.search;

import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.IUserOperationCallback;

import java.util.HashMap;

class H5DataCenter$24$1 implements IUserOperationCallback {
    final H5DataCenter$24 owner;

    H5DataCenter$24$1(H5DataCenter$24 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(HashMap<String, String> userInfo, IH5Session session) {
        // The statics are set first so they already hold the new values when sendAuthInfo runs.
        H5DataCenter.authId = userInfo.get("auth_id");
        H5DataCenter.token = userInfo.get("token");
        this.owner.dataCenter.sendAuthInfo();
        this.owner.dataCenter.sendLog("\u83b7\u5f97userinfo::" + userInfo.toString());
        this.owner.dataCenter.requestMarketList();
        this.owner.dataCenter.sendLog("<=====\u4ee5\u7528\u6237\u540d\u767b\u5f55\u6210\u529f");
    }
}
