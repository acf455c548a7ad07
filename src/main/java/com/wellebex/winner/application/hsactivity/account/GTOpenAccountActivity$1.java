package com.wellebex.winner.application.hsactivity.account;

import android.view.View;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;

class GTOpenAccountActivity$1
        implements android.view.View.OnClickListener {

    GTOpenAccountActivity$1(GTOpenAccountActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Navigates by the screen id "2-16", using the application context rather than this activity.
     */
    @Override
    public void onClick(View view)
    {
        ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-16");
    }

    final GTOpenAccountActivity activity;
}
