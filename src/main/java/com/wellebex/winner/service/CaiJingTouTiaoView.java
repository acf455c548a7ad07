/*
 * Binds the SystemNotice page to notice type "0", the financial headlines. The constructor
 * arguments go to SystemNotice unchanged.
 */
package com.wellebex.winner.service;

import android.content.Context;
import android.os.Bundle;

/**
 * 消息中心“财经头条”页：推送来的财经头条(类型 "0")，无推送参数时显示本地保存的最新一条。
 */
public class CaiJingTouTiaoView extends SystemNotice {

	public CaiJingTouTiaoView(Context context, String code, Bundle bundle) {
		super(context, code, bundle);
	}

	@Override
	protected String noticeType() {
		return "0";
	}
}
