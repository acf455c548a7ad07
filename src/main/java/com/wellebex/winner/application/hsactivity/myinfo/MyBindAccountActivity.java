/*
 * Opens the account bind page in bind mode.
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import android.os.Bundle;

import com.wellebex.winner.application.hsactivity.account.AccountBindActivity;

/**
 * 账户绑定 (1-50-1-1-1): 尚未绑定资金账号时打开, 以绑定模式进入资金账号绑定页.
 */
public class MyBindAccountActivity extends AccountBindActivity {

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // isBind is set before super.onWellebexCreate, so the parent already finds it in the
        // intent.
        getIntent().putExtra("isBind", true);
        super.onWellebexCreate(savedInstanceState);
    }
}
