package com.wellebex.winner.application.hsactivity.account;

import android.os.Bundle;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * onWellebexCreate sets no layout, so only the base activity behavior applies.
 */
public class UnbindAccountActivity extends AbstractActivity {
    @Override
    public void onWellebexCreate(Bundle bundle_) {
    }
}
