/*
 * Click listener that clears the DtkLog buffer and its file, then blanks the on-screen log view.
 */
package com.wellebex.winner.application.items;

import android.view.View;

import com.wellebex.armo.sdk.utils.DtkLog;

class MySoftKeyBoard$34 implements View.OnClickListener {
    final MySoftKeyBoard board;

    MySoftKeyBoard$34(MySoftKeyBoard board) {
        this.board = board;
    }

    @Override
    public void onClick(View v) {
        DtkLog.clear();
        DtkLog.clearFile();
        board.logContentView.setText("");
    }
}
