/*
 * Handles the token service's reply and routes the flow. It parses data.accessToken from the JSON
 * body and stores it in the window. Then, by the action it was built with, it saves or updates the
 * alert, deletes currentRecord, or queries records. The window's shared tokenRetried flag limits
 * retries to one after a bad body. A failed call or a non-2xx status ends the flow with no
 * message.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TokenResponseCallback implements Callback {

    final FutureWarningWindow window;
    final int action;

    TokenResponseCallback(FutureWarningWindow window, int action) {
        this.window = window;
        this.action = action;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            window.responseBody = response.body().string();
            try {
                if (window.responseBody != null) {
                    JSONObject jsonObj = new JSONObject(window.responseBody);
                    JSONObject dataObj = jsonObj.getJSONObject("data");
                    window.accessToken = dataObj.getString("accessToken");
                    // Clearing the flag after a good token lets a later bad body retry once more.
                    window.tokenRetried = false;

                    // The choice between save and update is made by the window's editMode at reply
                    // time: 1 updates the alertId record, and any other value creates a record.
                    if (action == 1) {
                        if (window.editMode == 1) {
                            window.postUpdateRemind(window.contractName, window.contractCode, window.pushRegId, window.marketType, window.accessToken);
                        } else {
                            window.postSaveRemind(window.contractName, window.contractCode, window.pushRegId, window.marketType, window.accessToken);
                        }
                    } else if (action == 2) {
                        window.deleteRemind(window.currentRecord);
                    } else {
                        window.queryRecords(window.contractName, window.contractCode, window.pushRegId, window.marketType, window.accessToken);
                    }
                }
            } catch (JSONException e) {
                // A body that fails to parse or lacks data.accessToken asks once for a new token
                // with the same action; a second such body in a row ends the flow, as a failure does.
                e.printStackTrace();
                if (!window.tokenRetried) {
                    window.tokenRetried = true;
                    window.requestAccessToken(action);
                }
            }
        }
    }
}
