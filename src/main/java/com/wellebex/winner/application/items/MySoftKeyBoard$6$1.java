/*
 * Task that shows the no-data state. It clears and hides the list and, when noDataLayout exists,
 * shows it with a black background for skin type 2 and white otherwise.
 */
package com.wellebex.winner.application.items;

import android.graphics.Color;
import android.view.View;

import com.wellebex.winner.tools.ColorUtils;

class MySoftKeyBoard$6$1 implements Runnable {
    final MySoftKeyBoard$6 handler;

    MySoftKeyBoard$6$1(MySoftKeyBoard$6 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.board.stockListView.setAdapter(null);
        handler.board.stockListLayout.setVisibility(View.GONE);
        // Without noDataLayout the list is still cleared and hidden, but nothing replaces it.
        if (handler.board.noDataLayout != null) {
            handler.board.noDataLayout.setVisibility(View.VISIBLE);
            if (ColorUtils.reloadSkinType() == 2) {
                handler.board.noDataLayout.setBackgroundColor(Color.BLACK);
            } else {
                handler.board.noDataLayout.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
