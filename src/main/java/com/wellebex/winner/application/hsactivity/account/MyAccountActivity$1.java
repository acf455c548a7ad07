package com.wellebex.winner.application.hsactivity.account;

import android.content.Intent;
import android.view.View;

import com.wellebex.winner.tools.ForwardUtils;

class MyAccountActivity$1
        implements android.view.View.OnClickListener {

    MyAccountActivity$1(MyAccountActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Passes the last known isBind to screen "1-49-2". Before the query returns, this is still the
     * initial true.
     */
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("isBind", activity.isBind);
        ForwardUtils.toActivity(activity, "1-49-2", intent);
    }

    final MyAccountActivity activity;

}
