/*
 * Adds nothing to MyUserInfo; the constructor passes context, id and bundle straight through.
 */
package com.wellebex.winner.application.base.viewImpl.UserInfoView;

import android.content.Context;
import android.os.Bundle;

/**
 * 底部菜单"我的"页(MENU_MY_INFO)：与 MyUserInfo 同一页面。
 */
public class UserInfoView extends MyUserInfo {

    public UserInfoView(Context context, String id, Bundle bundle) {
        super(context, id, bundle);
    }
}
