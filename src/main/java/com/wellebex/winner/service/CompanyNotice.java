/*
 * Binds the SystemNotice page to notice type "1", company announcements. The constructor arguments
 * go to SystemNotice unchanged.
 */
package com.wellebex.winner.service;

import android.content.Context;
import android.os.Bundle;

/**
 * 消息中心“公司公告”页：推送来的公司公告(类型 "1")，无推送参数时显示本地保存的最新一条。
 */
public class CompanyNotice extends SystemNotice {

	public CompanyNotice(Context context, String code, Bundle bundle) {
		super(context, code, bundle);
	}

	@Override
	protected String noticeType() {
		return "1";
	}
}
