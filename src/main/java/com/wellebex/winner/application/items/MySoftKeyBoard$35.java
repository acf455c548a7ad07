/*
 * Task that shows the first price tip text in priceTipView.
 */
package com.wellebex.winner.application.items;

class MySoftKeyBoard$35 implements Runnable {
    final MySoftKeyBoard board;

    MySoftKeyBoard$35(MySoftKeyBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        board.priceTipView.setText(board.priceTipTexts[0]);
    }
}
