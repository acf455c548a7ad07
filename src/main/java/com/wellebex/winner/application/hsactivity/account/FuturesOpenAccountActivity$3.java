package com.wellebex.winner.application.hsactivity.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FuturesOpenAccountActivity$3
        implements com.android.volley.Response.ErrorListener {

    FuturesOpenAccountActivity$3(FuturesOpenAccountActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A failed lookup still opens the account page, just without a looked-up channel.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.openAccountPage();
    }

    final FuturesOpenAccountActivity activity;
}
