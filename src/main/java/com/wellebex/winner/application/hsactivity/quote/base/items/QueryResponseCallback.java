package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Forwards the raw query reply to messageHandler with what = 1, storing it in queryResponse.
 * Failures are ignored, and the HTTP status is not checked.
 */
class QueryResponseCallback implements Callback {

    final FutureWarningWindow window;

    QueryResponseCallback(FutureWarningWindow window) {
        this.window = window;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Runs on the OkHttp thread. The body can be read only once, and the UI work is handed to
        // messageHandler.
        window.queryResponse = response.body().string();
        Message message = new Message();
        message.obj = window.queryResponse;
        // ResponseHandler treats what = 1 as a query reply, the only kind that can switch the form
        // to edit mode.
        message.what = 1;
        window.messageHandler.sendMessage(message);
    }
}
