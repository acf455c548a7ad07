/*
 * User-operation callback that stores no auth_id or token and calls no sendAuthInfo. It logs the
 * returned user info, requests the market list, then logs a second fixed message.
 */
package com.wellebex.winner.search;

import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.IUserOperationCallback;

import java.util.HashMap;

class H5DataCenter$24$2 implements IUserOperationCallback {
    final H5DataCenter$24 owner;

    H5DataCenter$24$2(H5DataCenter$24 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(HashMap<String, String> userInfo, IH5Session session) {
        this.owner.dataCenter.sendLog("\u83b7\u5f97userinfo::" + userInfo.toString());
        this.owner.dataCenter.requestMarketList();
        this.owner.dataCenter.sendLog("<=====\u4ee5authid\u767b\u5f55\u6210\u529f");
    }
}
