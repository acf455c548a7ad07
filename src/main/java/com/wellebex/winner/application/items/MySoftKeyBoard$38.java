/*
 * Handler on which the search code performs list UI updates. Message 11 shows the no-data state,
 * message 22 installs board.adapter when the code field has text, and other codes are ignored.
 */
package com.wellebex.winner.application.items;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellebex.winner.tools.ColorUtils;

class MySoftKeyBoard$38 extends Handler {
    final MySoftKeyBoard board;

    MySoftKeyBoard$38(MySoftKeyBoard board) {
        this.board = board;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                // The list is cleared and hidden even when noDataLayout is null; in that case the
                // method returns before setting any background.
                board.stockListView.setAdapter(null);
                board.stockListLayout.setVisibility(View.GONE);
                if (board.noDataLayout != null) {
                    board.noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                // Skin type 2 gets an opaque black background; any other skin gets white.
                if (ColorUtils.reloadSkinType() == 2) {
                    board.noDataLayout.setBackgroundColor(Color.BLACK);
                    return;
                } else {
                    board.noDataLayout.setBackgroundColor(Color.WHITE);
                    return;
                }
            case 22:
                // Empty code text clears the list instead of showing an adapter built for an
                // earlier input.
                if (!"".equals(board.codeEdit.getText().toString())) {
                    board.stockListView.setAdapter(board.adapter);
                    return;
                } else {
                    board.stockListView.setAdapter(null);
                    return;
                }
            default:
                return;
        }
    }
}
