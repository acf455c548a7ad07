/*
 * Sends a GET to the cloud quote service's v1/wizard endpoint for a product code and passes the
 * response to the caller's OkHttp callback.
 */
package com.wellebex.winner.model.RequestModel;

import android.preference.PreferenceManager;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.http.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;

public class CloudQuoteModel {

    /**
     * Read once when the object is created; "v1/wizard" is appended directly, so the configured
     * address must end with a path separator.
     */
    private String cloudQuoteAddress = WinnerApplication.getInstance().getParamConfig().getValue("cloud_quote_unify_add");

    /**
     * Also read only at construction, so a token saved later is not seen by this instance; empty
     * when none is stored.
     */
    private String accessToken = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).getString("quote_access_token", "");


    public void requestWizard(String prorCode, Callback callback) {
        String url = cloudQuoteAddress + "v1/wizard";
        Map<String, String> params = new HashMap<>(5);
        params.put("access_token", accessToken);
        params.put("prod_code", prorCode);
        params.put("data_count", "100");
        params.put("en_finance_mic", WinnerApplication.getInstance().getParamConfig().getValue("search_mate_full_market_code"));
        OkHttpUtils.get(url, params, callback);
    }
}
