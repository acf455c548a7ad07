package com.wellebex.winner.application.hsactivity.account;

import com.android.volley.Response;
import com.wellebex.winner.tools.ChannelUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FuturesOpenAccountActivity$2
        implements com.android.volley.Response.Listener<JSONObject> {

    FuturesOpenAccountActivity$2(FuturesOpenAccountActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Stores the "data" field as the channel. A missing field is only logged, and the account page
     * opens in either case.
     */
    @Override
    public void onResponse(JSONObject jsonobject) {

        try {
            ChannelUtil.setChannel(jsonobject.getString("data"));
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        activity.openAccountPage();
    }

    final FuturesOpenAccountActivity activity;
}
