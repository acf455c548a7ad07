/*
 * Handler that passes every message to Handler's default handleMessage, so messages reaching it
 * cause no action here.
 */
package com.wellebex.winner.application.items;

import android.os.Handler;
import android.os.Message;

class MySoftKeyBoard$5 extends Handler {
    final MySoftKeyBoard board;

    MySoftKeyBoard$5(MySoftKeyBoard board) {
        this.board = board;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.what != 6002 && msg.what != 1215 && msg.what == 126) {
        }
        super.handleMessage(msg);
    }
}
