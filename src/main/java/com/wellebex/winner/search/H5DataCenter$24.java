/*
 * Reacts to session lifecycle events for the H5DataCenter it holds. A successful template sync
 * starts a login, with the credentials chosen by the center's sessionType. A successful login
 * calls AutoPushUtil.onReconnected, and the failure events are only logged.
 */
package com.wellebex.winner.search;

import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.IOnSessionEvent;
import com.wellebex.message.net.SessionEvents;
import com.wellebex.winner.autopush.AutoPushUtil;

class H5DataCenter$24 implements IOnSessionEvent {
	final H5DataCenter dataCenter;

	H5DataCenter$24(H5DataCenter center) {
		dataCenter = center;
	}

	@Override
	public void onAlarmed(SessionEvents event, String info, IH5Session session) {

		// Events without a case leave the switch with no action, and info is printed only for
		// LOGIN_FAILED.
		switch (event) {
			case LOGIN_SUCCESS:
				System.err.println("53行情断网重连LOGIN_SUCCESS");
				AutoPushUtil.onReconnected();
				break;

			case TEMPLATE_SYNC_SUCCESS:
				System.out.println("网关服务器连接成功.......\n");
				System.out.println("模板同步成功.......\n");
				// With sessionType 0 it logs in with the static userName and accountName. With 1
				// it uses authId and token plus an empty extras map. Any other value sends no
				// login.
				if (dataCenter.sessionType == 0) {
					dataCenter.sendLog("正在以用户名登录服务器=====>");

					H5DataCenter.session.login(H5DataCenter.userName, H5DataCenter.accountName, new H5DataCenter$24$1(this));
				} else if (dataCenter.sessionType == 1) {
					dataCenter.sendLog("正在以authid服务器=====>");
					H5DataCenter.session.loginWithExtras(H5DataCenter.authId, H5DataCenter.token, new java.util.HashMap<String, String>(), new H5DataCenter$24$2(this));
				}

				break;
			case CONNECTED_FAIL:
				dataCenter.sendLog("CONNECTED_FAIL");
				break;

			case NETWORK_UNAVAILABLE:
				dataCenter.sendLog("NETWORK_UNAVAILABLE");

				break;

			case TEMPLATE_SYNC_FAILED:
				dataCenter.sendLog("TEMPLATE_SYNC_FAILED");

				break;

			case LOGIN_FAILED:
				dataCenter.sendLog("LOGIN_FAILED");
				System.err.println(info);
				break;
		}
	}
}
